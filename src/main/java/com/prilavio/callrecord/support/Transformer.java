/*
 * Empty interface that serves only as a type.
 */
package com.prilavio.callrecord.support;

public interface Transformer
{
}
