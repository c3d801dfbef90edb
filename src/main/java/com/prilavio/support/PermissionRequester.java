/*
 * Forwards to Activity.requestPermissions, which needs API 23, with a fixed code per group (201
 * storage, 202 contact, 203 phone) that the result callback uses to tell the replies apart.
 */
package com.prilavio.support;

import android.app.Activity;

/** Permission rows of MainPermitions_activity, with its request codes. */
public class PermissionRequester {

    public static void requestStoragePermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 201);
    }

    public static void requestContactPermission(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 202);
    }

    public static void requestPhonePermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 203);
    }
}
