/*
 * Callbacks for app-wide lifecycle changes; AppProcessLifecycle calls each one through its
 * registry and passes itself as the event source.
 */
package com.prilavio.support;

/** Receives the app's (not one activity's) lifecycle events. */
public interface AppEventListener {
    void onAppCreated(AppEvent event);

    void onAppStarted(AppEvent event);

    void onAppResumed(AppEvent event);

    void onAppPaused(AppEvent event);

    void onAppStopped(AppEvent event);

    void onAppDestroyed(AppEvent event);
}
