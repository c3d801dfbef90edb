/*
 * Stores the switch under login_preference as "on" or "off". When it is turned on and lockScreen
 * finds no stored pin or pattern, it opens LockerActivity so one can be set. Turning it off leaves
 * any stored lock in place.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.prilavio.callrecord.activity.SettingsActivity;
import com.prilavio.callrecord.lock.LockerActivity;

/** The app-lock switch: stores login_preference; on with no lock stored opens the lock chooser. */
public class SequenceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity activity;

    public SequenceSwitchListener(SettingsActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putString("login_preference", checked ? "on" : "off").apply();
        // If a lock code is already stored, nothing opens. StartupTask later reads this preference
        // at launch.
        if (checked && StartupTask.lockScreen(activity) == null) {
            activity.startActivity(new Intent(activity, LockerActivity.class));
        }
    }
}
