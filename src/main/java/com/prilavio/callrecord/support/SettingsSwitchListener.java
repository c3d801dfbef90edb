package com.prilavio.callrecord.support;

import android.content.Context;
import android.widget.CompoundButton;

import com.prilavio.callrecord.activity.SettingsActivity;

/** Settings switches: 0 outgoing, 1 incoming, 2 the master switch over both. */
public class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity a;
    private final int mode;

    public SettingsSwitchListener(SettingsActivity a, int mode) {
        this.a = a;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (mode == 0) {
            PrefsHelper.setOutgoingCalls(a, checked);
        } else if (mode == 1) {
            PrefsHelper.setIncomingCalls(a, checked);
        } else {
            a.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putBoolean("prefsAllCalls", checked).apply();
            // Off: both direction switches go off (their listeners store false) and lock
            if (!checked) {
                a.outgoingCallsSwitch.setChecked(false);
                a.incomingCallsSwitch.setChecked(false);
            }
            a.outgoingCallsSwitch.setClickable(checked);
            a.incomingCallsSwitch.setClickable(checked);
        }
    }
}
