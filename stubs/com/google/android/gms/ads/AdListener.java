// Stand-in for play-services-ads AdListener: empty callbacks.
package com.google.android.gms.ads;

/**
 * Only two of the library's callbacks exist here; clicks, opens and impressions have none.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
