/*
 * padLeft puts the pad text in front exactly once: padLeft(5, "0") gives "05", and padLeft(12,
 * "0") gives "012".
 */
package com.common.support;

public class NumberFormatter {
    public static String padLeft(int value, String pad) {
        return pad + value;
    }
}
