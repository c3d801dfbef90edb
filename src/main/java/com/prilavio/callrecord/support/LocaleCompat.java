/*
 * Static pass-throughs to android.icu ULocale; arguments typed as Object are cast to ULocale, so
 * any other type throws ClassCastException.
 */
package com.prilavio.callrecord.support;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class LocaleCompat {

   public static ULocale addLikelySubtags(Object uloc) {
      return ULocale.addLikelySubtags((ULocale) uloc);
   }

   public static ULocale forLocale(Locale locale) {
      return ULocale.forLocale(locale);
   }

   public static String getScript2(Object uloc) {
      return ((ULocale) uloc).getScript();
   }
}
