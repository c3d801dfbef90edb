package com.prilavio.callrecord.support;

import android.content.Intent;
import android.view.View;

import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.activity.SettingsActivity;

/** Settings clicks: 0 language screen, 1-4 the all/selected/ignore/unknown mode radios. */
public class SettingsClickListener implements View.OnClickListener {

    private final SettingsActivity a;
    private final int mode;

    public SettingsClickListener(SettingsActivity a, int mode) {
        this.a = a;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                a.startActivity(new Intent(a, LanguageSelectionActivity.class).putExtra("fromSettings", true));
                break;
            case 1:
                a.onAllCallsClick(v);
                break;
            case 2:
                a.onSelectedCallsClick(v);
                break;
            case 3:
                a.onIgnoreCallsClick(v);
                break;
            case 4:
                a.onUnknownCallsClick(v);
                break;
        }
    }
}
