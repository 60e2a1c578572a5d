/*
 * Subscribes to events keyed by the payload's fully qualified class name. The lifecycle variant
 * gives the owner to the application-scope FlowEventBus, passing CREATED, the main dispatcher and
 * non-sticky delivery. The two coroutine variants each launch a child coroutine that calls
 * observeWithoutLifecycle, either on the application bus or on a bus held by a given
 * ViewModelStoreOwner.
 */
package com.galviza.flow.event

import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 在页面中接收并处理事件。
 * 在Activity/Fragment中调用。
 */
@Keep
@MainThread
inline fun <reified T : Any> LifecycleOwner.observeEvent(noinline onReceived: (T) -> Unit): Job {
    // The key comes from the reified static type T, so it must match the type used by postEvent
    // for the callback to fire.
    return AppScopeVMlProvider
        .getApplicationScopeViewModel(FlowEventBus::class.java)
        .observeEvent(
            this, T::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, onReceived
        )
}

/**
 * 不依赖生命周期的订阅方式：在当前协程作用域中订阅应用级事件总线
 */
@Keep
inline fun <reified T : Any> CoroutineScope.observeEvent(
    isSticky: Boolean,
    noinline onReceived: (T) -> Unit
): Job {
    // The returned Job is the launched coroutine, so cancelling it or its scope cancels the
    // subscription call inside.
    return launch {
        AppScopeVMlProvider
            .getApplicationScopeViewModel(FlowEventBus::class.java)
            .observeWithoutLifecycle(T::class.java.name, isSticky, onReceived)
    }
}

/**
 * 不依赖生命周期的订阅方式：订阅[scope]范围内的事件总线
 */
@Keep
inline fun <reified T : Any> CoroutineScope.observeEvent(
    scope: ViewModelStoreOwner,
    isSticky: Boolean,
    noinline onReceived: (T) -> Unit
): Job {
    return launch {
        // ViewModelProvider gives the FlowEventBus stored in scope, creating one on first use, so
        // application-scope posts reach it only if scope is that same store.
        ViewModelProvider(scope)
            .get(FlowEventBus::class.java)
            .observeWithoutLifecycle(T::class.java.name, isSticky, onReceived)
    }
}
