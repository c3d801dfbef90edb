// Stand-in for play-services-ads FullScreenContentCallback: empty callbacks.
package com.google.android.gms.ads;

/**
 * The library's click and impression callbacks are left out here.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
