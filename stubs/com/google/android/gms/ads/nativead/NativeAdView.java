// Stand-in for play-services-ads NativeAdView: the frame the app fills.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * No impression or click is recorded, unlike the library, where setNativeAd registers the view
 * with the ad.
 */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The app fills the frame itself; nothing is read from the placeholder ad
    public void setNativeAd(NativeAd ad) {
    }
}
