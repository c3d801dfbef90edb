/*
 * Dialog button handler that sends the user to the system screen for drawing over other apps,
 * scoped to this app's package. The activity tells the two callers apart by the request code it
 * gets back.
 */
package com.common.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.prilavio.callrecord.activity.DrawerActivity;

/**
 * Opens the overlay permission screen: mode 0 with request 5, mode 1 with request 7.
 */
public class ButtonClickListener implements DialogInterface.OnClickListener {
    private final DrawerActivity activity;
    private final int mode;

    public ButtonClickListener(DrawerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // Mode 0 gets request 5, and any other mode, not just 1, gets 7. The result returns to the
        // activity under that code.
        activity.startActivityForResult(intent, mode == 0 ? 5 : 7);
    }
}
