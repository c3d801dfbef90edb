/*
 * Lazily creates the single default app on the first getInstance() call, using the Application
 * held by AppProcessLifecycle. Later calls return that same object. The first call throws
 * IllegalStateException if that application is not yet set. options and components are created
 * with the app, so every caller shares one database URL and one component registry.
 */
package com.common.support;

import android.app.Application;

import com.prilavio.callrecord.R;
import com.prilavio.support.AppProcessLifecycle;

/**
 * The default app, built once from the running application; its database URL is the string
 * resource firebase_database_url.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;
    public final FirebaseOptions options = new FirebaseOptions();
    public final ComponentRegistry components = new ComponentRegistry();

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            Application application = AppProcessLifecycle.instance.application;
            if (application == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            defaultApp = new FirebaseApp();
            defaultApp.options.databaseUrl = application.getString(R.string.firebase_database_url);
        }
        return defaultApp;
    }

    // Nothing deletes an app, so there is nothing to reject.
    public void checkNotDeleted() {
    }
}
