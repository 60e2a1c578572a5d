package com.transsion.baseui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.transsion.baselib.report.LogViewConfig

/**
 * Root of the app's fragments: the view binding lives from onCreateView to onDestroyView,
 * lazyLoadData runs on the first resume of each view, and a network listener set here is heard
 * until the fragment is destroyed.
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    var mViewBinding: T? = null

    private var dataLoaded = false
    private var netListener: NetworkStateListener? = null
    private val logView: LogViewConfig? by lazy { newLogViewConfig() }

    abstract fun getViewBinding(inflater: LayoutInflater): T

    open fun initView(view: View, savedInstanceState: Bundle?) {
    }

    open fun initData(view: View, savedInstanceState: Bundle?) {
    }

    open fun lazyLoadData() {
    }

    /** The page-tracking config of this fragment; null for a fragment that is not a page. */
    open fun newLogViewConfig(): LogViewConfig? = null

    open fun getLogViewConfig(): LogViewConfig? = logView

    /** Shows and hides the page's own loading indicator. */
    open fun startLoading() {
    }

    open fun hideLoading() {
    }

    /** Page-tracking hooks, called on resume and pause. */
    open fun logResume() {
    }

    open fun logPause() {
    }

    fun setNetListener(listener: NetworkStateListener) {
        netListener?.let { NetworkInfoUtil.unregister(it) }
        netListener = listener
        NetworkInfoUtil.register(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getViewBinding(inflater).also { mViewBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            dataLoaded = true
            lazyLoadData()
        }
        logResume()
    }

    override fun onPause() {
        super.onPause()
        logPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding = null
        dataLoaded = false
    }

    override fun onDestroy() {
        netListener?.let { NetworkInfoUtil.unregister(it) }
        netListener = null
        super.onDestroy()
    }
}
