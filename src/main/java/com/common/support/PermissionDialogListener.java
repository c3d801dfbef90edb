/*
 * Click handler for the speaker dialog's button. It is built with both the activity and the dialog
 * it closes.
 */
package com.common.support;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.prilavio.callrecord.activity.DrawerActivity;

/**
 * The speaker dialog's button: closes it and opens the app's settings page with request 10.
 */
public class PermissionDialogListener implements View.OnClickListener {
    private final DrawerActivity activity;
    private final AlertDialogImpl dialog;

    public PermissionDialogListener(DrawerActivity activity, AlertDialogImpl dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from still showing over the activity when the user
        // returns from settings.
        dialog.dismiss();
        // The package: URI selects this app's own details page rather than the general settings
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 10);
    }
}
