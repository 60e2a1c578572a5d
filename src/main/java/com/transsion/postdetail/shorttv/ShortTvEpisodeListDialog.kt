/*
 * Shows a short series' episodes as a five-column grid in an expanded bottom sheet, driven by the
 * activity-scoped ShortTvPlayListViewModel. When the loaded list is as long as the expected
 * episode count, showAllEpisodes adds one range tab per 25 episodes, merges local download records
 * into the episodes and then attaches the adapter; otherwise showEpisodeList shows the list as
 * given, with no tabs. A tab listener scrolls the grid and a scroll listener selects the matching
 * tab, and each one detaches the tab listener while it works so they do not trigger each other.
 * Tapping an unlocked episode jumps the player to it, and tapping a locked one opens
 * ShortTvUnlockMultipleEpDialog with an episode range.
 */
package com.transsion.postdetail.shorttv

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.tn.lib.net.bean.BaseDto
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import com.transsion.postdetail.shorttv.adapter.ShortTvEpisodeListAdapter
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.util.DownloadUtil
import com.galviza.downloader.util.ShortTvMmkv
import app.postdetail.binding.AutoUnlockBinding
import kotlinx.coroutines.launch
import episode.Episode
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import callback.ResultCallback
import toast.ToastFacade
import com.transsion.baseui.dialog.BaseDialog
import extensions.gone
import extensions.visible

class ShortTvEpisodeListDialog : BaseDialog(R.layout.dialog_episode_list) {

    /**
     * Scoped to the activity, so this dialog reads and writes the same LiveData as the player
     * screen.
     */
    private val shortTvPlayListViewModel: ShortTvPlayListViewModel by activityViewModels()

    /**
     * Set in onViewCreated and null before that, which is why every use goes through a safe call.
     */
    private var viewBinding: AutoUnlockBinding? = null
    /**
     * Replaced each time a list is shown; the click handler and the auto-unlock toggle read its
     * episodes.
     */
    private var adapter: ShortTvEpisodeListAdapter? = null

    /**
     * 保存当前剧的信息
     */
    private var subject: Subject? = null

    /**
     * 这部剧的集数是否从0开始
     */
    private var isZeroBasedEpisodes = false

    /**
     * 剧集列表布局管理器
     */
    private var layoutManager: GridLayoutManager? = null

