/*
 * Returns PERMISSION_GRANTED or PERMISSION_DENIED for this process's pid and uid through
 * Context.checkPermission.
 */
package com.shared.support;

import android.content.Context;
import android.os.Process;

public class PermissionUtils {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
