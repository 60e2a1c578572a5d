/*
 * Builds analytics events from page and feature actions and sends them to a tracking pipeline;
 * page-level events also go to a backend sender. The public report methods queue work on
 * ThreadSingleExecutor. Each private do-method turns its parameter map into a JSON string, stores
 * it under "ext" in a Bundle and calls sendBundle. sendBundle adds headers, a vaid and, when a
 * logged-in user is known, the user id before sending through ReportBuilder. lastPageName is
 * shared state: reportPerformance updates it, and both page reports read it as the fallback
 * page_from.
 */
package com.transsion.baselib.report

import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.transsion.baselib.thread.ThreadSingleExecutor
import com.transsion.ga.AthenaAnalytics
import com.galviza.loginapi.ILoginApi
import backend.ReportSender
import logging.Logger2
import track.ReportBuilder
import org.json.JSONObject

object LogViewWriter {
    val TAG = "Report"
    /**
     * Stays empty until the first reportPerformance with isRecordPage set, and only that method
     * changes it.
     */
    var lastPageName = ""
        private set

    fun initSDK(context: Application, isDebug: Boolean) {
        AthenaAnalytics.G(1)
        AthenaAnalytics.x(context, "ShortTV", 8953, true, true)
        AthenaAnalytics.F(isDebug)
        AthenaAnalytics.m(true)
        AthenaAnalytics.E(2000)
        AthenaAnalytics.H()
        Logger2.debug(TAG, "initSDK debug $isDebug")
    }

    fun reportLogin(userType: Int, userId: String?) {
        // Work moves onto ThreadSingleExecutor, so the caller returns before the event is built or
        // sent.
        ThreadSingleExecutor.INSTANCE.execute {
            doReportLogin(userType, userId)
        }
    }

    private fun doReportLogin(userType: Int, userId: String?) {
        Logger2.debug(TAG, "loginActive:" + "userType" + userType + ",userid:" + userId)
        val map = HashMap<String, String>()
        map["userType"] = userType.toString()
        // A null userId is reported as "0": userType 1 with no id gives ext
        // {"userType":"1","userId":"0"}.
        map["userId"] = userId ?: "0"
        val bundle = Bundle()
        val state = toJson(map)
        // Only login_active also carries its name under "event" in the Bundle.
        bundle.putString("event", "login_active")
        bundle.putString("ext", state)
        sendBundle("login_active", bundle)
    }

    fun reportEvent(event: String, map: Map<String, String>) {
        ThreadSingleExecutor.INSTANCE.execute {
            doReportEvent(event, map)
        }
    }

    private fun doReportEvent(event: String, map: Map<String, String>) {
        Logger2.debug(TAG, "reportEvent event=$event map=$map ")
        val bundle = Bundle()
        val state = toJson(map)
        bundle.putString("ext", state)
        sendBundle(event, bundle)
    }

    fun reportFlutterEvent(pageName: String, event: String, map: Map<String, String>) {
        ThreadSingleExecutor.INSTANCE.execute {
            // The private method takes event before pageName, the reverse of this public
            // signature.
            doReportFlutterEvent(event, pageName, map)
        }
    }

    private fun doReportFlutterEvent(event: String, pageName: String, map: Map<String, String>) {
        Logger2.debug(TAG, "reportFlutterEvent event=$event pageName=$pageName map=$map ")
        val bundle = Bundle()
        val state = toJson(map)
        bundle.putString("page_name", pageName)
        bundle.putString("ext", state)
        sendBundle(event, bundle)
    }

    fun reportClick(pageName: String, event: String, map: Map<String, Any?>) {
        // Null values become the string "null" through toString, so {"id": null} is sent as
        // {"id":"null"}.
        dispatchReport("reportClick", pageName, event, map.mapValues { it.value.toString() })
    }

    fun reportShow(pageName: String, event: String, map: Map<String, Any?>) {
        dispatchReport("reportShow", pageName, event, map.mapValues { it.value.toString() })
    }

    fun reportUseTime(
        pageName: String,
        event: String,
        useTime: Long,
        map: MutableMap<String, String>
    ) {
        // Duration is written into the caller's own map, so that map keeps the added key after the
        // call.
        map["duration"] = useTime.toString()
        dispatchReport("reportUseTime", pageName, event, map)
    }

