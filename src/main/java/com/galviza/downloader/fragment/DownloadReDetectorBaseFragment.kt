package com.galviza.downloader.fragment

import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.transsion.baselib.report.LogViewConfig
import com.galviza.downloader.viewmodel.DownloadResourcesDetectorViewModel

/**
 * Common base of the re-detector panels (episode unlock, resolution groups and their host): the
 * view binding, the order in which the panel's hooks run, lazy loading on first resume and a
 * reload when the network comes back.
 *
 * View created: initViewModel, initViewsAndPermission, onViewCreated(), initData, initListener,
 * then (unless lazy) observeViewModel and lazyLoadData, then onPostCreate.
 */
abstract class DownloadReDetectorBaseFragment<T : ViewBinding> : Fragment() {

    var mViewBinding: T? = null

    /** The detector state shared by the panels; a panel without one creates its own. */
    var detectorViewModel: DownloadResourcesDetectorViewModel? = null

    val logViewConfig: LogViewConfig? by lazy {
        getPageName().takeIf { it.isNotEmpty() }?.let { LogViewConfig(it) }
    }

    private var loaded = false
    private var netListener: NetworkStateListener? = null

    abstract fun getViewBinding(inflater: LayoutInflater): T

    open fun getPageName(): String = ""

    open fun getPageTag(): String = ""

    open fun logTag(): String = getPageTag().ifEmpty { javaClass.simpleName }

    open fun initViewModel() {}

    open fun initViewsAndPermission() {}

    open fun onViewCreated() {}

    open fun initData() {}

    open fun initListener() {}

    open fun observeViewModel() {}

    open fun lazyLoadData() {}

    open fun onPostCreate() {}

    /** A lazy panel loads on its first resume instead of when its view is created. */
    open fun isLazyLoad(): Boolean = true

    /** Loads with the view even when lazy. */
    open fun needLoadOnCreate(): Boolean = false

    /** Runs on each later resume and when the network comes back, to load what is still empty. */
    open fun reloadIfEmpty() {}

    /** Runs when a lazily loaded view goes away. */
    open fun onLazyUnload() {}

    /** Reloads an empty panel when the network comes back. */
    open fun isMonitorNetwork(): Boolean = true

    /** Called by the dialog that hosts this panel when the user cancels it. */
    open fun onDialogCancel() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getViewBinding(inflater).also { mViewBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initViewsAndPermission()
        onViewCreated()
        initData()
        initListener()
        if (!isLazyLoad() || needLoadOnCreate()) {
            load()
        }
        if (isMonitorNetwork() && netListener == null) {
            netListener = object : NetworkStateListener {
                override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
                    view.post { if (mViewBinding != null) reloadIfEmpty() }
                }

                override fun onDisconnected() {}
            }.also { NetworkInfoUtil.register(it) }
        }
        onPostCreate()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            load()
        } else {
            reloadIfEmpty()
        }
    }

    private fun load() {
        loaded = true
        observeViewModel()
        lazyLoadData()
    }

    override fun onDestroyView() {
        if (loaded && isLazyLoad()) {
            onLazyUnload()
        }
        loaded = false
        mViewBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        netListener?.let { NetworkInfoUtil.unregister(it) }
        netListener = null
        super.onDestroy()
    }
}
