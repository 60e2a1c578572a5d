/*
 * Fills RankAllActivity's category and tabId fields from its launch intent when ARouter injects
 * the activity.
 */
package com.transsion.home.rank

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the route extras "category" and "tabId" into [RankAllActivity]'s fields.
 */
open class `RankAllActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if injection targets anything but a RankAllActivity.
        val rankAllActivity = target as RankAllActivity
        val extras = rankAllActivity.intent.extras
        // With no extras bundle or no "category" key the field keeps its current value, and tabId
        // likewise falls back to its existing value, 0 unless set earlier.
        rankAllActivity.category = if (extras == null) rankAllActivity.category else extras.getString("category", rankAllActivity.category)
        rankAllActivity.tabId = rankAllActivity.intent.getIntExtra("tabId", rankAllActivity.tabId)
    }
}
