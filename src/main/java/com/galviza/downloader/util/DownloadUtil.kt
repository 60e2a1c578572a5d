package com.galviza.downloader.util

import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.Cover
import com.transsion.moviedetailapi.bean.Media
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.Video
import com.transsion.moviedetailapi.bean.Subject

object DownloadUtil {
    /**
     * The subject a downloaded episode belongs to, as the short-TV detail page reads it from
     * "item_object".
     */
    fun buildItemObject(bean: DownloadBean): Subject {
        return Subject(
            subjectId = bean.subjectId,
            subjectType = if (bean.isShotTV) SubjectType.SHORT_TV.value else null,
            title = bean.subjectName ?: bean.totalTitleName ?: bean.name
        ).apply {
            cover = Cover(url = bean.cover, thumbnail = bean.thumbnail)
            isSeries = bean.isSeries
            totalEpisode = bean.totalEpisode
        }
    }

    /** Downloaded short-TV episodes as player items: unlocked, playing the local file when complete. */
    fun toShortTvItems(beans: List<DownloadBean>): List<ShortTVItem> = beans.map { bean ->
        ShortTVItem(
            id = bean.resourceId,
            subjectId = bean.subjectId,
            ep = bean.ep,
            se = bean.se,
            video = Media(videoAddress = Video(url = if (bean.isCompleted()) bean.path else bean.url)),
            lockStatus = 1,
            downloadStatus = bean.status,
            playProgress = bean.readProgress
        )
    }
}
