/*
 * Completion callback for ad SDK initialization. It writes one debug line under the "Admob" tag
 * and does not read the status.
 */
package com.prilavio.callrecord.support;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Logs the end of the ad SDK start-up. */
public class AdsInitListener implements OnInitializationCompleteListener {

    public AdsInitListener(int mode) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("Admob", "ads initialized");
    }
}
