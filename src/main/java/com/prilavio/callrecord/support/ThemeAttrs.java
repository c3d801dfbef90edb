/*
 * Holds two static int arrays of attribute ids, themeAttrs and styleableAttrs, with no logic of
 * its own.
 */
package com.prilavio.callrecord.support;

public abstract class ThemeAttrs {
   public static final int[] themeAttrs = new int[] {2130903686, 2130904148};
   public static final int[] styleableAttrs = new int[] {
      16842931, 2130903708, 2130903709, 2130903710, 2130903759, 2130903769, 2130903770
   };
}
