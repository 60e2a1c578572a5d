/*
 * Copies the "tabId" intent extra into ContentRecommendActivity.tabId when ARouter injects that
 * activity. When the extra is absent, the field keeps its current value.
 */
package com.transsion.home.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ContentRecommendActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    @Override
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is given anything other than a ContentRecommendActivity.
        val substitute = target as ContentRecommendActivity
        substitute.tabId = substitute.getIntent().getIntExtra("tabId", substitute.tabId)
    }
}
