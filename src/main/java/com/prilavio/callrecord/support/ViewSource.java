/*
 * Empty interface with no methods.
 */
package com.prilavio.callrecord.support;

public interface ViewSource
{
}
