/*
 * Keeps, per key, one plain MutableSharedFlow and one sticky flow with replay 1, created on first
 * use under a lock. postEvent emits to both after the delay, so a sticky observer that attaches
 * later still receives the last value. Plain observers see only events posted while they collect.
 * Each value reaches its callback through invokeReceived, which logs callback errors through
 * FlowEventConfig.logger instead of throwing.
 */
package com.galviza.flow.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 应用级事件总线：每个事件名（通常是事件类的全名）一条 SharedFlow，粘性事件另有一条保留最后一个值的 Flow。
 */
class FlowEventBus : ViewModel() {

    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    /**
     * Synchronized because the HashMaps are not thread-safe, and concurrent first calls for one
     * key must get the same flow.
     */
    @Synchronized
    private fun getEventFlow(key: String, isSticky: Boolean): MutableSharedFlow<Any> {
        val flows = if (isSticky) stickyEventFlows else eventFlows
        return flows.getOrPut(key) {
            // The unbounded extra buffer means emit never suspends for slow collectors.
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }
    }

    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        key: String,
        minActiveState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job {
        FlowEventConfig.logger?.onMessage("observe event: $key")
        return lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the owner falls below minActiveState and restarts when it
            // returns; plain events posted in between are lost, while the sticky flow replays its
            // last value.
            lifecycleOwner.repeatOnLifecycle(minActiveState) {
                // Each value is handled in its own child coroutine on dispatcher, so on a
                // multi-threaded dispatcher callbacks for successive values may run out of order.
                getEventFlow(key, isSticky).collect { value ->
                    launch(dispatcher) { invokeReceived(key, value, onReceived) }
                }
            }
        }
    }

    suspend fun <T : Any> observeWithoutLifecycle(key: String, isSticky: Boolean, onReceived: (T) -> Unit) {
        getEventFlow(key, isSticky).collect { value -> invokeReceived(key, value, onReceived) }
    }

    fun postEvent(key: String, event: Any, delay: Long) {
        FlowEventConfig.logger?.onMessage("post event: $key")
        // Every post goes to both flows, each emit in its own viewModelScope coroutine after delay
        // milliseconds.
        listOf(getEventFlow(key, false), getEventFlow(key, true)).forEach { flow ->
            viewModelScope.launch {
                delay(delay)
                flow.emit(event)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> invokeReceived(key: String, value: Any, onReceived: (T) -> Unit) {
        try {
            // The cast to the erased T never fails here; a mismatch throws ClassCastException
            // where onReceived uses the value, and the first catch logs it.
            onReceived(value as T)
        } catch (e: ClassCastException) {
            FlowEventConfig.logger?.onMessageWithData("class cast error on message received: $key", e.toString())
        } catch (e: Exception) {
            FlowEventConfig.logger?.onMessageWithData("error on message received: $key", e.toString())
        }
    }
}
