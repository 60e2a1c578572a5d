/*
 * Reacts to app-wide start and stop events to show an interstitial when the app comes back to the
 * foreground. onStop records the time, marks the app as in background, stops measuring and
 * preloads the interstitial. onStart restarts measuring and, if the user is not masked, enough
 * time has passed and no splash or ad is on top, waits 200 ms and shows the ad with the splash
 * remote config. lastBackgroundTime is set only in onStop, so the first start after launch never
 * shows an ad.
 */
package com.transsion.advertising.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.transsion.advertising.AdLog
import com.transsion.advertising.R
import com.transsion.advertising.RoomTAdListener
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.remote.SplashRemoteConfig
import com.transsion.advertising.v3.MeasureV3Manager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.SplashAdChecker

object KtxAppLifeObserver : DefaultLifecycleObserver {

    /**
     * Milliseconds at the last onStop; 0 until then, which makes onStart return before any timing
     * check.
     */
    var lastBackgroundTime: Long = 0

    var isInBackground = false

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isInBackground = false
        MeasureV3Manager.startMeasure()
        // Masked users still get measuring, but no ad.
        if (TranAdManager.isNewUserMasked) return

        if(lastBackgroundTime <= 0) return
        // If the interval were 30000 ms, a 12000 ms absence returns here while a 45000 ms absence
        // goes on to show.
        val time = System.currentTimeMillis() - lastBackgroundTime
        if(time < SplashRemoteConfig.getInstance().getHotSplashInterval()) {
            AdLog.logInfo("KtxAppLifeObserver --> time in the background --- time = $time --- TIME_IN_THE_BACKGROUND = ${SplashRemoteConfig.getInstance().getHotSplashInterval()}")
            return
        }
        if(SplashAdChecker.isSplashOrAdShowing()) {
            AdLog.logError("KtxAppLifeObserver --> onStart --- top activity == AD activity")
            return
        }
        AdLog.logInfo("KtxAppLifeObserver --> App 进入前台 --> 开屏 符合条件 --> 准备展示开屏广告")
        owner.lifecycleScope.launch {
            delay(200)
            // Checked again after the wait, since a splash or ad screen may have opened in those
            // 200 ms.
            if(SplashAdChecker.isSplashOrAdShowing()) return@launch
            InterstitialV3AdManager.instance.showAd(SplashRemoteConfig.getInstance(),
                object : RoomTAdListener() {
                    override fun onShow(p0: Int) {
                        super.onShow(p0)
                        // When the ad shows while a splash or ad screen is on top, that top window
                        // gets the ad background drawable.
                        if(SplashAdChecker.isSplashOrAdShowing()) {
                            val topActivity = ActivityUtils.getTopActivity()
                            topActivity?.window?.setBackgroundDrawableResource(R.drawable.ad_shape_bg_activity);
                        }
                    }
                }
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lastBackgroundTime = System.currentTimeMillis()
        isInBackground = true
        MeasureV3Manager.stopMeasure()
        // Preloads so an ad is ready by the next onStart; load() skips the request if one is
        // cached.
        InterstitialV3AdManager.instance.load()
    }
}
