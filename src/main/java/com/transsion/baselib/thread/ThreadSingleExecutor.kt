package com.transsion.baselib.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import logging.Logger2
import threadfactory.NamedThreadFactory

/**
 * Tasks run one at a time, in submission order, on a single named thread shared by all callers.
 */
class ThreadSingleExecutor {
    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThreadSingleExecutor() }
    }

    private var executor: ExecutorService? = null


    init {
        executor = Executors.newSingleThreadExecutor(NamedThreadFactory("oneroom_single"))
    }


    fun execute(runnable: Runnable) {
        // An exception thrown by a task is logged rather than lost in a dropped Future, and does
        // not end the app.
        executor?.execute {
            try {
                runnable.run()
            } catch (e: Exception) {
                Logger2.error("ThreadSingleExecutor", "task failed", e)
            }
        }
    }
}
