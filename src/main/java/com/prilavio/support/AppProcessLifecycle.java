package com.prilavio.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * App lifecycle from its activities' callbacks: created once; started when the first activity
 * starts, stopped when the last one stops (a configuration change is no stop); paused when none
 * is resumed for 700 ms (so moving between activities or rotating is no pause) or on stop.
 */
public class AppProcessLifecycle implements AppEvent, Application.ActivityLifecycleCallbacks {

    public static final AppProcessLifecycle instance = new AppProcessLifecycle();

    public final AppEventRegistry registry = new AppEventRegistry(this);
    public Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created, changing, paused = true;
    private int started, resumed;

    void attach(Application app) {
        application = app;
        created = changing = false;
        paused = true;
        started = resumed = 0;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (created) return;
        created = true;
        registry.dispatch(l -> l.onAppCreated(this));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && !changing) registry.dispatch(l -> l.onAppStarted(this));
        changing = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (resumed++ == 0 && paused) {
            paused = false;
            registry.dispatch(l -> l.onAppResumed(this));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumed == 0) handler.postDelayed(this::sendPaused, 700);
    }

    private void sendPaused() {
        if (resumed > 0 || paused) return;
        paused = true;
        registry.dispatch(l -> l.onAppPaused(this));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changing = activity.isChangingConfigurations();
        if (--started == 0 && !changing) {
            sendPaused();
            registry.dispatch(l -> l.onAppStopped(this));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
