package com.transsion.postdetail.shorttv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.postdetail.binding.ShortTvDetailBinding
import com.tn.lib.pager.PagerLayoutManager
import com.transsion.player.config.RenderType
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.ORPlayerView
import com.transsion.postdetail.shorttv.adapter.ShortTvAdapter
import com.transsion.postdetail.shorttv.widget.ShowTvVideoItemView
import episode.isDataNotComplete
import extensions.gone
import extensions.visible

/**
 * The short-TV player page (route /shorts/detail): loads the series' episodes into the activity's
 * play-list view model and pages through them, one ShowTvVideoItemView an episode, with one shared
 * player that ShortTvAliPagerChangeControl moves to the selected page. A page's video comes with
 * its page of episode info (20 episodes); a failed page is the load-more failure the control retries.
 * With the "download" extra the series' download sheet opens over it.
 */
open class ShortTvListFragment : ShortTvBaseListFragment<ShortTvDetailBinding>() {

    var adapter: ShortTvAdapter? = null
        private set
    var player: VideoPlayer? = null
        private set
    var pagerChangeControl: ShortTvAliPagerChangeControl? = null
        private set

    override fun getViewBinding(inflater: LayoutInflater): ShortTvDetailBinding =
        ShortTvDetailBinding.inflate(inflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The shared player starts each episode once it is prepared; the item views only resume it.
        val player = VideoPlayer.Builder(requireContext()).build().apply { setAutoPlay(true) }
        val playerView = ORPlayerView(requireActivity(), RenderType.SURFACE_VIEW)
        player.setSurfaceView(playerView.surface)
        val adapter = ShortTvAdapter(this)
        val layoutManager = PagerLayoutManager(requireActivity())
        val control = ShortTvAliPagerChangeControl(this, true, adapter, player, playerView, layoutManager, viewModel)
        // Nothing is selected yet, so the first laid-out page is.
        control.currentPosition = -1
        layoutManager.setOnPageChangeListener(control)
        adapter.loadMoreModule.setOnLoadMoreListener { currentEp()?.let { loadInfoPage(it) } }
        adapter.loadMoreModule.isEnableLoadMore = false
        mViewBinding?.recyclerView?.apply {
            itemAnimator = null
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
        this.player = player
        this.adapter = adapter
        pagerChangeControl = control
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        viewModel.subjectLiveData.observe(viewLifecycleOwner) { subject ->
            mViewBinding?.title?.setTitleText(subject?.title.orEmpty())
            // Opened with "download" (the download icons): the series' download sheet, once.
            if (subject != null && arguments?.getBoolean("download") == true) {
                arguments?.putBoolean("download", false)
                ShortTvDownloadDialog.newInstance(subject).show(childFragmentManager, "ShortTvDownloadDialog")
            }
        }
        viewModel.episodeListLiveData.observe(viewLifecycleOwner) { episodes ->
            if (episodes.isNullOrEmpty()) return@observe
            hideLoading()
            adapter?.setList(episodes)
            val args = arguments
            scrollToEpisode(viewModel.selectedEpLiveData.value ?: viewModel.resolveStartEp(
                -1, viewModel.historyLiveData.value, viewModel.subjectLiveData.value,
                args?.getInt("ep", -1) ?: -1, args?.getBoolean("historyFist") ?: false
            ))
        }
        // The page control and the episode sheet select an episode; its page of info follows.
        viewModel.selectedEpLiveData.observe(viewLifecycleOwner) { ep ->
            if (ep == null) return@observe
            scrollToEpisode(ep)
            loadInfoPage(ep)
        }
        viewModel.episodeInfoLiveData.observe(viewLifecycleOwner) { info ->
            val loadMore = adapter?.loadMoreModule
            if (info == null) {
                loadMore?.isEnableLoadMore = true
                loadMore?.loadMoreFail()
                return@observe
            }
            val episodes = adapter?.data.orEmpty()
            info.items?.forEach { item ->
                val index = episodes.indexOfFirst { it.ep == item.ep }
                if (index < 0) return@forEach
                val wasIncomplete = isDataNotComplete(episodes[index])
                episodes[index].item = item
                refreshPage(index, wasIncomplete)
            }
            loadMore?.loadMoreComplete()
            loadMore?.isEnableLoadMore = false
        }
        viewModel.unlockResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result?.reason != "unlock_success") return@observe
            val episodes = adapter?.data.orEmpty()
            result.data?.forEach { ep ->
                val index = episodes.indexOfFirst { it.ep == ep }
                if (index < 0 || episodes[index].unlocked) return@forEach
                episodes[index].unlocked = true
                // A locked episode came without its video: it is fetched now.
                if (isDataNotComplete(episodes[index])) loadInfoPage(ep) else refreshPage(index, true)
            }
        }
        startLoading()
        loadEpisodes(false)
    }

    private fun currentEp(): Int? = adapter?.getItemOrNull(pagerChangeControl?.currentPosition ?: -1)?.ep

    private fun loadInfoPage(ep: Int) {
        val subjectId = viewModel.subjectLiveData.value?.subjectId ?: arguments?.getString("id") ?: return
        viewModel.loadEpisodeInfoPage(subjectId, ep)
    }

    private fun scrollToEpisode(ep: Int) {
        val index = adapter?.data.orEmpty().indexOfFirst { it.ep == ep }.coerceAtLeast(0)
        if (index != pagerChangeControl?.currentPosition) {
            mViewBinding?.recyclerView?.scrollToPosition(index)
        }
    }

    /** Rebinds the page; the selected one starts playing when its video has just come in. */
    private fun refreshPage(index: Int, startPlaying: Boolean) {
        val adapter = adapter ?: return
        adapter.notifyItemChanged(index)
        val control = pagerChangeControl ?: return
        val view = control.currentView as? ShowTvVideoItemView ?: return
        val episode = adapter.getItem(index)
        if (startPlaying && index == control.currentPosition && episode.unlocked && !isDataNotComplete(episode)) {
            control.startPlayingItem(view, index, episode)
        }
    }

    /** The unlock dialog is gone: the selected episode plays on if it is unlocked. */
    fun onUnlockDialogDismissed() {
        (pagerChangeControl?.currentView as? ShowTvVideoItemView)?.playVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    override fun startLoading() {
        mViewBinding?.pbLoading?.visible()
    }

    override fun hideLoading() {
        mViewBinding?.pbLoading?.gone()
    }

    override fun onRefreshData() {
        loadEpisodes(true)
    }

    /** A new intent for the same series: go to its episode. */
    override fun onPositionChanged(position: Int) {
        viewModel.scrollToEp(position)
    }
}
