/*
 * Sends each Settings click to one action chosen by mode, fixed when the listener is created.
 */
package com.prilavio.callrecord.support;

import android.content.Intent;
import android.view.View;

import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.activity.SettingsActivity;

/** Settings clicks: 0 language screen, 1-4 the all/selected/ignore/unknown mode radios. */
public class SettingsClickListener implements View.OnClickListener {

    private final SettingsActivity activity;
    private final int mode;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // A mode outside 0–4 does nothing.
        switch (mode) {
            case 0:
                // Adds the boolean extra fromSettings = true for the language screen to read.
                activity.startActivity(new Intent(activity, LanguageSelectionActivity.class).putExtra("fromSettings", true));
                break;
            case 1:
                // Cases 1–4 pass the clicked view on to SettingsActivity's own handlers.
                activity.onAllCallsClick(v);
                break;
            case 2:
                activity.onSelectedCallsClick(v);
                break;
            case 3:
                activity.onIgnoreCallsClick(v);
                break;
            case 4:
                activity.onUnknownCallsClick(v);
                break;
        }
    }
}
