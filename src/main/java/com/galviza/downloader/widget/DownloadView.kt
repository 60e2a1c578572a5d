package com.galviza.downloader.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.galviza.downloader.DownloadManagerApi

/**
 * The download button on a title's card: a download mark, or a play mark once the card offers
 * play (setShowPlayType) or its resource is downloaded (setShowType).
 */
class DownloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var isPlayType = false
        private set

    init {
        setImageResource(android.R.drawable.stat_sys_download)
    }

    fun setShowPlayType() {
        isPlayType = true
        setImageResource(android.R.drawable.ic_media_play)
    }

    /** The play mark once the resource (any episode, for a series) is downloaded, else the download mark. */
    fun setShowType(subjectId: String?, resourceId: String?, isSeries: Boolean) {
        if (DownloadManagerApi.getInstance().hasDownloaded(subjectId, resourceId, isSeries)) return setShowPlayType()
        isPlayType = false
        setImageResource(android.R.drawable.stat_sys_download)
    }
}
