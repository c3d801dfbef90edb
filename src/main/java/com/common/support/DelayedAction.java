/*
 * Runnable that DrawerActivity posts, one per chain step. The mode fixed at construction picks the
 * step, and every step does nothing once the activity is finishing.
 */
package com.common.support;

import android.content.Context;

import com.prilavio.callrecord.activity.DrawerActivity;

/**
 * Steps of DrawerActivity's permission chain: 0 speaker dialog (once), 1 request the missing
 * permissions (request 200), 2 overlay check.
 */
public class DelayedAction implements Runnable {
    private final DrawerActivity activity;
    private final int mode;

    public DelayedAction(DrawerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Avoids showing a dialog or starting a request for an activity that is already closing.
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 0) {
            // The dialog appears on every run until the shareSpeakerState preference becomes true.
            // A missing key counts as false.
            if (!activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("shareSpeakerState", false)) {
                activity.showSpeakerDialog();
            }
        } else if (mode == 1) {
            // DrawerActivity's branch for any code but 200 requests the missing permissions
            activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        } else {
            activity.checkOverlayPermission();
        }
    }
}
