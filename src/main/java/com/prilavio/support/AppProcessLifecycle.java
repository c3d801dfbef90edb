/*
 * Turns per-activity callbacks into app-level events by counting started and resumed activities
 * and notifying the registry on the 0 to 1 and 1 to 0 transitions. attach, reached through
 * AppEventRegistry.addObserver with an Application, must run first: it zeroes the counters and
 * subscribes to that Application's activity callbacks.
 */
package com.prilavio.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * App lifecycle from its activities' callbacks: created once; started when the first activity
 * starts, stopped when the last one stops (a configuration change is no stop); resumed and
 * paused alike.
 */
public class AppProcessLifecycle implements AppEvent, Application.ActivityLifecycleCallbacks {

    public static final AppProcessLifecycle instance = new AppProcessLifecycle();

    public final AppEventRegistry registry = new AppEventRegistry(this);
    public Application application;
    private boolean created, changing;
    private int started, resumed;

    void attach(Application app) {
        application = app;
        created = changing = false;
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
        // Rotation example: the stop takes started from 1 to 0 with changing true, so no stop is
        // sent. The new instance's start takes started from 0 to 1 but is skipped, and then
        // changing clears. Pause and resume are not filtered this way.
        if (started++ == 0 && !changing) registry.dispatch(l -> l.onAppStarted(this));
        changing = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (resumed++ == 0) registry.dispatch(l -> l.onAppResumed(this));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumed == 0) registry.dispatch(l -> l.onAppPaused(this));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changing = activity.isChangingConfigurations();
        if (--started == 0 && !changing) registry.dispatch(l -> l.onAppStopped(this));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
