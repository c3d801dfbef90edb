/*
 * Marker interface that only inherits Holder and adds no members.
 */
package com.prilavio.callrecord.support;

public interface ScopedListener extends Holder {
}
