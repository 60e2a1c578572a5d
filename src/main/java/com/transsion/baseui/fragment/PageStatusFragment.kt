/*
 * Wraps a subclass's content view in a layout that adds a state layer, and swaps loading, empty
 * and no-network views in and out of that layer. onCreateView builds the layout and keeps the
 * layer in stateContainer, which every show and hide call uses and onDestroyView clears. Network
 * listening is registered in onCreate only when isMonitorNetwork says so, and onDestroy
 * unregisters it. The network callbacks do nothing unless a subclass overrides them.
 */
package com.transsion.baseui.fragment

import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.tn.lib.view.ContentStateView
import com.tn.lib.view.NoNetworkBigView
import com.transsion.baseui.R

/**
 * A fragment page with loading, empty and no-network states shown over its content, one at a time.
 * Setup runs initViewModel, initView, initListener, initData, then loadData: at once, or on the
 * first resume when [isLazyLoad].
 */
abstract class PageStatusFragment<T : ViewBinding> : BaseFragment<T>(), NetworkStateListener {

    /**
     * Null before onCreateView and after onDestroyView, so showState and hideLoading do nothing
     * then.
     */
    private var stateContainer: FrameLayout? = null

    open fun initViewModel() {
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    open fun loadData() {
    }

    /** Called by the no-network view's retry button. */
    open fun onRetry() {
        loadData()
    }

    /**
     * With the default true, loadData waits for lazyLoadData on the first resume; false loads
     * right after the views are set up.
     */
    open fun isLazyLoad(): Boolean = true

    /** Whether this page hears network changes through onConnected/onDisconnected. */
    open fun isMonitorNetwork(): Boolean = false

    open fun getPageName(): String = ""

    /** Title shown on the no-network view; empty shows none. */
    open fun getPageTitle(): String = ""

    open fun getLoadingView(): View {
        return ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        }
    }

    open fun createEmptyView(): View {
        return ContentStateView(requireContext()).apply {
            showData(ContentStateView.STATE_TYPE_NO_DATA, ContentStateView.LOCATION_LABEL_HALF_SCREEN, false, "")
        }
    }

    open fun getNoNetworkView(): View {
        // Built anew on each showNoNetwork call, so a changed page title shows the next time this
        // view appears.
        return NoNetworkBigView(requireContext()).apply {
            showTitle(getPageTitle().isNotEmpty(), getPageTitle())
            retry { onRetry() }
            goToSetting { }
        }
    }

    /**
     * Each call builds a fresh view, and showState drops whatever state view was shown before it.
     */
    override fun startLoading() = showState(getLoadingView())

    fun showEmpty() = showState(createEmptyView())

    fun showNoNetwork() = showState(getNoNetworkView())

    /** Hides whichever state is shown, leaving the content. */
    override fun hideLoading() {
        stateContainer?.visibility = View.GONE
        stateContainer?.removeAllViews()
    }

    /**
     * Clearing first keeps at most one state view in the layer. With no container, the passed view
     * is simply discarded.
     */
    private fun showState(view: View) {
        stateContainer?.let {
            it.removeAllViews()
            it.addView(view)
            it.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isMonitorNetwork()) NetworkInfoUtil.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The subclass's root view from BaseFragment goes into flContent, and the state layer
        // flStateView comes from the same inflated layout.
        val content = super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val root = inflater.inflate(R.layout.default_base_layout, container, false)
        root.findViewById<FrameLayout>(R.id.flContent).addView(content)
        stateContainer = root.findViewById(R.id.flStateView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
        initListener()
        initData()
        // Eager pages load here, after initData, so the subclass's setup is in place before
        // loadData runs.
        if (!isLazyLoad()) loadData()
    }

    override fun lazyLoadData() {
        // The guard keeps an eager page from loading a second time when the first resume arrives.
        if (isLazyLoad()) loadData()
    }

    override fun onDestroyView() {
        // Dropped before super so the fragment, which can outlive its view, holds no view
        // reference; later state calls become no-ops.
        stateContainer = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        NetworkInfoUtil.unregister(this)
        super.onDestroy()
    }

    override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
    }

    override fun onDisconnected() {
    }
}
