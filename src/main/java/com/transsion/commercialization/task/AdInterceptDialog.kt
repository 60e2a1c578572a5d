/*
 * A centered dialog that shows a native ad when it opens and, when the watch button is tapped,
 * loads a rewarded video ad, falling back to an interstitial ad if the video fails to load or
 * show. Two listener objects drive the flow: a load callback hides the spinner and shows the ad, a
 * video error starts the interstitial load, and every interstitial outcome dismisses the dialog.
 * The adCompleted flag is shared by both paths and decides which code the dismiss callback
 * receives. Every dismissal releases the native, video and interstitial managers.
 */
package com.transsion.commercialization.task

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import com.tornetra.common.bean.TAdErrorCode
import com.tn.lib.widget.R as WidgetR
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.commercialization.R
import com.transsion.wrapperad.middle.WrapperAdListener
import com.transsion.wrapperad.middle.WrapperInterstitialAdManager
import com.transsion.wrapperad.middle.WrapperNativeManager
import com.transsion.wrapperad.middle.WrapperVideoAdManager
import logging.Logger2
import tracking.BonusTracker
import kotlinx.coroutines.launch
import le.AdInterceptLayoutBinding
import android.content.DialogInterface

class AdInterceptDialog : BaseDialog(R.layout.dialog_ad_intercept_layout) {

    /**
     * Assigned in onViewCreated and null before that, so every view access uses safe calls and
     * does nothing until the view is bound.
     */
    private var binding: AdInterceptLayoutBinding? = null

    private var nativeManager: WrapperNativeManager? = null

    /**
     * Receives 2 when adCompleted is true at dismissal and 1 otherwise. Only one callback is kept,
     * so a later set replaces the earlier one.
     */
    private var dismissCallback: ((Int) -> Unit)? = null

    /**
     * Set by a video reward or by any interstitial outcome. A video close dismisses the dialog
     * only once this is true.
     */
    private var adCompleted = false

