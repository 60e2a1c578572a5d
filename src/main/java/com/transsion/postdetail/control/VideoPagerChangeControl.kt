package com.transsion.postdetail.control

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.postdetail.adapter.PostDetailMultiAdapter
import app.view.ViewStateListener
import com.tn.lib.pager.PagerLayoutManager
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.ORPlayerView
import com.transsion.postdetail.R
import logging.Logger2

/**
 * Plays the page the pager shows: the one player view moves into the page's player_container
 * and plays the series' first episode. Ad pages and pages without a video play nothing.
 */
open class VideoPagerChangeControl(
    private val fragment: Fragment,
    private val fromComment: Boolean,
    private val adapter: PostDetailMultiAdapter?,
    private val player: VideoPlayer?,
    private val playerView: ORPlayerView?,
    private val manager: PagerLayoutManager?
) : ViewStateListener() {
    private var currentIndex = -1

    fun getCurrentIndex(): Int = currentIndex.coerceAtLeast(0)

    /** The first laid-out page starts playing once there is data. */
    override fun onViewAttached(view: View) {
        if (currentIndex < 0) manager?.getPosition(view)?.let { startPlay(it, false, view) }
    }

    override fun onViewUpdated(position: Int, isOn: Boolean, view: View) {
        startPlay(position, false, view)
    }

    /** A page leaving the screen stops the player only while it is the playing one. */
    override fun onViewSelected(isOn: Boolean, index: Int, view: View) {
        if (index == currentIndex && playerView?.parent == view.findViewById(R.id.player_container)) stopPlay()
    }

    override fun onViewChanged(position: Int, remap: Boolean, view: View) {
        Logger2.verbose("ImmVideoPlayer", "page selected, position = $position")
    }

    fun startPlay(position: Int, force: Boolean, view: View?) {
        if (!force && position == currentIndex) return
        val subject = adapter?.data?.getOrNull(position) ?: return
        stopPlay()
        currentIndex = position
        val url = subject.shortTVFirstEp?.video?.videoAddress?.url
        val container = view?.findViewById<FrameLayout>(R.id.player_container)
        if (subject.nonAdDelegate != null || container == null || url.isNullOrEmpty()) return
        playerView?.let { container.addView(it, 0) }
        player?.setDataSource(url)
        player?.prepare()
        player?.play()
    }

    fun stopPlay() {
        player?.stop()
        player?.reset()
        playerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    fun removeItem(position: Int) {
        if (position in 0 until (adapter?.data?.size ?: 0)) adapter?.removeAt(position)
    }

    fun addData(list: List<Subject>) {
        adapter?.addData(list)
    }

    /** New pages are laid out before the first one can start (onViewAttached does it). */
    fun notifyDataAdded() {
        if (currentIndex < 0) fragment.view?.requestLayout()
    }

    /** The fragment pauses and resumes the player itself; the pages stay as they are. */
    fun onHiddenChanged(hidden: Boolean) {}
}
