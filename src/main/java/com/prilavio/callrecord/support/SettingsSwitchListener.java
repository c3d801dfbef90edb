/*
 * Stores a direction switch through PrefsHelper, or handles the master switch. The master switch
 * is stored under prefsAllCalls and gates the clickability of the two direction switches.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.widget.CompoundButton;

import com.prilavio.callrecord.activity.SettingsActivity;

/** Settings switches: 0 outgoing, 1 incoming, 2 the master switch over both. */
public class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsActivity activity;
    private final int mode;

    public SettingsSwitchListener(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (mode == 0) {
            PrefsHelper.setOutgoingCalls(activity, checked);
        } else if (mode == 1) {
            PrefsHelper.setIncomingCalls(activity, checked);
        } else {
            // Stored under "prefsAllCalls", which is a different key from PrefsHelper's
            // radioAllCalls.
            activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putBoolean("prefsAllCalls", checked).apply();
            // Off: both direction switches go off (their listeners store false) and lock
            if (!checked) {
                // setChecked fires the switches' own listeners only when the state actually
                // changes. For example, an incoming switch that is already off triggers no second
                // write.
                activity.outgoingCallsSwitch.setChecked(false);
                activity.incomingCallsSwitch.setChecked(false);
            }
            // Turning the master switch on makes both switches clickable again but does not turn
            // them back on.
            activity.outgoingCallsSwitch.setClickable(checked);
            activity.incomingCallsSwitch.setClickable(checked);
        }
    }
}
