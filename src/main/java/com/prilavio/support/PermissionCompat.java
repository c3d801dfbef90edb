/*
 * Requests runtime permissions on API 23 and up. On older releases, where permissions are granted
 * at install, it checks each permission for this process and calls the activity's
 * onRequestPermissionsResult synchronously with those results.
 */
package com.prilavio.support;

import android.app.Activity;
import android.os.Build;
import android.os.Process;

/** Runtime permission request; before API 23 the install-time results go straight back. */
public class PermissionCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
            return;
        }
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
