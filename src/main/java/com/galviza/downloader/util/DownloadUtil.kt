package com.galviza.downloader.util

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.galviza.downloader.bean.DownloadListBean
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

    /**
     * The rows of a resource page, each stamped with the group, the page it was opened from and the
     * subject's name ([lastPageFrom] and [ops] are reported by the picker, not kept on the row).
     */
    fun toDownloadList(
        listData: DownloadListBean, groupId: String?, pageFrom: String, lastPageFrom: String, ops: String,
        subjectName: String
    ): List<DownloadBean> = listData.items.orEmpty().onEach {
        it.groupId = groupId
        it.pageFrom = pageFrom
        it.subjectName = subjectName
        it.totalTitleName = it.totalTitleName ?: subjectName
        it.isMultiresolution = (listData.resolutionList?.size ?: 0) > 1
    }

    /** Whether a download folder has been granted through the system folder picker. */
    fun isPermissionGranted(): Boolean =
        Utils.getApp().contentResolver.persistedUriPermissions.any { it.isWritePermission }

    /** The system folder picker, for the user to grant a download folder. */
    fun rootPathIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).addFlags(
        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
    )

    /** Whether storage access may still be asked for in the app (the user has not refused it for good). */
    fun canRequest(fragment: Fragment): Boolean =
        fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
