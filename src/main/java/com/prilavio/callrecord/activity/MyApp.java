/*
 * Application object that starts the Mobile Ads SDK, registers itself for activity lifecycle
 * callbacks and for app-process events, and creates the AdManager. It records the most recently
 * created or started activity, except while an ad is showing. When the app-started event arrives,
 * it asks AdManager to show an ad over that recorded activity.
 */
package com.prilavio.callrecord.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.prilavio.support.AdManager;
import com.prilavio.callrecord.support.AdsInitListener;
import com.prilavio.support.AppEvent;
import com.prilavio.support.AppEventListener;
import com.prilavio.support.AppProcessLifecycle;
import com.prilavio.support.AdShowCompleteListener;

public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, AppEventListener {

    /**
     * Target activity for app-start ads; it is left unchanged while adManager.isShowingAd is true,
     * so activities started during an ad do not replace it.
     */
    public Activity currentActivity;

    public AdManager adManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Initialize AdMob SDK before any ad requests
        MobileAds.initialize(this, new AdsInitListener(0));
        registerActivityLifecycleCallbacks(this);
        AppProcessLifecycle.instance.registry.addObserver(this);
        adManager = new AdManager(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // onActivityCreated and onActivityStarted update the target; the other callbacks ignore
        // it.
        if (!adManager.isShowingAd) currentActivity = activity;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!adManager.isShowingAd) currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}

    @Override
    public final void onAppCreated(AppEvent event) {

    }

    @Override
    public final void onAppResumed(AppEvent event) {

    }

    @Override
    public final void onAppPaused(AppEvent event) {

    }

    @Override
    public final void onAppStopped(AppEvent event) {

    }

    @Override
    public final void onAppStarted(AppEvent event) {
        // Passes whatever activity was recorded last, along with a completion listener built with
        // 20.
        adManager.showAdIfAvailable(currentActivity, new AdShowCompleteListener(20));
    }

    @Override
    public final void onAppDestroyed(AppEvent event) {

    }
}
