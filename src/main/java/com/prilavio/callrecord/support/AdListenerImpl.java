/*
 * Overrides only onAdFailedToLoad, writing the error message to the debug log. Other ad events
 * keep AdListener's default handling.
 */
package com.prilavio.callrecord.support;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/** Logs a native ad that failed to load. */
public class AdListenerImpl extends AdListener {

    public AdListenerImpl(int mode) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("Admob", "native ad failed: " + error.getMessage());
    }
}
