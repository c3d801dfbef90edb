/*
 * Appends four strings in order to the given builder, which keeps them. Returns the builder's
 * whole content, including anything it already held.
 */
package com.prilavio.callrecord.support;

public final class StringHelper {

    static String appendAll(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }
}
