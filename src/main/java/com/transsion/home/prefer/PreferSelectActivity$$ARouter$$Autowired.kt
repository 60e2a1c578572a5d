package com.transsion.home.prefer

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PreferSelectActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PreferSelectActivity
        // The field keeps its current value, false by default, when the intent has no such extra.
        substitute.preferSelect = substitute.intent.getBooleanExtra("prefer_select_value", substitute.preferSelect)
    }
}
