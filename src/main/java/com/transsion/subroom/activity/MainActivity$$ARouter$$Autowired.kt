/*
 * Copies launch extras from MainActivity's intent into its autowired fields whenever ARouter
 * injects the activity. Each read falls back to the field's current value, so a key missing from
 * the intent leaves that field unchanged. The three string extras are read only when the intent
 * carries an extras bundle.
 */
package com.transsion.subroom.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as MainActivity
        // Example: if tabIndex is already 2 and the intent has no "tabIndex" extra, getIntExtra
        // returns 2, so injecting again keeps the earlier value.
        target.tabIndex = target.intent.getIntExtra("tabIndex", target.tabIndex)
        target.secondTabIndex = target.intent.getIntExtra("secondTabIndex", target.secondTabIndex)
        target.subjectType =
            if (target.intent.extras == null) target.subjectType else target.intent.extras!!.getString(
                "subjectType",
                target.subjectType
            )
        target.channelId =
            if (target.intent.extras == null) target.channelId else target.intent.extras!!.getString(
                "channelId",
                target.channelId
            )
        target.filterType =
            if (target.intent.extras == null) target.filterType else target.intent.extras!!.getString(
                "filterType",
                target.filterType
            )
        target.isSplashAdLoaded =
            target.intent.getBooleanExtra("isSplashAdLoaded", target.isSplashAdLoaded)
    }
}
