/*
 * Verifies an existing pattern. PatternLockUtils turns the drawn dots into a string, which is
 * compared whole with the stored string the activity passes in, so a prefix of the right pattern
 * still fails. A match finishes the screen and opens either the app (unlock extra) or
 * PatternLockActivity2 to draw a new pattern. A mismatch marks the view wrong, shows a toast and
 * clears it for another try.
 */
package com.prilavio.support;

import android.content.Intent;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.prilavio.callrecord.activity.LanguageSelectionActivity;
import com.prilavio.callrecord.lock.PatternLockActivity1;
import com.prilavio.callrecord.lock.PatternLockActivity2;

import java.util.List;

/** Checks the drawn pattern against the stored one: unlock → language screen, else → new pattern. */
public class PatternCodeListener implements PatternLockViewListener {

    private final PatternLockActivity1 activity;
    private final String stored;

    public PatternCodeListener(PatternLockActivity1 activity, String stored) {
        this.activity = activity;
        this.stored = stored;
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        if (PatternLockUtils.patternToString(activity.patternLockView, pattern).equals(stored)) {
            // A missing extra counts as false, so success then leads to PatternLockActivity2.
            boolean unlock = activity.getIntent().getBooleanExtra("unlock", false);
            activity.startActivity(new Intent(activity, unlock ? LanguageSelectionActivity.class : PatternLockActivity2.class));
            activity.finish();
        } else {
            activity.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
            Toast.makeText(activity, "Wrong pattern", Toast.LENGTH_SHORT).show();
            activity.patternLockView.clearPattern();
        }
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
    }

    @Override
    public void onCleared() {
    }
}
