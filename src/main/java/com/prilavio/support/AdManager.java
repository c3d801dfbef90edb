/*
 * Keeps at most one loaded app-open ad and shows it on request. loadAd stores the ad once loading
 * succeeds; showAdIfAvailable either shows it or, when there is nothing to show, calls the
 * listener at once. When the ad closes or fails to show, done drops it, clears isShowingAd,
 * notifies the listener and starts the next load. Each ad is therefore shown once, and every show
 * request reaches the listener exactly once.
 */
package com.prilavio.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.prilavio.callrecord.R;

/** Holds one app-open ad and shows it when the app comes to the foreground. */
public class AdManager {

    public boolean isShowingAd;
    private final Application application;
    private AppOpenAd appOpenAd;

    public AdManager(Application application) {
        this.application = application;
    }

    public void loadAd(Context context) {
        // Only success is handled, so a failed load leaves appOpenAd as it was (null after a
        // show). showAdIfAvailable then just calls the listener.
        AppOpenAd.load(context, context.getString(R.string.admob_app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        if (appOpenAd == null || isShowingAd || activity == null || activity.isFinishing()) {
            listener.onShowAdComplete();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                done(listener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                done(listener);
            }
        });
        appOpenAd.show(activity);
    }

    // An app-open ad shows once: drop it and load the next
    private void done(OnShowAdCompleteListener listener) {
        appOpenAd = null;
        isShowingAd = false;
        listener.onShowAdComplete();
        loadAd(application);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
