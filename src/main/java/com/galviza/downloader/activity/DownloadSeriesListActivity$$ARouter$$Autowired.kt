/*
 * Copies launch extras into DownloadSeriesListActivity. Inject reads "extra_name" into seriesName
 * and keeps the field's current value when there are no extras or no such key.
 */
package com.galviza.downloader.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DownloadSeriesListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a DownloadSeriesListActivity fails here with a
        // ClassCastException.
        val substitute = target as DownloadSeriesListActivity
        val bundle: Bundle? = substitute.intent.extras
        substitute.seriesName = if (null == bundle) substitute.seriesName else bundle.getString("extra_name", substitute.seriesName)
    }
}
