/*
 * Checks a permission against this process's own pid and uid, returning the platform's granted or
 * denied code.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.os.Process;

public class PermissionChecker {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
