package com.transsion.postdetail.shorttv

import androidx.viewbinding.ViewBinding
import com.tn.lib.widget.toast.core.ToastHelper
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.postdetail.R

abstract class ShortTvBaseFragment<T : ViewBinding> : BaseFragment<T>() {
    private var lastToastTime = 0L
    abstract fun onRefreshData()
    abstract fun onPositionChanged(position: Int)

    fun showNoNetworkTip() {
        val curTime = System.currentTimeMillis()
        // The tip is throttled: a call within 3500 ms of the last shown toast is dropped, and the
        // first call always shows.
        if((curTime - lastToastTime)>3500) {
            lastToastTime = curTime
            ToastHelper.showToast(R.string.player_no_network_tip2)
        }

    }
}
