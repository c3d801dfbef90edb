/*
 * Static accessors over shared preferences. Each call fetches the file afresh, and each setter
 * writes one key with apply(). That write reaches disk later but is visible at once to reads in
 * this process. Defaults: all calls true, selected and ignore false, previous mode "all". The
 * language flag lives in a separate LanguagePreferences file.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The recording mode, call-direction switches and previous mode ("settings_pref"), and the language.
 */
public class PrefsHelper {

    /**
     * Not cached. Android returns the same SharedPreferences object for the same name, so repeated
     * calls stay cheap.
     */
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
    }

    private static void put(Context c, String key, boolean value) {
        prefs(c).edit().putBoolean(key, value).apply();
    }

    public static boolean isAllCalls(Context c) {
        return prefs(c).getBoolean("radioAllCalls", true);
    }

    public static void setAllCalls(Context c, boolean value) {
        put(c, "radioAllCalls", value);
    }

    public static boolean isSelectedCalls(Context c) {
        return prefs(c).getBoolean("radioSelectedCalls", false);
    }

    public static void setSelectedCalls(Context c, boolean value) {
        put(c, "radioSelectedCalls", value);
    }

    public static boolean isIgnoreCalls(Context c) {
        return prefs(c).getBoolean("radioIgnoreCalls", false);
    }

    public static void setIgnoreCalls(Context c, boolean value) {
        put(c, "radioIgnoreCalls", value);
    }

    /**
     * These three keys have setters but no getter here. Readers must use exactly these spellings,
     * including "radioUNKNOWNCalls", "prefsOutgoingCalls" and "prefIncomingCalls".
     */
    public static void setUnknownCalls(Context c, boolean value) {
        put(c, "radioUNKNOWNCalls", value);
    }

    public static void setOutgoingCalls(Context c, boolean value) {
        put(c, "prefsOutgoingCalls", value);
    }

    public static void setIncomingCalls(Context c, boolean value) {
        put(c, "prefIncomingCalls", value);
    }

    // "all", "sel", "uns" (ignore list) or "unk"
    public static void setPreviousMode(Context c, String mode) {
        prefs(c).edit().putString("previousMode", mode).apply();
    }

    public static String getPreviousMode(Context c) {
        return prefs(c).getString("previousMode", "all");
    }

    public static void setLanguageSelected(Context c, boolean value) {
        c.getSharedPreferences("LanguagePreferences", Context.MODE_PRIVATE).edit().putBoolean("LanguageSelected", value).apply();
    }

    public static void setLocale(Context c, Resources res, String code) {
        // Changes the default locale for the whole process and the configuration of the given
        // Resources only. Views already inflated keep their old text.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    // Selected-contacts list ("USER"/"Set") is in force
    public static boolean hasPrimaryFilter(Context c) {
        // Reads the same key as isSelectedCalls, so the two always agree.
        return isSelectedCalls(c);
    }

    // Ignore list ("USER2"/"Setting") is in force
    public static boolean hasSecondaryFilter(Context c) {
        // Reads the same key as isIgnoreCalls.
        return isIgnoreCalls(c);
    }
}
