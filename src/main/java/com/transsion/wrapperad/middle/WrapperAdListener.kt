/*
 * Extends TAdListener with empty default bodies, so subclasses override only the callbacks they
 * need, and adds hooks for native info, icon ads, destroy and non-standard plans.
 */
package com.transsion.wrapperad.middle

import com.tornetra.common.bean.TAdErrorCode
import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.common.interfacz.TAdListener
import com.transsion.wrapperad.non.AdPlans

/**
 * extend with simplicity
 */
abstract class WrapperAdListener : TAdListener() {
    override fun onError(p0: TAdErrorCode?) {

    }

    override fun onLoad() {
        super.onLoad()
    }

    override fun onShow(p0: Int) {

    }

    override fun onClosed(p0: TAdNativeInfo?) {
        super.onClosed(p0)
    }

    override fun onClicked(p0: Int) {

    }

    override fun onClosed(p0: Int) {

    }

    override fun onRewarded() {
        super.onRewarded()
    }

    open fun onNativeInfoReady(p0: TAdNativeInfo?) {

    }

    open fun onIconAdReady(p0: List<TAdNativeInfo>) {

    }

    open fun onDestroy() {

    }

    /**
     * Defaults to false; subclasses return true to mark themselves as icon-ad listeners.
     */
    open fun isIconAd(): Boolean {
        return false
    }

    open fun onNonNativeReady(plans:AdPlans?){

    }
}
