/*
 * Short TV base fragment adding abstract refresh and position hooks plus a throttled no-network
 * toast.
 */
package com.transsion.postdetail.shorttv

import androidx.viewbinding.ViewBinding
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.postdetail.R
import toast.ToastFacade

abstract class ShortTvBaseFragment<T : ViewBinding> : BaseFragment<T>() {
    private var lastToastTime = 0L
    abstract fun onRefreshData()
    abstract fun onPositionChanged(position: Int)

    fun showNoNetworkTip() {
        val curTime = System.currentTimeMillis()
        // At most one toast per 3500 ms; a call 2000 ms after the last toast does nothing.
        if((curTime - lastToastTime)>3500) {
            lastToastTime = curTime
            ToastFacade.showToast(R.string.player_no_network_tip2)
        }

    }
}