    //上报页面曝光
    fun reportPageView(logConfig: LogViewConfig) {
        // An explicit pageFrom wins; otherwise the page recorded by the last reportPerformance is
        // used.
        logConfig.params["page_from"] = logConfig.pageFrom ?: lastPageName
        logConfig.ops?.let {
            logConfig.params["ops"] = it
        }
        // toMap copies params before the task is queued, so later changes to params do not reach
        // this report.
        dispatchReport("reportPV", logConfig.pageName, "pv", logConfig.params.toMap())
    }

    //上报页面耗时，耗时从 startTime 起算
    fun reportPerformance(logConfig: LogViewConfig) {
        logConfig.params["page_from"] = logConfig.pageFrom ?: lastPageName
        // The result is only meaningful if startTime was read from elapsedRealtime; startTime
        // 10000 and now 12500 give "2500".
        logConfig.params["duration"] = (SystemClock.elapsedRealtime() - logConfig.startTime).toString()
        logConfig.params["is_load_success"] = logConfig.loadSuccess.toString()
        logConfig.ops?.let {
            logConfig.params["ops"] = it
        }
        dispatchReport("reportPT", logConfig.pageName, "pt", logConfig.params.toMap())

        // Runs after dispatch, so this report's own page_from still names the previous page; pages
        // with isRecordPage false never become page_from.
        if (!TextUtils.equals(lastPageName, logConfig.pageName) && logConfig.isRecordPage) {
            lastPageName = logConfig.pageName
        }
    }

    fun dispatchReport(
        category: String,
        pageName: String,
        event: String,
        map: Map<String, String>
    ) {
        ThreadSingleExecutor.INSTANCE.execute {
            // Every event dispatched here goes to both sendBundle and sendToBackend.
            doReportClick(category, event, pageName, map)
        }
    }

    fun sendToBackend(pageName: String, event: String, map: Map<String, String>) {
        ReportSender.send(pageName, event, map)
    }
    fun toJson(map: Map<String, String>): String {
        // An empty map yields "{}".
        return JSONObject(map as Map<*, *>?).toString()
    }
    /**
     * After a successful send, events in this set are also written to Logger2.info with their ext
     * and net_state; the init block fills it.
     */
    private val importantEvents = HashSet<String>()

    init {
        importantEvents.add("app_start")
        importantEvents.add("app_stop")
        importantEvents.add("download_click")
    }

    private var loginApi: ILoginApi? = null

    fun sendBundle(eventName: String, bundle: Bundle) {
        try {
            HeaderHelper.addHeaders(bundle)

            val vaId = AthenaAnalytics.p(Utils.getApp())
            bundle.putString("vaid", vaId)

            // The double check under the lock keeps the ARouter lookup to one thread at a time; a
            // null result is looked up again on the next call.
            if (loginApi == null) {
                synchronized(this) {
                    if (loginApi == null) {
                        loginApi = ARouter.getInstance().navigation(ILoginApi::class.java)
                    }
                }
            }

            // "myuserid" is added only when getUserInfo returns a user.
            loginApi?.let { api ->
                api.getUserInfo()?.let {
                    AthenaAnalytics.C((it.userType).toShort(),it.userId.toString())
                    bundle.putString("myuserid", it.userId.toString())
                }
            }

            ReportBuilder(eventName).params(bundle, null).send()
            if (importantEvents.contains(eventName)) {
                val ext = bundle.getString("ext")
                val netState = bundle.getString("net_state")
                Logger2.info("report", "event $eventName netState:$netState $ext", true)
            }
        } catch (e: Exception) {
            Logger2.error("report", "event $eventName exception", true)
        }
    }


    /**
     * Shared by click, show, use-time, PV and PT reports; category only changes the debug log
     * text.
     */
    private fun doReportClick(category: String, event: String, pageName: String, map: Map<String, String>) {
        Logger2.debug(TAG, "$category event=$event  pageName=$pageName map=$map")
        val bundle = Bundle()
        val state = toJson(map)
        bundle.putString("page_name", pageName)
        bundle.putString("ext",state)
        sendBundle(event, bundle)
        sendToBackend(pageName, event, map)
    }
}
