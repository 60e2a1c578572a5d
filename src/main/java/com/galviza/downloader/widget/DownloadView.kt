package com.galviza.downloader.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The download button on a title's card: a download mark, or a play mark once the card offers
 * play (setShowPlayType).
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
}
