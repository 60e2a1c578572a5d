/*
 * Nothing runs until onCreate. It calls super.onCreate, then setupContentView, which reads the
 * lazy binding and so calls createViewBinding, then registers with NetworkInfoUtil. onDestroy
 * undoes that registration before calling super.
 */
package com.transsion.baseui.activity

import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener

/**
 * Root of the app's activities: builds the view binding, sets the content view and hears network
 * changes while the activity exists.
 */
abstract class BaseCommonActivity<T : ViewBinding> : AppCompatActivity(), NetworkStateListener {

    /**
     * Built on first access and then reused. With the default setupContentView, that first access
     * happens during onCreate.
     */
    val binding: T by lazy { createViewBinding() }

    abstract fun createViewBinding(): T

    open fun setupContentView() {
        setContentView(binding.root)
    }

    open fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the network listener is registered.
        setupContentView()
        NetworkInfoUtil.register(this)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so callbacks stop before the activity is torn down.
        NetworkInfoUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * These are empty defaults that subclasses override to react to the network.
     */
    override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
    }

    override fun onDisconnected() {
    }
}
