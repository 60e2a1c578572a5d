/*
 * Builds a flat string map for an ad click, an ad display or a business trigger, logs it, and
 * passes it to the callback registered with TranAdManager. Each of the three methods first returns
 * early when TranAdManager reports the ad link closed, so nothing is logged or delivered then.
 * Null page names and placement IDs become empty strings, so every map value is non-null. If no
 * init callback is registered, the map is still built and logged, but it goes nowhere.
 */
package com.transsion.advertising.manager

import com.transsion.advertising.AdLog
import com.transsion.advertising.TranAdManager

/**
 * 广告事件上报
 */
object AdReporter {

    /**
     * Returns "AdReporter", which prefixes every log line written by this object.
     */
    fun getClassName() = "${AdReporter::class.java.simpleName}"

    /**
     * 上报广告点击
     *
     * @param pageName 当前页面
     * @param adSource 广告来源
     * @param triggerId triggerId
     * @param ecpm ecpm，广告平均价格
     * @param placementId 广告位ID
     */
    fun reportClick(
        pageName: String?,
        adSource: Int,
        triggerId: String,
        ecpm: Double,
        placementId: String?,
    ) {
        if (TranAdManager.isAdLinkClosed()) {
            return
        }

        val result = mutableMapOf<String, String>()
        result["pageName"] = pageName ?: ""
        // Stored as a decimal string, so a source of 3 becomes "3"; ecpm goes through
        // Double.toString, so 0.0 becomes "0.0".
        result["adSource"] = "${adSource}"
        result["action"] = "click"
        result["triggerId"] = triggerId
        result["ecpm"] = ecpm.toString()
        result["placementId"] = placementId ?: ""

        // Logged at error level under the "report" category, even though this is a normal event.
        AdLog.logError(
            "${getClassName()} --> click --> ${pageName} -- 广告点击 -- $result",
            "report"
        )

        // The callback receives the same map instance that was logged; the safe call drops the
        // event when no callback is set.
        TranAdManager.getInitCallback()?.invoke(result)
    }

    /**
     * 上报广告展示
     *
     * @param pageName 当前页面
     * @param adSource 广告来源
     * @param triggerId triggerId
     * @param ecpm ecpm，广告平均价格
     * @param placementId 广告位ID
     */
    fun reportDisplay(
        pageName: String?,
        adSource: Int,
        triggerId: String,
        ecpm: Double,
        placementId: String?,
    ) {
        if (TranAdManager.isAdLinkClosed()) {
            return
        }

        val result = mutableMapOf<String, String>()
        result["pageName"] = pageName ?: ""
        result["adSource"] = "${adSource}"
        result["action"] = "display"
        result["triggerId"] = triggerId
        result["ecpm"] = ecpm.toString()
        result["placementId"] = placementId ?: ""

        AdLog.logError(
            "${getClassName()} --> display --> ${pageName} -- 广告展示 -- $result",
            "report"
        )

        TranAdManager.getInitCallback()?.invoke(result)
    }

    /**
     * 上报业务触发
     *
     * @param pageName 当前页面
     * @param adIsHit 当前是否有广告可展示，有为1否则为0
     * @param triggerId triggerId
     * @param ecpm ecpm，广告平均价格
     * @param placementId 广告位ID
     */
    fun reportTrigger(
        pageName: String?,
        adIsHit: Int,
        triggerId: String,
        ecpm: Double,
        placementId: String?,
    ) {
        if (TranAdManager.isAdLinkClosed()) {
            return
        }

        // The trigger map has an adIsHit entry where the click and display maps have adSource: 1
        // when an ad was ready to show, 0 when it was not.
        val result = mutableMapOf<String, String>()
        result["pageName"] = pageName ?: ""
        result["action"] = "trigger"
        result["adIsHit"] = "${adIsHit}"
        result["triggerId"] = triggerId
        result["ecpm"] = ecpm.toString()
        result["placementId"] = placementId ?: ""

        AdLog.logError(
            "${getClassName()} --> trigger --> ${pageName} -- 业务触发 -- ${result}",
            "report"
        )

        TranAdManager.getInitCallback()?.invoke(result)
    }

}
