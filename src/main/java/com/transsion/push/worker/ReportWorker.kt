/*
 * Defines a WorkManager coroutine worker whose only work is logging the current time and reporting
 * success.
 */
package com.transsion.push.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import logging.Logger2

class ReportWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    companion object {
        private const val TAG = "ReportWorker"
    }

    /**
     * Result.failure() tells WorkManager the work failed without retrying; it is reached only if
     * logging throws.
     */
    override suspend fun doWork(): Result {
        return try {
            // 这里是您实际执行的后台工作
            Logger2.info(TAG, "ReportWorker doWork ${System.currentTimeMillis()}")
            Result.success()
        } catch (e: Exception) {
            // 记录错误并返回失败结果
            e.printStackTrace()
            Result.failure()
        }
    }
}
