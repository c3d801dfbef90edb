/*
 * Forwards a click to the activity's onBackButtonClick, casting the activity by mode. The activity
 * must match its mode or the cast throws, and any other mode ignores the click.
 */
package com.prilavio.support;

import android.app.Activity;
import android.view.View;

import com.prilavio.callrecord.lock.PatternLockActivity1;
import com.prilavio.callrecord.lock.PinLockViewActivity1;

/** Back card of the lock screens: 4 pattern, 7 PIN. */
public class ViewClickListener implements View.OnClickListener {

    private final Activity activity;
    private final int mode;

    public ViewClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 4) ((PatternLockActivity1) activity).onBackButtonClick(v);
        else if (mode == 7) ((PinLockViewActivity1) activity).onBackButtonClick(v);
    }
}
