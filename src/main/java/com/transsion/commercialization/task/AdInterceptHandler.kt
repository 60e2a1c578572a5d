/*
 * Decides whether a download must first be unlocked by watching an ad, and moves the intercept
 * chain on accordingly. doHandle2 asks isNeedWatchAd2, which compares today's watched-ad count
 * stored in CoMmkv with the adViews limit from the business_guide_config remote config. If the
 * count is under the limit it shows an AdInterceptDialog; otherwise it goes straight to
 * listener.onSuccess. The dialog's dismiss callback closes the loop: result code 2 raises the
 * stored count and succeeds, and any other code shows a cancel toast and fails, so each finished
 * ad brings the user one step closer to the limit.
 */
package com.transsion.commercialization.task

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.commercialization.CoMmkv
import com.transsion.commercialization.R
import intercept.InterceptListener
import logging.Logger2
import toast.ToastFacade

/**
 * 广告任务拦截处理
 */
class AdInterceptHandler : InterceptHandler() {

    override fun doHandle2(listener: InterceptListener) {
        Logger2.info(
            "co_psl_",
            "${handlerName} --> doHandle() --> 广告 -- 观看广告获取下载机会",
            saveLog = true
        )
        // A true result means the ad gate applies, while false, including the error case in
        // isNeedWatchAd2, lets the chain continue without an ad.
        if (isNeedWatchAd2()) {
            showDialog(listener)
        } else {
            listener.onSuccess()
        }
    }

    /**
     * 是否需要观看广告
     */
    fun isNeedWatchAd2(): Boolean {
        // The elvis fallback below runs only when the config entry or its value is null, and then
        // uses the same 999 limit; any exception from the config lookup, JSON parsing or asInt is
        // caught and yields false, so a broken config does not block the download behind an ad.
        val needShowAd2 = try {
            val configBean =
                ConfigManager.getInstance().getConfig("business_guide_config")
            configBean?.value?.let { data ->
                val dto =
                    GsonUtils.fromJson(
                        data,
                        JsonObject::class.java
                    )
                // A missing adViews key falls back to 999; e.g. adViews = 3 with todayAdShowCount
                // = 2 gives 2 < 3, so an ad is needed, while a count of 3 gives false and the ad
                // is skipped.
                val adViews = dto["adViews"]?.asInt ?: 999
                // 今日已经观看广告的次数
                val todayAdShowCount = CoMmkv.getTodayAdShowCount()
                val adViewsCount = adViews
                val needWatchAd = todayAdShowCount < adViewsCount
                logAdDecision("111", needWatchAd, adViewsCount, todayAdShowCount)
                needWatchAd
            }
                ?: let {
                    // 个数默认设置为999
                    val adViewsCount = 999
                    // 今日已经观看广告的次数
                    val todayAdShowCount = CoMmkv.getTodayAdShowCount()
                    val needWatchAd = todayAdShowCount < adViewsCount
                    logAdDecision("222", needWatchAd, adViewsCount, todayAdShowCount)
                    needWatchAd
                }
        } catch (e: Throwable) {
            Logger2.error(
                "co_psl_",
                "${handlerName} --> isNeedWatchAd() --> error = $e",
                saveLog = true
            )
            // 发生异常默认不展示广告
            false
        }
        return needShowAd2
    }

    /**
     * 打印广告解析的过程日志
     * @param distinguishTag 区分是哪个分支打印的日志
     */
    fun logAdDecision(
        distinguishTag: String,
        needWatchAd: Boolean,
        adViewsCount: Int,
        todayAdShowCount: Int
    ) {
        val baseMsg =
            "${handlerName} --> isNeedWatchAd()$distinguishTag --> adViews = $adViewsCount -- todayAdShowCount = $todayAdShowCount"
        if (needWatchAd) {
            Logger2.info(
                "co_psl_",
                "$baseMsg --> 需要观看广告",
                saveLog = true
            )
        } else {
            Logger2.info(
                "co_psl_",
                "$baseMsg --> 不需要观看广告",
                saveLog = true
            )
        }
    }

    /**
     * 显示拦截弹窗
     */
    fun showDialog(listener: InterceptListener) {
        AdInterceptDialog().setDismissCallback { resultCode ->
            if (resultCode == 2) {
                // 广告观看结束 --> 增加观看次数
                CoMmkv.incrementAdShowCount()
                listener.onSuccess()
            } else {
                ToastFacade.show(
                    Utils.getApp().getString(R.string.co_cancel_tips)
                )
                listener.onFail()
            }
        }.showDialog(
            ActivityUtils.getTopActivity(),
            tag = handlerName
        )
    }

}
