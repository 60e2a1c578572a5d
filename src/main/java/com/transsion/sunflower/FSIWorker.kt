/*
 * A WorkManager job that asks the FSNManager instance, when one is returned, to trigger with the
 * tag fsi_worker.
 */
package com.transsion.sunflower

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class FSIWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val context = context

    companion object {

    }

    override fun doWork(): Result {
        // runCatching swallows any failure, so the job reports success whether or not the trigger
        // ran.
        runCatching {
            val fsnManager = FSNManager.getInstance()
            fsnManager?.let {
                it.trigger("fsi_worker")
            }
        }
        return Result.success()
    }

}
