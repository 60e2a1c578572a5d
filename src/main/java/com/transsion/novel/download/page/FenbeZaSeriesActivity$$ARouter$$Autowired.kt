/*
 * Copies the `subjectId` and `novelId` routing extras from the intent into a
 * `FenbeZaSeriesActivity`'s fields during injection.
 */
package com.transsion.novel.download.page

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FenbeZaSeriesActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type fails this cast with a `ClassCastException`.
        val substitute: FenbeZaSeriesActivity = target as FenbeZaSeriesActivity
        // `getString` with a default returns the current field value when the key is absent, so
        // null extras and a missing key both leave the field unchanged.
        substitute.subjectId =
            if (substitute.intent.extras == null) substitute.subjectId else substitute.intent.extras!!
                .getString("subjectId", substitute.subjectId)
        substitute.novelId =
            if (substitute.intent.extras == null) substitute.novelId else substitute.intent.extras!!
                .getString("novelId", substitute.novelId)
    }
}
