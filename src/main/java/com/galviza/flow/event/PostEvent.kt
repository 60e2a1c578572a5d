/*
 * Posts data to the application-scope FlowEventBus, keyed by T's class name, after delay.
 */
package com.galviza.flow.event

import androidx.annotation.Keep

/**
 * 发送事件：可在任意情况下使用: Activity/Fragment/ViewModel/Widget/Util/...
 */
@Keep
inline fun <reified T : Any> postEvent(data: T, delay: Long = 0) {
    AppScopeVMlProvider
        .getApplicationScopeViewModel(FlowEventBus::class.java)
        .postEvent(T::class.java.name, data, delay)
}
