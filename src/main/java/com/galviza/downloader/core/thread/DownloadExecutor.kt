/*
 * Runs download tasks on a thread pool held in the companion object, so every DownloadExecutor
 * shares it. Each constructor call builds a new pool and replaces the stored one, so callers
 * should use the lazily created instance. Up to 64 tasks wait in the queue; after that,
 * CallerRunsPolicy runs a task on the thread that submitted it.
 */
package com.galviza.downloader.core.thread

import limits.PoolSizes
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class DownloadExecutor {

    init {
        executor = ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            20,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory,
            ThreadPoolExecutor.CallerRunsPolicy()
        ).apply {
            // Lets core threads end after 20 idle seconds too, so an idle pool keeps no threads.
            allowCoreThreadTimeOut(true)
        }
    }

    fun execute(task: Runnable) {
        executor?.execute(task)
    }

    class BackgroundThread(r: Runnable, name: String) : Thread(r, name) {
        init {
            priority = NORM_PRIORITY
        }
    }

    companion object {
        val instance: DownloadExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadExecutor()
        }

        private val showProcessorsCount = Runtime.getRuntime().availableProcessors()
        private var executor: ThreadPoolExecutor? = null
        val corePoolSize = PoolSizes.clamp(showProcessorsCount, 8)
        private val maxPoolSize = PoolSizes.clamp(showProcessorsCount, 8)

        private val workQueue = LinkedBlockingQueue<Runnable>(64)

        private val threadFactory: ThreadFactory = object : ThreadFactory {
            private val threadCount = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                // The counter starts at 1, so threads are named or_download_1, or_download_2 and
                // so on.
                return BackgroundThread(r, "or_download_" + threadCount.getAndIncrement())
            }
        }
    }
}
