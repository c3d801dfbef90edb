/*
 * Starts a service with Context.startForegroundService, available from API 26 on.
 */
package com.prilavio.support;

import android.content.Context;
import android.content.Intent;

public class ServiceStarter {

    // The started service must call startForeground soon after
    public static void startCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
