/*
 * One listener class serves two SelectedListActivity buttons. Mode 0 calls onBackButtonClick, and
 * any other mode calls onAddContactClick, each with the clicked view.
 */
package com.prilavio.callrecord.support;

import android.view.View;

import com.prilavio.callrecord.activity.SelectedListActivity;

/** Selected-list clicks: 0 back, 1 add a contact. */
public class ActivityClickListener implements View.OnClickListener {

    private final SelectedListActivity activity;
    private final int mode;

    public ActivityClickListener(SelectedListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            activity.onBackButtonClick(v);
        } else {
            activity.onAddContactClick(v);
        }
    }
}
