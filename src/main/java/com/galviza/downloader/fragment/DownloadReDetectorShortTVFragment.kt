package com.galviza.downloader.fragment

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.adapter.DownloadShortTvEpListAdapter
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.viewmodel.DownloadSharedViewModel
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.shorttv.ShortTvApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import downloader.view.ShortTvDownloadBinding
import ui.EpisodeItem

/**
 * The short TV download panel: the series' episodes in a grid, an episode the user has not
 * unlocked shown locked, with a loading cover over it until the grid is filled. A tap on an unlocked
 * episode not yet downloaded starts its download, on a locked one opens the coin unlock in the same
 * sheet; the play label closes the panel over the player.
 */
class DownloadReDetectorShortTVFragment : DownloadReDetectorBaseFragment<ShortTvDownloadBinding>() {

    var subject: Subject? = null
    var adapter: DownloadShortTvEpListAdapter? = null
    private val sharedViewModel: DownloadSharedViewModel by activityViewModels()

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

    override fun initListener() {
        adapter?.setClickListener { onEpisodeClick(it) }
        mViewBinding?.tvPlay?.setOnClickListener { closePage() }
        // Episodes the unlock panel opened become downloadable.
        sharedViewModel.unlockedList.observe(viewLifecycleOwner) { unlocked ->
            val eps = unlocked.orEmpty().map { it.episode }.toSet()
            val cells = adapter?.listData ?: return@observe
            val first = cells.indexOfFirst { it.episode in eps }
            if (first < 0) return@observe
            cells.filter { it.episode in eps }.forEach { it.isDownloadable = true }
            subject?.unlockedEps = subject?.unlockedEps.orEmpty() + eps
            notifyItemsChangedFromStart(Ref.IntRef().apply { element = first })
        }
    }

    override fun lazyLoadData() {
        val subject = subject ?: return
        val unlocked = subject.unlockedEps.orEmpty().toSet()
        lifecycleScope.launch {
            val downloaded = DownloadEsHelper.getInstance().queryShortTvDownloads(subject.subjectId).map { it.ep }.toSet()
            adapter?.listData?.addAll((1..subject.totalEpisode).map {
                EpisodeItem(subject.subjectId ?: "", it, isDownloadable = it in unlocked, containsEpisode = it in downloaded)
            })
            adapter?.notifyDataSetChanged()
            updatePlayLabel(ShortTVPlayDaoProvider().queryBySubjectId(subject.subjectId ?: ""))
            hideAdFrame()
        }
    }

    /** Downloads the episode from the address its episode page gives; a locked or downloaded one stays as it is. */
    private fun onEpisodeClick(position: Int) {
        val subject = subject ?: return
        val item = adapter?.listData?.getOrNull(position) ?: return
        if (!item.isDownloadable) {
            showUnlock(item)
            return
        }
        if (item.containsEpisode) return
        lifecycleScope.launch {
            val api = NetServiceGenerator.getInstance().getService(ShortTvApi::class.java)
            val page = runCatching { api.getEpisodeInfoPage(item.subjectId, item.episode, item.episode) }.getOrNull()
            val url = page?.data?.items?.firstOrNull { it.ep == item.episode }?.video?.videoAddress?.url ?: return@launch
            DownloadManagerApi.instance().addDownloadTask(
                DownloadBean(url = url, subjectId = subject.subjectId, name = subject.title, subjectName = subject.title).apply {
                    ep = item.episode
                    totalEpisode = subject.totalEpisode
                    isSeries = true
                    isShotTV = true
                    cover = subject.cover?.url
                }
            )
            item.containsEpisode = true
            adapter?.notifyItemChanged(position, item)
            postDownloadRefreshEvent()
        }
    }

    /** The coin unlock of [item] over this panel; it comes back when the unlock is done or cancelled. */
    private fun showUnlock(item: EpisodeItem) {
        val unlock = ShortTVUnlockConfirmationFragment.newInstance(subject, item.episode, item.episode, "minitv_download")
        unlock.setUnlockCallback { parentFragmentManager.popBackStack() }
        unlock.setCancelCallback { parentFragmentManager.popBackStack() }
        parentFragmentManager.beginTransaction().hide(this).add(id, unlock).addToBackStack(null).commit()
    }

    companion object {
        fun newInstance(subject: Subject?): DownloadReDetectorShortTVFragment =
            DownloadReDetectorShortTVFragment().apply { arguments = bundleOf("extra_subject" to subject) }
    }
}
