package com.galviza.downloader.fragment

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.galviza.downloader.adapter.DownloadShortTvEpListAdapter
import com.transsion.moviedetailapi.bean.Subject
import downloader.view.ShortTvDownloadBinding
import ui.EpisodeItem

/**
 * The short TV download panel: the series' episodes in a grid, an episode the user has not
 * unlocked shown locked, with a loading cover over it until the grid is filled.
 */
class DownloadReDetectorShortTVFragment : DownloadReDetectorBaseFragment<ShortTvDownloadBinding>() {

    var subject: Subject? = null
    var adapter: DownloadShortTvEpListAdapter? = null

    /** Number of episode cells in the grid. */
    val itemCount: Int get() = adapter?.itemCount ?: 0

    override fun getViewBinding(inflater: LayoutInflater): ShortTvDownloadBinding =
        ShortTvDownloadBinding.inflate(inflater)

    override fun isLazyLoad(): Boolean = false

    override fun initData() {
        subject = arguments?.getSerializable("extra_subject") as Subject?
        adapter = DownloadShortTvEpListAdapter(false)
        mViewBinding?.recyclerView?.layoutManager = GridLayoutManager(context, 5)
        mViewBinding?.recyclerView?.adapter = adapter
    }

    override fun lazyLoadData() {
        val subject = subject ?: return
        val unlocked = subject.unlockedEps.orEmpty().toSet()
        adapter?.listData?.addAll((1..subject.totalEpisode).map {
            EpisodeItem(subject.subjectId ?: "", it, isDownloadable = it in unlocked)
        })
        adapter?.notifyDataSetChanged()
        hideAdFrame()
    }

    companion object {
        fun newInstance(subject: Subject?): DownloadReDetectorShortTVFragment =
            DownloadReDetectorShortTVFragment().apply { arguments = bundleOf("extra_subject" to subject) }
    }
}
