// Stand-in for play-services-ads NativeAd: a plain placeholder ad.
package com.google.android.gms.ads.nativead;

/**
 * No headline, body or media is held, unlike the library's NativeAd.
 */
public class NativeAd {
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
