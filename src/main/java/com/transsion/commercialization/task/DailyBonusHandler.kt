/*
 * First link of the download intercept chain. Each call reads the daily free-download limit from
 * the business_guide_config JSON and compares it with today's free-download count from CoMmkv. If
 * a bonus is left, it is recorded in CoMmkv and reported to BonusTracker before onSuccess fires,
 * so the next check sees the raised count. If no bonus is left, or reading the config fails, the
 * listener is handed to the next handler.
 */
package com.transsion.commercialization.task

import tracking.BonusTracker
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.commercialization.CoMmkv
import intercept.InterceptListener
import logging.Logger2

/**
 * 每日赠送开关，控制自动赠送
 */
class DailyBonusHandler: InterceptHandler() {

    override fun doHandle2(listener: InterceptListener) {
        Logger2.info("co_psl_", "${handlerName} --> doHandle() --> 每日奖励 -- 每日自动获取N次下载机会", true)
        // With no bonus left, the listener is passed on unchanged; if there is no next handler,
        // nothing is called back.
        if (!hasDailyBonus2()) {
            next?.doHandle2(listener)
        } else {
            CoMmkv.recordDailyBonus()
            BonusTracker.onBonusGranted()
            listener.onSuccess()
        }
    }

    // 根据配置判断是否还有每日奖励次数
    fun hasDailyBonus2(): Boolean {
        try {
            val configBean = ConfigManager.getInstance().getConfig("business_guide_config")
            // Used when the config, its value or freeDownloads is missing. For example, with
            // freeDownloads = 3 and 2 used today, 2 < 3 grants a bonus; with 3 used, 3 < 3 is
            // false and none is granted.
            var maxTimeCount = 999 // 默认为999
            if (configBean != null) {
                val value = configBean.value
                if (value != null) {
                    val obj = GsonUtils.fromJson(
                        value, JsonObject::class.java
                    )
                    val freeDownloads: JsonElement? = obj.get("freeDownloads")
                    if (freeDownloads != null) {
                        maxTimeCount = freeDownloads.asInt
                    }
                    val onceFreeDownloadObj = CoMmkv.getTodayFreeDownloadedCount()
                    val hasDailyBonus = onceFreeDownloadObj < maxTimeCount
                    logBonusCheck("111", hasDailyBonus, maxTimeCount, onceFreeDownloadObj)
                    return hasDailyBonus
                }
            }
            val onceFreeDownloadObj = CoMmkv.getTodayFreeDownloadedCount()
            val hasDailyBonus = onceFreeDownloadObj < maxTimeCount
            logBonusCheck("222", hasDailyBonus, maxTimeCount, onceFreeDownloadObj)
            return hasDailyBonus
        } catch (e: Throwable) {
            Logger2.error("co_psl_", "${handlerName} --> hasDailyBonus() --> error = $e", true)
        }
        // Reached only after an exception, such as a non-numeric freeDownloads, so any failure
        // counts as no bonus.
        return false
    }

    private fun logBonusCheck(
        scenario: String,
        hasDailyBonus: Boolean,
        maxTimeCount: Int,
        onceFreeDownloadObj: Int,
    ) {
        val message =
            "$handlerName --> hasDailyBonus()" +
                scenario +
                " --> freeDownloads = $maxTimeCount -- todayFreeDownloadedCount = $onceFreeDownloadObj"
        if (hasDailyBonus) {
            Logger2.info("co_psl_", "$message --> 有奖励次数", true)
        } else {
            Logger2.info("co_psl_", "$message --> 没有奖励次数", true)
        }
    }
}
