/*
 * A lazy singleton that wraps state changes in event objects. Each is posted to the
 * application-scope FlowEventBus with no delay, keyed by the event class name. Observers typed as
 * EventById, PublishEvent or WatchLaterEvent through the reified helpers therefore receive them.
 */
package com.galviza.flow.event.sync

import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import com.galviza.flow.event.sync.event.PublishEvent
import com.galviza.flow.event.sync.event.WatchLaterEvent
import event.EventById

/**
 * 同步变动的状态
 */
class SyncManager private constructor() {
    companion object {
        /**
         * Created once on first access, under a lock.
         */
        val INSTANCE: SyncManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SyncManager() }
    }

    fun postEventById(postId: String) {
        val eventById = EventById(postId)
        AppScopeVMlProvider
            .getApplicationScopeViewModel(FlowEventBus::class.java)
            .postEvent(EventById::class.java.name, eventById, 0)
    }

    fun postPublishEvent(postId: String, cover: String?, posts: Int) {
        try {
            val publishEvent = PublishEvent(postId, cover, posts)
            AppScopeVMlProvider
                .getApplicationScopeViewModel(FlowEventBus::class.java)
                .postEvent(PublishEvent::class.java.name, publishEvent, 0)
        } catch (e: Exception) {
            // If building or posting throws, the event is rebuilt with a null cover and posted
            // again. A second failure is not caught.
            val publishEvent = PublishEvent(postId, null, posts)
            AppScopeVMlProvider
                .getApplicationScopeViewModel(FlowEventBus::class.java)
                .postEvent(PublishEvent::class.java.name, publishEvent, 0)

        }

    }

    fun postWatchLater(status: Int, subjectId: String) {
        // This reduces to status != 1, so only status 1 makes the first argument true; 0, 2 or -1
        // give false.
        val isRemove: Boolean = status == 0 || status != 1
        val watchLaterEvent = WatchLaterEvent(!isRemove, subjectId)
        AppScopeVMlProvider
            .getApplicationScopeViewModel(FlowEventBus::class.java)
            .postEvent(WatchLaterEvent::class.java.name, watchLaterEvent, 0)
    }
}
