/*
 * Sets a new pattern over two drawings on one listener. The first drawing is saved in the
 * activity's lastPattern with count 1, and the view is cleared; the second must give the same
 * string. A match writes the string to Paper under pattern_code, marks lock as pattern in
 * settings_pref, opens DrawerActivity and finishes. A mismatch shows the view as wrong and resets
 * lastPattern and count, so the next drawing starts over as a first one.
 */
package com.prilavio.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.prilavio.callrecord.activity.DrawerActivity;
import com.prilavio.callrecord.lock.PatternLockActivity1;
import com.prilavio.callrecord.lock.PatternLockActivity2;

import java.util.List;

import io.paperdb.Paper;

/**
 * New pattern, drawn twice, on PatternLockActivity1 (mode 0) or PatternLockActivity2 (mode 1),
 * kept in the activity's lastPattern and count between the two drawings.
 */
public class PatternListener implements PatternLockViewListener {

    private final Activity activity;
    private final int mode;

    public PatternListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        // mode must be 0 or 1 and must match the activity's class; any other mode leaves both
        // null, and the next line throws.
        PatternLockActivity1 p1 = mode == 0 ? (PatternLockActivity1) activity : null;
        PatternLockActivity2 p2 = mode == 1 ? (PatternLockActivity2) activity : null;
        PatternLockView view = p1 != null ? p1.patternLockView : p2.patternLockView;
        String s = PatternLockUtils.patternToString(view, pattern);
        if ((p1 != null ? p1.count : p2.count) == 0) {
            remember(p1, p2, s, 1);
            view.clearPattern();
        } else if (s.equals(p1 != null ? p1.lastPattern : p2.lastPattern)) {
            Paper.book().write("pattern_code", s);
            activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).edit().putString("lock", "pattern").apply();
            activity.startActivity(new Intent(activity, DrawerActivity.class));
            activity.finish();
        } else {
            view.setViewMode(PatternLockView.PatternViewMode.WRONG);
            Toast.makeText(activity, "Patterns do not match, draw a new one", Toast.LENGTH_SHORT).show();
            // Example: 0,3,6,7,8 followed by 0,3,6 gives different strings, so count returns to 0
            // and nothing is stored.
            remember(p1, p2, "", 0);
        }
    }

    private static void remember(PatternLockActivity1 p1, PatternLockActivity2 p2, String pattern, int count) {
        if (p1 != null) {
            p1.lastPattern = pattern;
            p1.count = count;
        } else {
            p2.lastPattern = pattern;
            p2.count = count;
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
