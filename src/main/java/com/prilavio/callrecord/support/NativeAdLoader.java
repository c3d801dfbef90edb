/*
 * Loads a small native ad and shows it in a NativeAdView. showNativeAd finds the activity's slot
 * and hands it to loadNativeAd, which requests an ad using the unit id from string resources. When
 * an ad arrives, populate binds it, inflates the template once and makes the view visible.
 */
package com.prilavio.callrecord.support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.prilavio.callrecord.R;

/** Loads a native ad into a screen's NativeAdView. */
public class NativeAdLoader {

    private static NativeAdLoader instance;

    public static NativeAdLoader getInstance() {
        // Creates the one shared instance on the first call and returns it after that.
        if (instance == null) instance = new NativeAdLoader();
        return instance;
    }

    public void loadNativeAd(Activity activity, NativeAdView adView, NativeAdView sameView) {
        // The callback runs only when an ad loads. No failure handler is set, so on failure the
        // view keeps its current state.
        new AdLoader.Builder(activity, activity.getString(R.string.admob_native_small))
                .forNativeAd(ad -> populate(ad, adView))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    // Into the activity's native_ad_small slot
    public void showNativeAd(Activity activity) {
        NativeAdView adView = activity.findViewById(R.id.native_ad_small);
        loadNativeAd(activity, adView, adView);
    }

    public void populate(NativeAd ad, NativeAdView view) {
        view.setNativeAd(ad);
        // A present ad_badge marks the template as already inflated, so repeated loads do not add
        // a second copy.
        if (view.findViewById(R.id.ad_badge) == null) {
            LayoutInflater.from(view.getContext()).inflate(R.layout.native_ad_template, view);
        }
        view.setVisibility(View.VISIBLE);
    }
}
