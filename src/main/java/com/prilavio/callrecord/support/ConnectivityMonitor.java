/*
 * Reports whether the active network is connected, and logs when a reported state differs from the
 * last one stored.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityMonitor
{
    public static final String TAG = "ConnectivityMonitor";
    public final ConnectivityManager manager;
    /**
     * The last value passed to notifyStateChanged. It starts false, and getState neither reads nor
     * updates it.
     */
    public boolean state;

    public ConnectivityMonitor(Context context)
    {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** True when the active network is connected. */
    public boolean getState()
    {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void notifyStateChanged(boolean state)
    {
        // Logs only on a change. Because the field starts false, the first call with true logs and
        // a first call with false does not.
        if (state != this.state)
        {
            Logger.get().debug(TAG, "Network state changed: " + state);
        }
        this.state = state;
    }
}
