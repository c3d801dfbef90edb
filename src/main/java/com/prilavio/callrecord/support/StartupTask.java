/*
 * Leaves the splash screen after one second. It opens the stored lock screen in unlock mode when
 * login_preference is "on" and a lock code is stored. Otherwise it opens the language screen.
 */
package com.prilavio.callrecord.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.lock.PatternLockActivity1;
import com.prilavio.callrecord.lock.PinLockViewActivity1;

import io.paperdb.Paper;

/**
 * Leaves the splash after a short delay: to the stored lock in unlock mode when the lock is
 * switched on, else to the language screen.
 */
public class StartupTask {

    private final Activity activity;

    public StartupTask(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // Posted on the main looper with a 1000 ms delay. The activity stays referenced until the
        // task runs.
        new Handler(Looper.getMainLooper()).postDelayed(this::openNext, 1000);
    }

    private void openNext() {
        SharedPreferences prefs = activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
        Class<?> lock = lockScreen(activity);
        Intent intent;
        // Both conditions are needed. For example, with the switch "on" but lock "pin" and an
        // empty pin, lockScreen returns null and the language screen opens.
        if ("on".equals(prefs.getString("login_preference", "off")) && lock != null) {
            intent = new Intent(activity, lock).putExtra("unlock", true);
        } else {
            intent = new Intent(activity, LanguageSelectionActivity.class);
        }
        activity.startActivity(intent);
        // Finishing the splash keeps Back from returning to it.
        activity.finish();
    }

    /** The screen of the chosen lock ("lock" in settings_pref) if its code is stored, else null. */
    static Class<?> lockScreen(Context c) {
        // The default "anything" matches neither branch. Any value other than "pin" or "pattern"
        // gives null.
        String lock = c.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getString("lock", "anything");
        if (lock.equals("pin")) {
            // The pin is read from the MyPreferences file, and an empty string counts as no pin.
            String pin = c.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("pin", "");
            return pin.isEmpty() ? null : PinLockViewActivity1.class;
        }
        if (lock.equals("pattern")) {
            // Paper must be initialised before book() is read.
            Paper.init(c);
            String pattern = Paper.book().read("pattern_code");
            // A missing value and the literal text "null" both count as no pattern.
            return pattern == null || pattern.equals("null") ? null : PatternLockActivity1.class;
        }
        return null;
    }
}
