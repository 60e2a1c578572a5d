/*
 * Launches a suspend block in the ViewModel's scope; any throwable goes first to the optional
 * onError, then to a report tagged with the caller.
 */
package com.cloud.browse.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ViewModel.launchWithCatch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (suspend (Throwable) -> Unit)? = null
): Unit {
    // Read before launch, so the trace holds the synchronous caller rather than coroutine frames.
    val stacks = Thread.currentThread()
        .stackTrace
    viewModelScope.launch {
        try {
            block()
        } catch (throwable: Throwable) {
            onError?.invoke(throwable)
            // Uses the fourth frame as Class$method, or the ViewModel's class name if the trace
            // has three frames or fewer.
            val requestInfo = if (stacks.size > 3) stacks[3].let { "${it.className}\$${it.methodName}" }
            else this@launchWithCatch.javaClass.name
            reportError(throwable, requestInfo)
        }
    }
}
private fun reportError(t: Throwable, source: String) {
    handleError(t, source)
}

private fun handleError(t: Throwable, source: String): Unit {   }
