/*
 * Shows a list of episodes as RecyclerView cells of ShortTvEpisodeItemView, marking the playing
 * episode and each episode's lock and download state. A full bind sets the index, the playing
 * marker, the click handler and the status. setPlayingEpisode stores the new playing id and
 * notifies the old and new rows with their Episode as payload, so they rebind through the payload
 * overload. The episodes list is filled from outside, and the adapter itself sends no notification
 * when it changes.
 */
package com.transsion.postdetail.shorttv.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.postdetail.shorttv.widget.ShortTvEpisodeItemView
import episode.Episode
import callback.ResultCallback

class ShortTvEpisodeListAdapter : RecyclerView.Adapter<ShortTvEpisodeListAdapter.EpisodeViewHolder>() {

    /**
     * Rows are read by position from this list, so callers must notify the adapter after changing
     * it.
     */
    val episodes = mutableListOf<Episode>()
    private var onItemClickListener: ResultCallback<Int>? = null
    /**
     * Compared against Episode.ep, not against a position; -1 means no episode is marked as
     * playing.
     */
    private var playingEpisodeId = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpisodeViewHolder {
        return EpisodeViewHolder(
            ShortTvEpisodeItemView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

    override fun onBindViewHolder(
        holder: EpisodeViewHolder,
        position: Int
    ) {
        val episode = episodes[position]
        holder.episodeView.showIndex(episode.ep)
        holder.episodeView.showPlayingImg(episode.ep == playingEpisodeId)
        holder.episodeView.setOnClickListener {
            // Reports the position captured when the cell was bound, which callers can use as an
            // index into episodes.
            onItemClickListener?.invoke(position)
        }
        updateEpisodeStatus(episode, holder)
    }

    override fun onBindViewHolder(
        holder: EpisodeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base implementation delegates to the two-argument bind, so the playing marker is
        // refreshed here too, not only the status.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            if (payload is Episode) {
                updateEpisodeStatus(payload, holder)
            }
        }
    }

    override fun getItemCount() = episodes.size

    fun setOnItemClickListener(listener: ResultCallback<Int>?) {
        onItemClickListener = listener
    }

    // Refreshes both the previously playing item and the newly playing one.
    fun setPlayingEpisode(episodeId: Int) {
        if (episodeId != playingEpisodeId) {
            // The lookup must run before playingEpisodeId is reassigned, or it would find the new
            // episode. For example, going from ep 3 to ep 5 finds ep 3's row first, then ep 5's
            // row.
            var preIndex = episodes.indexOfFirst { it.ep == playingEpisodeId }
            playingEpisodeId = episodeId
            if (preIndex >= 0)
                notifyItemChanged(preIndex, episodes[preIndex])
            var curIndex = episodes.indexOfFirst { it.ep == episodeId }
            if (curIndex >= 0)
                notifyItemChanged(curIndex, episodes[curIndex])
        }
    }

    /**
     * Locked episodes show the lock image and hide the download indicator; unlocked ones clear the lock image.
     */
    fun updateEpisodeStatus(episode: Episode, holder: EpisodeViewHolder) {
        if (episode.unlocked) {
            // A reused cell may still carry a locked episode's lock image.
            holder.episodeView.showLockImg(false)
            // Only statuses 2 through 6 show the indicator, since until excludes 7.
            if (episode.downloadStatus in 2 until 7) {
                holder.episodeView.showDownloadStatus(true)
            } else {
                holder.episodeView.showDownloadStatus(false)
            }
        } else {
            holder.episodeView.showLockImg(true)
            holder.episodeView.showDownloadStatus(false)
        }
    }

    /**
     * Keeps the item view typed so binding code can call its show methods without casting.
     */
    class EpisodeViewHolder(
        val episodeView: ShortTvEpisodeItemView
    ) : BaseViewHolder(episodeView)

}
