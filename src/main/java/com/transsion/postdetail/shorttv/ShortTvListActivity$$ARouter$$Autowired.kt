/*
 * Copies launch extras from the activity's intent into a ShortTvListActivity's fields, and also
 * fetches a SerializationService from ARouter and keeps it in a field. Each read passes the
 * field's current value as the default, so a missing key leaves the field unchanged.
 */
package com.transsion.postdetail.shorttv

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.moviedetailapi.bean.Subject

class `ShortTvListActivity$$ARouter$$Autowired` : ISyringe {

    /**
     * The target must be a ShortTvListActivity, because a null or differently typed target makes
     * the cast throw.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java) as SerializationService?
        val substitute = target as ShortTvListActivity
        // With no "ep" extra, the field keeps its own default of -1.
        substitute.episodeIndex = substitute.intent.getIntExtra("ep", substitute.episodeIndex)
        substitute.startMs = substitute.intent.getLongExtra("ms", substitute.startMs)
        // The key is spelled "historyFist", and it only matches because start() writes the same
        // spelling.
        substitute.isHistoryFirst =
            substitute.intent.getBooleanExtra("historyFist", substitute.isHistoryFirst)
        // Unlike the other fields, subject has no fallback, so a missing "item_object" resets it
        // to null. subjectId is read only when the intent has an extras bundle.
        substitute.subject =
            substitute.intent.getSerializableExtra("item_object") as Subject?
        substitute.subjectId =
            if (substitute.intent.extras == null) substitute.subjectId else substitute.intent.extras!!.getString(
                "id",
                substitute.subjectId
            )
        substitute.isDownload = substitute.intent.getBooleanExtra("download", substitute.isDownload)
    }

    private var serializationService: SerializationService? = null
}
