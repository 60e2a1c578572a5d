/*
 * Provides one shared thread pool for download work, reached through the lazily built INSTANCE.
 * Reading INSTANCE for the first time runs the init block, which fills the companion's executor,
 * so executor stays null until then. The pool keeps core and max sizes equal, lets idle threads
 * end after 20 seconds, queues up to 64 waiting tasks and, once that queue is full, runs the new
 * task on the submitting thread.
 */
package com.transsion.base.download.core

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class DownloadExecutor private constructor() {
    init {
        // With core equal to max, the pool never grows past core; when all threads are busy and 64
        // tasks wait, CallerRunsPolicy runs the next task on the caller's thread, and
        // allowCoreThreadTimeOut lets the pool shrink to zero threads when idle.
        executor =
            ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                20,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory,
                ThreadPoolExecutor.CallerRunsPolicy()
            ).apply { allowCoreThreadTimeOut(true) }
    }

    fun execute(runnable: Runnable) {
        // If executor is null the runnable is not run at all.
        executor?.execute(runnable)
    }

    class BackgroundThread(runnable: Runnable, name: String?) : Thread(runnable, name) {
        init {
            priority = NORM_PRIORITY
        }
    }

    companion object {

        var executor: ThreadPoolExecutor? = null
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadExecutor()
        }

        private val cpuCount = Runtime.getRuntime().availableProcessors()

        /**
         * Both sizes are at least 6: a 4-core device gets 6 threads, an 8-core device gets 8.
         */
        private val corePoolSize = cpuCount.coerceAtLeast(6)

        private val maxPoolSize = cpuCount.coerceAtLeast(6)

        private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(64)

        private val threadFactory = object : ThreadFactory {
            private val counter = AtomicInteger(1)
            override fun newThread(runnable: Runnable): Thread {
                // Threads are named or_download_1, or_download_2 and so on, in creation order.
                return BackgroundThread(runnable, "or_download_" + counter.getAndIncrement())
            }
        }

    }
}