    /**
     * Returns this so the call can be chained before the dialog is shown.
     */
    fun setDismissCallback(callback: (Int) -> Unit): AdInterceptDialog {
        this.dismissCallback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, WidgetR.style.center_DialogStyle)
    }

    /**
     * Runs on every dismissal, whether it came from the close view, from a video closed after a
     * reward, or from an interstitial outcome.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        nativeManager?.destroy()
        WrapperVideoAdManager.release()
        WrapperInterstitialAdManager.release()
        // 2: the ad flow completed, 1: it did not
        if (adCompleted) {
            dismissCallback?.invoke(2)
        } else {
            dismissCallback?.invoke(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        // Back presses and outside taps do not close the dialog, so the close view and the ad
        // listeners are the only ways out.
        dialog?.setCancelable(false)
        BonusTracker.trackShow()
        binding = AdInterceptLayoutBinding.bind(view)
        bindClickListeners()
        // Loading starts only after the binding is set, because onLoad places the ad into the
        // binding's adContainer.
        loadNativeAd()
    }

    private fun getSimpleClassName(): String {
        return javaClass.simpleName
    }

    private fun bindClickListeners() {
        binding?.closeView?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding?.watchButton?.setOnClickListener {
            loadVideoAd()
        }
    }

    fun loadNativeAd() {
        lifecycleScope.launch {
            // Reuses one manager across calls, so onDismiss destroys the same instance that loaded
            // the ad.
            if (nativeManager == null) {
                nativeManager = WrapperNativeManager()
            }
            nativeManager?.loadNativeAd("AdInterceptDialogNativeScene", object : WrapperAdListener() {
                // A native ad failure is only logged, and the video flow stays available.
                override fun onError(p0: TAdErrorCode?) {
                    super.onError(p0)
                    Logger2.log(TAG, "${getSimpleClassName()} --> loadAd() --> onError --> p0 = $p0", true)
                }

                override fun onLoad() {
                    super.onLoad()
                    nativeManager?.showNativeAd(binding?.adContainer)
                }
            })
        }
    }

    fun loadVideoAd() {
        // The icon is hidden while an ad is loading
        if (binding?.buttonIcon?.visibility == View.GONE) return
        // Because showLoadingState hides the icon, taps made while an ad is loading return early
        // until hideLoadingState makes the icon visible again.
        BonusTracker.trackClick()
        showLoadingState()
        lifecycleScope.launch {
            WrapperVideoAdManager.loadVideoAd("AdInterceptDialogVideoScene", mWrapperVideoAdListener)
        }
    }

    /**
     * Called from both listeners' onLoad before the ad is shown. Restoring the icon lets the watch
     * button accept taps again.
     */
    fun hideLoadingState() {
        binding?.buttonIcon?.visibility = View.VISIBLE
        binding?.loadingView?.clearAnimation()
        binding?.loadingView?.visibility = View.GONE
        binding?.watchButton?.alpha = 1f
    }

    fun showLoadingState() {
        binding?.buttonIcon?.visibility = View.GONE
        // The pivot is 0.5 relative to the view on both axes, so the loading view spins about its
        // own centre, one full turn every 1000 ms, until hideLoadingState clears the animation.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
        }
        binding?.loadingView?.startAnimation(rotateAnimation)
        binding?.loadingView?.visibility = View.VISIBLE
        // Dims the watch button to 40% opacity as a visible sign that a load is in progress.
        binding?.watchButton?.alpha = 0.4f
    }

    /**
     * Called only from the video listener's error callbacks. The interstitial listener's onLoad
     * then shows the ad.
     */
    fun loadInterstitialAd() {
        lifecycleScope.launch {
            WrapperInterstitialAdManager.loadInterstitialAd(
                "AdInterceptDialogInterstitialScene",
                mWrapperInterstitialAdListener
            )
        }
    }

    fun showInterstitialAd() {
        lifecycleScope.launch {
            WrapperInterstitialAdManager.showInterstitialAd(
                "AdInterceptDialogInterstitialScene",
                mWrapperInterstitialAdListener
            )
        }
    }

    private fun showVideoAd() {
        lifecycleScope.launch {
            WrapperVideoAdManager.showVideoAd(
                "AdInterceptDialogVideoScene",
                mWrapperVideoAdListener
            )
        }
    }

    private val mWrapperVideoAdListener: WrapperAdListener = object : WrapperAdListener() {
        override fun onError(p0: TAdErrorCode?) {
            super.onError(p0)
            Logger2.log(
                TAG,
                "${getSimpleClassName()} --> mWrapperVideoAdListener --> onError() --> 广告加载失败：p0 = $p0 --> loadInterstitialAd()",
                true
            )
            // Fall back to an interstitial ad
            loadInterstitialAd()
        }

        override fun onShowError(p0: TAdErrorCode?) {
            super.onShowError(p0)
            Logger2.log(
                TAG,
                "${getSimpleClassName()} --> mWrapperVideoAdListener --> onShowError() --> 广告展示失败：p0 = $p0 --> loadInterstitialAd()",
                true
            )
            loadInterstitialAd()
        }

        // If the video is closed without a reward, the dialog stays open, and the user can tap
        // watch again or close it.
        override fun onClosed(type: Int) {
            super.onClosed(type)
            if (adCompleted) {
                dismissAllowingStateLoss()
            }
        }

        // Marks the flow as complete, so the onClosed that follows dismisses the dialog and
        // reports 2.
        override fun onRewarded() {
            super.onRewarded()
            adCompleted = true
        }

        override fun onLoad() {
            super.onLoad()
            hideLoadingState()
            showVideoAd()
        }
    }

    /**
     * Every terminal callback here sets adCompleted before dismissing, so a load failure, a show
     * failure and a close all report 2.
     */
    private val mWrapperInterstitialAdListener: WrapperAdListener = object : WrapperAdListener() {
        override fun onError(p0: TAdErrorCode?) {
            super.onError(p0)
            Logger2.log(
                TAG,
                "${getSimpleClassName()} --> mWrapperInterstitialAdListener --> onError() --> 广告加载失败：p0 = $p0",
                true
            )
            adCompleted = true
            dismissAllowingStateLoss()
        }

        override fun onShowError(p0: TAdErrorCode?) {
            super.onShowError(p0)
            Logger2.log(
                TAG,
                "${getSimpleClassName()} --> mWrapperInterstitialAdListener --> onShowError() --> 广告展示失败：p0 = $p0",
                true
            )
            adCompleted = true
            dismissAllowingStateLoss()
        }

        override fun onClosed(type: Int) {
            super.onClosed(type)
            adCompleted = true
            dismissAllowingStateLoss()
        }

        override fun onLoad() {
            super.onLoad()
            hideLoadingState()
            showInterstitialAd()
        }
    }

    companion object {

        /**
         * Log tag passed to Logger2 with every message from this dialog.
         */
        private const val TAG = "co_psl_"

    }

}