    /**
     * 剧集列表每行的高度
     */
    private val rowHeight = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24f)) / 5

    /**
     * 上次点击时间，用来防重复点击
     */
    private var lastClickTime = 0L

    /**
     * Tag under which either unlock-range dialog is shown on parentFragmentManager.
     */
    private var dialogTag = "unlockDialog"

    /**
     * skipCollapsed makes a downward drag hide the sheet instead of stopping at the collapsed
     * height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomDialogTheme)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.skipCollapsed = true
        return bottomSheetDialog
    }

    /**
     * Runs on every resume, so the toggle state is read from ShortTvMmkv again in case it changed
     * while the dialog was in the background.
     */
    override fun onResume() {
        super.onResume()
        dialog?.run {
            window?.run {
                attributes.gravity = Gravity.BOTTOM
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // Clears the background of Material's bottom-sheet container so only the dialog
                // layout's own background shows.
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.setBackgroundResource(android.R.color.transparent)
            }
        }

        viewBinding?.run {
            tvAutoUnlock.isSelected = ShortTvMmkv.isAutoUnlock()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = AutoUnlockBinding.bind(view)
        binding.ivClose.setOnClickListener {
            onCloseClicked(it)
        }
        // The spinner stays visible until one of the two show paths attaches an adapter and hides
        // it.
        binding.pbLoading.visible()

        viewBinding = binding
        // Read at once so getEpisodeCount already has the series total if the episode observer
        // fires before the subject observer.
        subject = shortTvPlayListViewModel.subjectLiveData.value

        // Every subject emission sets the title again and re-registers the auto-unlock click
        // handler.
        shortTvPlayListViewModel.subjectLiveData.observe(viewLifecycleOwner) { subject ->
            this.subject = subject
            viewBinding?.tvTitle?.text = this.subject?.title
            viewBinding?.tvAutoUnlock?.setOnClickListener {
                onAutoUnlockClicked(it)
            }
        }

        // A null list becomes empty, so it reaches showEpisodeList unless the expected count is
        // also zero; in that case showAllEpisodes builds zero tabs.
        shortTvPlayListViewModel.episodeListLiveData.observe(this) {
            updateEpisodes(it ?: emptyList())
        }

        // A null selection is passed on as -1.
        shortTvPlayListViewModel.selectedEpLiveData.observe(this) { position ->
            adapter?.setPlayingEpisode(position ?: -1)
        }

        // Saving the current value means the observer's first delivery, which compares equal, does
        // not refresh the list; only a new result whose reason is "unlock_success" redraws every
        // item.
        lastUnlockResult = shortTvPlayListViewModel.unlockResultLiveData.value
        shortTvPlayListViewModel.unlockResultLiveData.observe(this) { unlockResult ->
            if (unlockResult != lastUnlockResult && unlockResult?.reason == "unlock_success") {
                // 刷新所有剧集列表，高亮加锁状态同步
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Added to each tab's start label: 1 for one-based series, 0 for zero-based ones.
     */
    fun getPageOffset(): Int {
        return if (!isZeroBasedEpisodes) 1 else 0
    }

    /**
     * A zero-based series runs from 0 to totalEpisode, so its count is one higher; for example,
     * totalEpisode 60 gives 61.
     */
    private fun getEpisodeCount(): Int {
        return (subject?.totalEpisode ?: 0).run {
            if (isZeroBasedEpisodes) {
                this + 1
            } else {
                this
            }
        }
    }

    /**
     * The raw total, used only as the cap on each tab's end label.
     */
    fun getTotalEpisodes(): Int {
        return subject?.totalEpisode ?: 0
    }

    /**
     * Must be called before the episode list arrives, because updateEpisodes compares the list
     * size with getEpisodeCount.
     */
    fun setEpisodesStartFromZero(startFromZero: Boolean) {
        isZeroBasedEpisodes = startFromZero
    }

    /**
     * 点击关闭按钮
     */
    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private var lastUnlockResult: BaseDto<HashSet<Int>>? = null

    /**
     * Asks the view model to move the player to this episode, then closes without needing saved
     * state.
     */
    private fun unlockEpisode(ep: Episode) {
        shortTvPlayListViewModel.scrollToEp(ep.ep)
        dismissAllowingStateLoss()
    }

    /**
     * 点击自动解锁按钮
     */
    private fun onAutoUnlockClicked(v: View) {
        // The new state is saved before the toast, so the toast always matches the stored setting.
        v.isSelected = !v.isSelected
        ShortTvMmkv.setAutoUnlock(v.isSelected)

        ToastFacade.show(
            if (v.isSelected) R.string.short_tv_auto_unlock_on
            else R.string.short_tv_auto_unlock_off
        )

        // Turning the toggle on unlocks only the currently selected episode, as a range of one,
        // and only if it is locked; a missing selection, adapter, matching episode or subjectId
        // stops it silently.
        if (v.isSelected) {
            val currentEp = shortTvPlayListViewModel.selectedEpLiveData.value ?: return
            val episodes = adapter?.episodes ?: return
            
            val episode = episodes.find { it.ep == currentEp } ?: return
            if (episode.unlocked) {
                return
            }
            shortTvPlayListViewModel.unLockAndUpdateAutoUnlock(
                episode.subjectId ?: return,
                currentEp,
                currentEp,
                episode.item?.coin ?: 0,
                true  // isAutoUnlock
            )
        }
    }

    private fun showAllEpisodes() {
        val binding = viewBinding ?: return
        binding.tvAutoUnlock.visible()
        //创建所有剧集Tab。
        val totalEpisodes = getEpisodeCount()
        // Ceiling division by 25; 61 episodes give (61+24)/25 = 3 tabs.
        val tabCount = (totalEpisodes + 24) / 25
        val subjectId = subject?.subjectId ?: ""
        val selectEp = shortTvPlayListViewModel.selectedEpLiveData.value ?: 1
        // 添加tab
        binding.tab.removeOnTabSelectedListener(tabSelectedListener)
        binding.tab.removeAllTabs()
        for (i in 0 until tabCount) {
            // For a one-based series with 60 episodes the labels are 1-25, 26-50 and 51-60. For a
            // zero-based series with totalEpisode 60 they are 0-24, 25-49 and 50-60, with the last
            // end capped by getTotalEpisodes.
            val begin = i * 25 + getPageOffset()
            val end = (begin + 24).coerceAtMost(getTotalEpisodes())
            val title = "$begin-$end"
            binding.tab.addTab(binding.tab.newTab().apply {
                setText(title)
                view.run {
                    // Turns off long-press and the tooltip, which is only available from API 26.
                    isLongClickable = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tooltipText = null
                    }
                }
            })
        }

        // A single range tab carries no information, so the tab strip and its divider are hidden.
        if (tabCount <= 1) {
            // 没有超过1个tab就隐藏
            binding.tab.visibility = View.GONE
            binding.viewLine.visibility = View.GONE
        } else {
            binding.tab.visibility = View.VISIBLE
            binding.viewLine.visibility = View.VISIBLE
        }

        val recyclerView = binding.rv
        val layoutParam = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        // Five rows of five cells, so exactly one tab's 25 episodes fit.
        layoutParam.height = rowHeight * 5
        recyclerView.layoutParams = layoutParam

        binding.tab.addOnTabSelectedListener(tabSelectedListener)
        // recyclerView 锁定tab
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            var lastFirstPosition = 0

            var lastTabIndex = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                layoutManager?.let {
                    // The tab comes from the grid index, not the episode number: 5 columns and 25
                    // per tab, so index 30 / 25 gives tab 1.
                    val firstPosition = it.findFirstCompletelyVisibleItemPosition()
                    // Nothing changes unless the first fully visible item moved.
                    if (firstPosition == lastFirstPosition) return
                    lastFirstPosition = firstPosition
                    val tabIndex = firstPosition / 25
                    if (tabIndex == lastTabIndex) return
                    // The tab listener is off while the tab is selected here, so selecting it does
                    // not scroll the grid again.
                    binding.tab.removeOnTabSelectedListener(tabSelectedListener)
                    binding.tab.getTabAt(tabIndex)?.select()
                    binding.tab.addOnTabSelectedListener(tabSelectedListener)
                    lastTabIndex = tabIndex
                }
            }
        })
        val padding = ConvertUtils.dp2px(12f)
        recyclerView.setPadding(padding, 0, padding, 0)
        val lm = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        layoutManager = lm
        recyclerView.layoutManager = lm

        lifecycleScope.launch {
            // Runs in the coroutine so the download lookup does not block drawing; with no subject
            // it queries with an empty id.
            val originDownloadData = DownloadEsHelper.getInstance().queryBySubjectId(subjectId)

            val episodeList = shortTvPlayListViewModel.episodeListLiveData.value ?: emptyList()
            // Changes the Episode objects held in the LiveData in place, matched by ep. Each match
            // gets the download status, and an item built from the record only if it had none.
            originDownloadData.forEach { downloadBean ->
                episodeList.find {
                    it.ep == downloadBean.ep
                }?.apply {
                    downloadStatus = downloadBean.status
                    if (item == null) {
                        item = DownloadUtil.toShortTvItems(listOf(downloadBean)).first()
                    }
                }
            }

            // The binding is checked again after the suspending query, because the view may be
            // gone by then.
            viewBinding?.run {
                adapter = ShortTvEpisodeListAdapter().apply {
                    episodes.addAll(episodeList)
                    setOnItemClickListener(episodeClickListener)
                    setPlayingEpisode(selectEp)
                }
                rv.adapter = adapter
            }
            viewBinding?.run {
                pbLoading.gone()
            }
        }
    }

    /**
     * The path for a partial list: no tabs, no auto-unlock toggle and no download merge, but the
     * same five-row grid setup.
     */
    fun showEpisodeList(episodes: List<Episode>) {
        viewBinding?.run {
            tvAutoUnlock.gone()
            val selectedEp = shortTvPlayListViewModel.selectedEpLiveData.value ?: 1
            tab.gone()
            viewLine.gone()

            val recyclerView = rv
            val layoutParam = recyclerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParam.height = rowHeight * 5
            recyclerView.layoutParams = layoutParam
            val padding = ConvertUtils.dp2px(12f)
            recyclerView.setPadding(padding, 0, padding, 0)
            val lm = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
            layoutManager = lm
            recyclerView.layoutManager = lm

            adapter = ShortTvEpisodeListAdapter().apply {
                this.episodes.addAll(episodes)
                setOnItemClickListener(episodeClickListener)
                setPlayingEpisode(selectedEp)
            }
            recyclerView.adapter = adapter
        }
        viewBinding?.run {
            pbLoading.gone()
        }
    }

    private fun updateEpisodes(episodes: List<Episode>) {
        // Only a complete list gets tabs; for example, a one-based series with totalEpisode 60 but
        // 40 loaded episodes goes to showEpisodeList.
        if (episodes.size == getEpisodeCount()) {
            showAllEpisodes()
        } else {
            showEpisodeList(episodes)
        }
    }

    private val episodeClickListener = ResultCallback<Int> click@{ position ->
        if (lastClickTime != 0L) {
            if (System.currentTimeMillis() - lastClickTime <= 1000L) {
                // 1秒内只算一次
                return@click
            }
        }
        lastClickTime = System.currentTimeMillis()
        val episodes = adapter?.episodes
        if (episodes == null || position >= episodes.size) {
            // 找不到集
            return@click
        }

        val episode = episodes[position]
        if (episode.unlocked) {
            unlockEpisode(episode)
        } else {
            // A locked item at index 0 has nothing before it and does nothing.
            if (position <= 0) {
                return@click
            }

            val preEp = episodes[position - 1]
            // If the previous episode is also locked, the range starts at the earliest locked
            // episode in that unbroken run. Example: 1-3 unlocked and 4-6 locked, tap 6; at index
            // 4 (ep 5) start becomes 5, at index 3 (ep 4) start becomes 4, index 2 is unlocked, so
            // the range is 4-6. This branch does not check the network.
            if (!preEp.unlocked) {
                // 寻找起始解锁的集数
                var startUnlockEp = preEp.ep
                for (i in position - 1 downTo 0) {
                    if (episodes[i].unlocked) {
                        break
                    }
                    startUnlockEp = episodes[i].ep
                }
                val multipleEpDialog = ShortTvUnlockMultipleEpDialog
                    .newInstance(subject, startUnlockEp, episode.ep)
                multipleEpDialog.show(parentFragmentManager, dialogTag)
                dismiss()
                return@click
            }

            // Only the tapped episode is locked after an unlocked one, so it is unlocked alone,
            // and only when online.
            val startUnlockEp = episode.ep
            val endUnlockEp = episode.ep
            if (!NetworkInfoUtil.isNetworkConnected(requireContext())) {
                ToastFacade.show(R.string.player_no_network_tip2)
                return@click
            }
            val multipleEpDialog = ShortTvUnlockMultipleEpDialog
                .newInstance(subject, startUnlockEp, endUnlockEp)
            multipleEpDialog.show(parentFragmentManager, dialogTag)
            dismiss()
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // 点击tab，滚动recyclerView
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val binding = viewBinding ?: return
            // Programmatic selections during a scroll, and any while the grid is still moving, are
            // ignored.
            if (tab == null || !tab.isSelected
                || binding.rv.scrollState != RecyclerView.SCROLL_STATE_IDLE
            ) {
                return
            }

            // Scrolls by whole rows from the current top. Example: tab 2 means index 50; with
            // index 0 at the top that is (50-0)/5 = 10 rows, so 10*rowHeight pixels down. Going
            // back gives a negative value, which scrolls up.
            val position = binding.tab.selectedTabPosition * 25
            layoutManager?.let {
                val topPosition = it.findFirstCompletelyVisibleItemPosition()
                val rows = (position - topPosition) / 5
                val scrollY = rowHeight * rows
                // The sign of scrollY gives the direction; the scroll is skipped when the grid is
                // already at that edge.
                if (binding.rv.canScrollVertically(scrollY)) {
                    binding.rv.scrollBy(0, scrollY)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
