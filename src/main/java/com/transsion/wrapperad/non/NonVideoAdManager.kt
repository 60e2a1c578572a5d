/*
 * Shows the plan passed to showAd and reports its outcome to the one WrapperAdListener held by the
 * process-wide instance. Call setListener before loadAd and showAd, because each result is sent
 * only to the listener held at that moment.
 */
package com.transsion.wrapperad.non

import android.app.Dialog
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.wrapperad.middle.WrapperAdListener

/**
 * House-ad rewarded ads: shown as the interstitials are; the reward is granted when the user has
 * watched it to its close.
 */
class NonVideoAdManager private constructor() {

    companion object {
        /**
         * Created on the first getInstance call and shared by every later caller.
         */
        private val manager by lazy { NonVideoAdManager() }

        fun getInstance(): NonVideoAdManager = manager
    }

    private var listener: WrapperAdListener? = null
    private var dialog: Dialog? = null

    fun setListener(listener: WrapperAdListener?): NonVideoAdManager {
        this.listener = listener
        return this
    }

    fun loadAd(plans: AdPlans) {
        // Readiness means only that the plan's resources are downloaded; otherwise the error has
        // code 2024.
        if (AdPlansTransform.isAdResourceDownloaded(plans)) listener?.onLoad()
        else listener?.onError(TAdErrorCode(2024, "house ad not downloaded"))
    }

    fun showAd(plans: AdPlans, sceneId: String?) {
        // When the ad closes, the dialog reference is cleared and onRewarded is sent before
        // onClosed.
        dialog = showNonFullScreenAd(plans, sceneId) {
            dialog = null
            listener?.onRewarded()
            listener?.onClosed(NON_AD_SOURCE)
        }
        // A null dialog means nothing was shown, which is reported as code 2025 instead of onShow.
        if (dialog == null) listener?.onShowError(TAdErrorCode(2025, "no activity")) else listener?.onShow(NON_AD_SOURCE)
    }

    fun clear() {
        dialog?.dismiss()
        listener = null
    }
}
