/*
 * Requests the given runtime permissions under the fixed request code 200.
 */
package com.common.support;

import android.app.Activity;

public class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 200);
    }
}
