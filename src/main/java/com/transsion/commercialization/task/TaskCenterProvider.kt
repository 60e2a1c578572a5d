package com.transsion.commercialization.task

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.commercializationapi.ITaskCenterApi
import intercept.InterceptListener
import logging.Logger2

/**
 * A task center is used to complete the specified tasks in the form of tasks to obtain download opportunities
 */
@Route(path = "/commercialize/TaskCenterProvider")
class TaskCenterProvider : ITaskCenterApi {

    override fun init(context: Context) {}

    override fun triggerDownload2(listener: InterceptListener) {
        Logger2.info("co_psl_", "${getClassName()} --> triggerDownload() 下载拦截 --> 余额 --> 下载中心 --> 广告", true)
        // 按顺序组装拦截责任链：每日奖励 -> 下载任务 -> 广告
        val builder = InterceptHandler.Builder()
        // Order matters. The free daily bonus is tried first, then the download task, and ads come
        // last; each handler only passes on when it cannot resolve the request.
        builder.add(DailyBonusHandler()).add(DownloadInterceptHandler()).add(AdInterceptHandler())
        val interceptHandler = builder.build()
        interceptHandler?.doHandle2(listener)
    }

    override fun checkLogin(listener: InterceptListener) {
        triggerDownload2(listener)
    }

    fun getClassName(): String {
        return TaskCenterProvider::class.java.simpleName
    }
}
