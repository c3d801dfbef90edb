/*
 * concat appends to the caller's builder, so any earlier contents stay at the front of the
 * returned string.
 */
package com.common.support;

public class StringUtil {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
