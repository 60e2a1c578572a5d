package com.tn.lib.util.networkinfo;

import android.net.Network;
import android.net.NetworkCapabilities;

public interface NetworkStateListener {
  void onDisconnected();

  default void onConnected() {
  }

  /**
   * NetworkInfoUtil calls this when the default network comes back; implementers provide it and
   * onDisconnected.
   */
  void onConnected(Network network, NetworkCapabilities networkCapabilities);

  static abstract class NetworkStateListenerHelper {
    public static void dispatch(NetworkStateListener listener) {
    }
  }
}
