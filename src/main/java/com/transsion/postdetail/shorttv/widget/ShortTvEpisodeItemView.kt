/*
 * Inflates R.layout.item_short_tv_episode into itself and keeps its four child views. It then
 * shows the episode number and toggles the three marks when its caller asks.
 */
package com.transsion.postdetail.shorttv.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.transsion.postdetail.R

/** One cell of the episode sheet: the episode number with its playing, download and lock marks. */
class ShortTvEpisodeItemView(context: Context) : FrameLayout(context) {

    private val index: TextView
    private val playing: ImageView
    private val download: ImageView
    private val lock: ImageView

    init {
        // The layout is attached to this FrameLayout, so the findViewById calls below search the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.item_short_tv_episode, this, true)
        index = findViewById(R.id.tv_episode_index)
        playing = findViewById(R.id.iv_episode_playing)
        download = findViewById(R.id.iv_episode_download)
        lock = findViewById(R.id.iv_episode_lock)
    }

    fun showIndex(ep: Int) {
        index.text = ep.toString()
    }

    fun showPlayingImg(show: Boolean) {
        // Hidden marks are GONE, not INVISIBLE, so they take no space in the cell; the other two
        // show methods work the same way.
        playing.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showDownloadStatus(show: Boolean) {
        download.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLockImg(show: Boolean) {
        lock.visibility = if (show) View.VISIBLE else View.GONE
    }
}
