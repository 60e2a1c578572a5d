package com.tn.lib.util.networkinfo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Network state of the app: a check of the current default network, and listeners told on the main
 * thread when it goes away or comes back.
 */
object NetworkInfoUtil {

    private val listeners = CopyOnWriteArrayList<NetworkStateListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The state last passed to the listeners; a change of state is told once. */
    private var connected = false
    private var watching = false

    /**
     * Starts watching the default network. Called once at app start (ActivityConfig.init).
     */
    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        if (watching) return
        val manager = context.applicationContext.getSystemService(ConnectivityManager::class.java) ?: return
        connected = isNetworkConnected(context)
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    mainHandler.post { dispatch(network, networkCapabilities) }
                }
            }

            override fun onLost(network: Network) {
                mainHandler.post { dispatch(null, null) }
            }
        })
        watching = true
    }

    private fun dispatch(network: Network?, networkCapabilities: NetworkCapabilities?) {
        val now = network != null && networkCapabilities != null
        if (now == connected) return
        connected = now
        listeners.forEach {
            if (network != null && networkCapabilities != null) {
                it.onConnected(network, networkCapabilities)
            } else {
                it.onDisconnected()
            }
        }
    }

    /**
     * True when the default network can reach the internet.
     */
    @JvmStatic
    @JvmOverloads
    fun isNetworkConnected(context: Context = Utils.getApp()): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun register(listener: NetworkStateListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregister(listener: NetworkStateListener) {
        listeners.remove(listener)
    }
}
