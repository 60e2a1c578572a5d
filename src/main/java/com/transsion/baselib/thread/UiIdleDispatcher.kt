/*
 * Runs a Runnable once on the main thread when its message queue next goes idle, first recording
 * the handler in IdleTasks.registry.handlers, which RunnableIdleHandler clears after running.
 */
package com.transsion.baselib.thread

import android.os.Build
import android.os.Looper
import com.blankj.utilcode.util.ThreadUtils

object UiIdleDispatcher {
    val pendingTasks = mutableListOf<IdleTasks>()

    private fun registerIdleTask(uiTask: IdleTasks) {
        Looper.myQueue().addIdleHandler(uiTask)
    }

    fun post(runnable: Runnable) {
        val uiTask = RunnableIdleHandler(runnable)
        IdleTasks.registry.handlers.add(uiTask)
        // The idle handler must land on the main looper's queue whichever thread calls post.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Looper.myQueue().addIdleHandler(uiTask)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().queue.addIdleHandler(uiTask)
        } else {
            // Before API 23 the main queue can only be reached from the main thread
            ThreadUtils.runOnUiThread {
                registerIdleTask(uiTask)
            }
        }
    }
}
