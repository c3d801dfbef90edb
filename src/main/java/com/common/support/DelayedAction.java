package com.common.support;

import android.Manifest;
import android.content.Context;

import com.prilavio.callrecord.activity.DrawerActivity;

import java.util.ArrayList;

/**
 * Steps of DrawerActivity's permission chain: 0 speaker dialog (once), 1 request the missing
 * permissions (request 200), 2 overlay check.
 */
public class DelayedAction implements Runnable {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_NUMBERS};
    private final DrawerActivity activity;
    private final int mode;

    public DelayedAction(DrawerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 0) {
            if (!activity.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("shareSpeakerState", false)) {
                activity.showSpeakerDialog();
            }
        } else if (mode == 1) {
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (activity.checkSelfPermission(permission) != 0) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                PermissionRequester.requestPermissions(activity, missing.toArray(new String[0]));
            }
        } else {
            activity.checkOverlayPermission();
        }
    }
}
