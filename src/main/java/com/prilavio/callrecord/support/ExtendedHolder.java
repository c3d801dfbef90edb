/*
 * Marker interface that extends Holder and adds no methods.
 */
package com.prilavio.callrecord.support;

public interface ExtendedHolder extends Holder
{
}
