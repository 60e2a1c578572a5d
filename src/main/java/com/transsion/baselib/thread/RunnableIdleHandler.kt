/*
 * Wraps a Runnable as a one-shot idle handler that runs once, then unregisters itself.
 */
package com.transsion.baselib.thread

class RunnableIdleHandler(
    private val mRunnable: Runnable
) : IdleTasks {
    override fun queueIdle(): Boolean {
        mRunnable.run()
        IdleTasks.registry.handlers.remove(this)
        return false
    }
}
