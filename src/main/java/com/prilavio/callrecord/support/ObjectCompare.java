/*
 * Equality that accepts nulls: two nulls are equal, and otherwise a.equals(b) decides.
 */
package com.prilavio.callrecord.support;

public final class ObjectCompare
{
    public static boolean areEqual(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
