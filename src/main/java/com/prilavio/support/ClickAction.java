/*
 * One listener class serves several screens. The mode chosen at construction decides how target is
 * cast, so a target of the wrong type fails with ClassCastException on click, and an unknown mode
 * ignores the click.
 */
package com.prilavio.support;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.activity.IgnoreListActivity;
import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.support.PrefsHelper;

/** Clicks: 1 ignore-list back, 2 language check button, 8 hide the target view. */
public class ClickAction implements View.OnClickListener {

    private final Object target;
    private final int mode;

    public ClickAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                ((IgnoreListActivity) target).onBackClick(v);
                break;
            case 2:
                LanguageSelectionActivity a = (LanguageSelectionActivity) target;
                // Nothing is checked yet, so warn and stay on the screen.
                if (a.languageRadioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    Toast.makeText(a, "Please select a language", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the code that LanguageChangeListener saved on the last check; if none was
                // saved, it falls back to en.
                String code = PreferenceManager.getDefaultSharedPreferences(a).getString("pref_selected_language", "en");
                PrefsHelper.setLocale(a, a.getResources(), code);
                PrefsHelper.setLanguageSelected(a, true);
                a.startActivity(new Intent(a, DrawerActivity.class));
                // Finishing takes the language screen off the back stack once the drawer opens.
                a.finish();
                break;
            case 8:
                ((View) target).setVisibility(View.GONE);
                break;
        }
    }
}
