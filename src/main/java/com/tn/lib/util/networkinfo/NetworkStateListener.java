package com.tn.lib.util.networkinfo;

import android.net.Network;
import android.net.NetworkCapabilities;

public interface NetworkStateListener {
  void onDisconnected();

  void onConnected();

  /**
   * Both onConnected overloads are abstract, so every implementer must provide both as well as
   * onDisconnected.
   */
  void onConnected(Network network, NetworkCapabilities networkCapabilities);

  static abstract class NetworkStateListenerHelper {
    public static void dispatch(NetworkStateListener listener) {
    }
  }
}
