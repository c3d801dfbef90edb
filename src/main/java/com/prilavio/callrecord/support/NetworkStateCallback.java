/*
 * Forwards system network callbacks to a ConnectivityMonitor. On a capability change or a lost
 * network, it logs at debug level and then passes the owner's freshly read getState() to
 * notifyStateChanged, using the callback arguments only for logging.
 */
package com.prilavio.callrecord.support;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
   public final ConnectivityMonitor owner;

   public NetworkStateCallback(ConnectivityMonitor owner) {
      this.owner = owner;
   }

   @Override
   public void onCapabilitiesChanged( Network network,  NetworkCapabilities networkCapabilities) {
      Logger.get().debug(ConnectivityMonitor.TAG, "Network capabilities changed: " + networkCapabilities);
      owner.notifyStateChanged(this.owner.getState());
   }

   @Override
   public void onLost( Network network) {
      Logger.get().debug(ConnectivityMonitor.TAG, "Network connection lost");
      owner.notifyStateChanged(this.owner.getState());
   }
}
