/*
 * Maps each radio check to a language code and saves it with apply, which writes asynchronously;
 * ClickAction reads it back on confirm.
 */
package com.prilavio.support;

import android.preference.PreferenceManager;
import android.widget.RadioGroup;

import com.prilavio.callrecord.R;
import com.prilavio.callrecord.activity.LanguageSelectionActivity;

/** Stores the picked language code as pref_selected_language in the default preferences. */
public class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final LanguageSelectionActivity activity;

    public LanguageChangeListener(LanguageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_spanish saves en, including View.NO_ID when the group is cleared.
        String code = checkedId == R.id.rb_spanish ? "es" : "en";
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_selected_language", code).apply();
    }
}
