/*
 * Shows a list of episodes as item views with an index, a lock icon, a selection state and a
 * download icon, and reports taps by list position. The unlockMode flag is fixed at construction
 * and decides both how each item view is built and which selection call it receives. A full bind
 * goes through bindEpisode, which reads the backing list. The payload overload refreshes only
 * state, and takes that state from an EpisodeItem payload rather than from the list.
 */
package com.galviza.downloader.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galviza.downloader.widget.DownloadShortTvEpItemView
import ui.EpisodeItem

class DownloadShortTvEpListAdapter(
    private val unlockMode: Boolean
) : RecyclerView.Adapter<DownloadShortTvEpListAdapter.EpisodeViewHolder>() {

    private val episodes = mutableListOf<EpisodeItem>()
    private var clickListener: ((Int) -> Unit)? = null

    /**
     * Returns the backing list itself, so callers who change it must also send the matching notify
     * calls.
     */
    val listData get() = episodes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = DownloadShortTvEpItemView(unlockMode, parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        bindEpisode(holder, position)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int, payloads: MutableList<Any>) {
        // The default super implementation runs the two-argument bind, so a full bind always comes
        // first and the payload item's state is then applied on top of it.
        super.onBindViewHolder(holder, position, payloads)
        // A payload carrying an updated episode refreshes only its state, not the index
        if (payloads.isNotEmpty()) {
            (payloads[0] as? EpisodeItem)?.let { newEp ->
                holder.episodeView.showLockImg(!newEp.isDownloadable)
                if (unlockMode) {
                    holder.episodeView.setSelectInUnlock(newEp.isSelected, newEp.isUnlockSelected)
                } else {
                    holder.episodeView.setSelect(newEp.isSelected)
                }
                if (newEp.isDownloadable) {
                    // For an episode that can't be downloaded, the download icon is not changed
                    // here.
                    holder.episodeView.showDownloadImg(newEp.containsEpisode)
                }
            }
        }
    }

    private fun bindEpisode(holder: EpisodeViewHolder, position: Int) {
        episodes[position].let { episode ->
            holder.episodeView.showIndex(episode.index)
            holder.episodeView.showLockImg(!episode.isDownloadable)
            if (unlockMode) {
                holder.episodeView.setSelectInUnlock(episode.isSelected, episode.isUnlockSelected)
            } else {
                holder.episodeView.setSelect(episode.isSelected)
            }
            if (episode.isDownloadable) {
                holder.episodeView.showDownloadImg(episode.containsEpisode)
            }
            // The listener keeps the position from this bind, so a tap reports the index held when
            // the item was last bound.
            holder.episodeView.setOnClickListener { onItemClick(position, it) }
        }
    }

    private fun onItemClick(position: Int, view: View) {
        // Does nothing when no listener has been set.
        clickListener?.run { this(position) }
    }

    override fun getItemCount() = episodes.size

    fun setClickListener(listener: ((Int) -> Unit)?) {
        clickListener = listener
    }

    class EpisodeViewHolder(val episodeView: DownloadShortTvEpItemView) :
        BaseViewHolder(episodeView)
}
