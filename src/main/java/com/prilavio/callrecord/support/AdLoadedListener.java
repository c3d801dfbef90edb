/*
 * Callback given to the ad loader. When a native ad arrives it stops and hides the shimmer
 * placeholder, then passes the ad and the target view to NativeAdLoader.populate.
 */
package com.prilavio.callrecord.support;

import android.app.Activity;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.prilavio.callrecord.R;

/** Replaces the loading shimmer with the loaded ad in the activity's native_ad_small. */
public class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    private final NativeAdLoader loader;
    private final ShimmerFrameLayout shimmer;
    private final Activity activity;

    public AdLoadedListener(NativeAdLoader loader, ShimmerFrameLayout shimmer, Activity activity, int mode) {
        this.loader = loader;
        this.shimmer = shimmer;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // The animation is stopped before the view is hidden so it does not keep running while
        // gone.
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        // The activity's layout must contain native_ad_small, because that view is looked up on
        // every load.
        loader.populate(ad, activity.findViewById(R.id.native_ad_small));
    }
}
