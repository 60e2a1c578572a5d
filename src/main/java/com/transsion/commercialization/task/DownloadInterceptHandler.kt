/*
 * Second link of the intercept chain. It shows a download task dialog when today's download count
 * is below the appDownloads limit from business_guide_config and PslManager reports a PSL link
 * ready; otherwise it passes the listener to the next handler. The dialog's dismiss action decides
 * the outcome: giving up fails the listener, finishing the task records it in CoMmkv and succeeds,
 * and a third action forwards to the next handler. Config errors are logged and treated as not
 * needing the dialog.
 */
package com.transsion.commercialization.task

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.commercialization.CoMmkv
import com.transsion.commercialization.R
import com.transsion.commercialization.belnodex.PslManager
import intercept.InterceptListener
import logging.Logger2
import toast.ToastFacade

/**
 * 下载拦截器，完成下载任务，获取下载机会
 */

class DownloadInterceptHandler : InterceptHandler() {

    override fun doHandle2(listener: InterceptListener) {
        Logger2.info("co_psl_", "${handlerName} --> doHandle() -- 下载 -- 完成下载任务获取下载机会", true)
        // 判断是否需要弹出下载弹窗，如不需要则交给下一个处理器
        if (!isNeedShowDownloadDialog2()) {
            next?.doHandle2(listener)
            // The return stops the PSL check and the dialog from running once the request has been
            // forwarded.
            return
        }
        // 检查是否已经获取PSL链接
        val isGetPsl = PslManager.isPslReady()
        // Even with tasks left, the dialog is skipped until a PSL link is ready, and the chain
        // moves on.
        if (isGetPsl) {
            showDownloadDialog(listener)
        } else {
            next?.doHandle2(listener)
        }
    }

    // 当天下载数小于配置的下载次数（默认2次），则显示下载弹框
    fun isNeedShowDownloadDialog2(): Boolean {
        try {
            val configBean = ConfigManager.getInstance().getConfig("business_guide_config")
            // Default limit when the config or appDownloads is absent. For example, appDownloads =
            // 3 with 3 downloads today gives 3 < 3 = false, so the dialog is skipped.
            var maxTimeCount = 2 // 默认为2
            if (configBean != null) {
                val value = configBean.value
                if (value != null) {
                    val obj = GsonUtils.fromJson(value, JsonObject::class.java)
                    val download = obj.get("appDownloads")
                    if (download != null) {
                        maxTimeCount = download.asInt
                    }
                    val todayDownloadCount = CoMmkv.getTodayDownloadCount()
                    val isNeedShow = todayDownloadCount < maxTimeCount
                    logDialogCheck("111", isNeedShow, maxTimeCount, todayDownloadCount)
                    return isNeedShow
                }
            }
            val todayDownloadCount = CoMmkv.getTodayDownloadCount()
            val isNeedShow = todayDownloadCount < maxTimeCount
            logDialogCheck("222", isNeedShow, maxTimeCount, todayDownloadCount)
            return isNeedShow
        } catch (e: Throwable) {
            Logger2.error("co_psl_", "${handlerName} --> isNeedShowDownloadDialog() --> error = $e", true)
            // Returning false on any error, including a non-numeric appDownloads, lets the chain
            // continue instead of stopping at this step.
            return false
        }
    }

    private fun logDialogCheck(
        scenario: String,
        isNeedShow: Boolean,
        maxTimeCount: Int,
        todayDownloadCount: Int,
    ) {
        val message =
            "$handlerName --> isNeedShowDownloadDialog()" +
                scenario +
                " --> appDownloads = $maxTimeCount -- todayDownloadCount = $todayDownloadCount"
        if (isNeedShow) {
            Logger2.info("co_psl_", "$message --> 下载任务没有完成", true)
        } else {
            Logger2.info("co_psl_", "$message --> 下载任务已经完成", true)
        }
    }

    // 显示下载拦截弹框
    private fun showDownloadDialog(listener: InterceptListener) {
        val dialog = DownloadInterceptDialog()
        // 1：用户放弃；2：完成下载任务；3：交给下一个处理器
        dialog.setDismissCallback { action ->
            when (action) {
                1 -> {
                    ToastFacade.show(Utils.getApp().getString(R.string.co_cancel_tips))
                    Logger2.error("co_psl_", "$handlerName --> 用户放弃下载任务", true)
                    listener.onFail()
                }

                2 -> {
                    CoMmkv.recordDownloadTask()
                    listener.onSuccess()
                }

                3 -> {
                    next?.doHandle2(listener)
                }
            }
        }
        dialog.showDialog(ActivityUtils.getTopActivity(), handlerName)
    }
}
