/*
 * Shows a short TV subject's episodes from the start episode to the last one in a grid, lets the
 * user pick a leading run of them, totals the coin cost and asks the detector view model to unlock
 * that range. The subject and range come from the arguments or from the detector's unlock state.
 * populateEpisodes fills the list once per load, guarded by loaded, and resetSelection clears it.
 * When coinPerEp is not positive, prices come per episode from batched fetches that pass through
 * the episodeList observer, onEpisodesLoaded and loadNextBatch until endEp is covered. Selection,
 * coin total and unlock result flow back through LiveData observers into the button, the counters
 * and the host callbacks.
 */
package com.galviza.downloader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import downloader.view.ShortTvUnlockBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.tn.lib.net.bean.BaseDto
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.baseui.util.ClickUtil
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.ShortTvInfoEpisodeList
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.payment.ui.PaymentUtils
import com.transsion.usercenterapi.ICoinApiProvider
import com.galviza.downloader.R
import com.galviza.downloader.adapter.DownloadShortTvEpListAdapter
import com.galviza.downloader.report.DownloadReporter
import com.galviza.downloader.viewmodel.DownloadResourcesDetectorViewModel
import com.galviza.downloader.viewmodel.DownloadSharedViewModel
import logging.Logger2 as Logger
import extensions.ViewUtils
import toast.ToastFacade
import ui.EpisodeItem

class ShortTVUnlockConfirmationFragment :
    DownloadReDetectorBaseFragment<ShortTvUnlockBinding>() {

    private var subject: Subject? = null
    /**
     * True once populateEpisodes has filled the list; it stops onViewCreated and the unlockState
     * observer from filling it a second time until resetSelection clears it.
     */
    private var loaded = false
    /**
     * Set when the subject's coinPerEp is not positive; the cost is then summed from fetched
     * per-episode prices instead of coinPerEp times the count.
     */
    private var free = false
    private val itemPadding = SizeUtils.dp2px(12f)
    /**
     * startEp is the first episode offered; endEp starts as the last preselected episode, then
     * selectEpisode moves it to the end of the current selection, or to 0 when nothing is
     * selected.
     */
    private var startEp = 1
    private var endEp = 1
    /**
     * The endEp before the latest selection change, kept so the redraw can reach cells that a
     * shrinking selection deselected.
     */
    private var previousEnd = 1
    /**
     * Prices collected from every fetched batch, looked up by episode number in
     * updateSelectedCoins.
     */
    private val episodes = mutableListOf<ShortTVItem>()
    /**
     * Episode range of the request in flight or last sent; batches never extend past endEp.
     */
    private var rangeStart = 1
    private var rangeEnd = 1
    /**
     * True from a fetch until updateSelectedCoins runs, so selectEpisode does not start a second
     * fetch meanwhile.
     */
    private var loading = false
    private var allSelected = false
    /**
     * Set while the host dialog is hidden for the recharge panel, so onStart can show it again.
     */
    private var dialogHidden = false
    private var cancelCallback: ((View?) -> Unit)? = null
    private var unlockCallback: ((List<EpisodeItem>) -> Unit)? = null
    private val iCoinApiProvider: ICoinApiProvider? by lazy {
        ARouter.getInstance().navigation(ICoinApiProvider::class.java)
    }
    val activityViewModel: DownloadSharedViewModel by activityViewModels()
    private val shortTVReporter by lazy { DownloadReporter() }
    private var adapter: DownloadShortTvEpListAdapter? = null
    private var pageFrom: String = "minitv_download"


    override fun initViewModel() {
        // Observe through this fragment when it had to create the detector view model,
        // otherwise through the parent fragment.
        val owner: Fragment? = if (detectorViewModel == null) {
            detectorViewModel = ViewModelProvider(this).get(DownloadResourcesDetectorViewModel::class.java)
            this
        } else {
            parentFragment
        }
        // When the detector is shared and there is no parent fragment, owner is null and no
        // detector observer is registered.
        owner?.let { lifecycleOwner ->
            detectorViewModel?.selectedEpisodes?.observe(lifecycleOwner) {
                checkSelectAll()
            }
            detectorViewModel?.totalCoins?.observe(lifecycleOwner) { totalSize ->
                updateUnlockButton(totalSize)
            }
            // The detector's unlock state overrides the subject and range from the arguments and
            // fills the list if it is not loaded yet.
            detectorViewModel?.unlockState?.observe(lifecycleOwner) { state ->
                subject = state.subject
                startEp = state.startEp
                endEp = state.endEp
                if (subject != null && !loaded) {
                    free = subject == null || subject!!.coinPerEp <= 0
                    if (free) {
                        resetToFirstPage()
                    }
                    populateEpisodes()
                }
            }
            detectorViewModel?.episodeList?.observe(lifecycleOwner) { dto ->
                onEpisodesLoaded(dto)
            }
            detectorViewModel?.unlockResult?.observe(lifecycleOwner) { result ->
                handleUnlockResult(result)
            }
        }
        // The balance observer is always tied to this fragment, whichever owner the detector
        // observers use.
        iCoinApiProvider?.tokenLiveData?.observe(this) { tokenBalance ->
            mViewBinding?.tvBalanceCount?.run {
                text = String.format(context.getString(R.string.short_tv_coins_values), tokenBalance)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, so the fallback of 1 only applies when there are no
        // arguments at all.
        subject = arguments?.getSerializable("extra_subject") as Subject?
        startEp = arguments?.getInt("extra_short_tv_unlock_start_ep") ?: 1
        endEp = arguments?.getInt("extra_short_tv_unlock_end_ep") ?: 1
        pageFrom = arguments?.getString("extra_page_from") ?: "minitv_download"
        shortTVReporter.reportShow(subject?.subjectId, "dialog_minitv_unlock", pageFrom)
    }

    override fun initData() {
        iCoinApiProvider?.fetchCoinTasks(null)
        initView()
    }

    private fun initView() {
        mViewBinding?.recyclerView?.run {
            setPadding(itemPadding, 0, itemPadding, itemPadding)
            // Five episode cells per row.
            layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        }
        adapter = DownloadShortTvEpListAdapter(true).apply {
            setClickListener { pos ->
                selectEpisode(pos)
            }
        }
        mViewBinding?.recyclerView?.adapter = adapter
        mViewBinding?.tvBalanceCount?.run {
            text = String.format(context.getString(R.string.short_tv_coins_values), iCoinApiProvider?.token)
        }
    }

    private fun checkSelectAll() {
        val size = detectorViewModel?.selectedEpisodes?.value?.size ?: 0
        Logger.debug(logTag(), "checkSelectAll, selectedCount: $size")
        // The list runs from startEp to totalEpisode; for example, 30 episodes starting at 11 give
        // 20 cells, so select-all holds only when 20 episodes are chosen.
        allSelected = size == (subject?.totalEpisode ?: 0) - startEp + 1
        mViewBinding?.selectAll?.isSelected = allSelected
        mViewBinding?.tvSelectedCount?.run {
            visibility = if (size > 0) View.VISIBLE else View.GONE
            text = Utils.getApp().getString(R.string.download_ep_selected_count, size.toString())
        }
    }

    /**
     * Whether the coins of the selection exceed the current balance; an unreadable balance counts as 0.
     */
    fun hasInsufficientBalance(): Boolean {
        val selectedCoins = detectorViewModel?.totalCoins?.value ?: 0
        // The token is text; a missing provider, a null token or text that is not a number all
        // give a balance of 0.
        val balance = runCatching {
            iCoinApiProvider?.token?.toLong() ?: 0L
        }.getOrDefault(0L)
        return selectedCoins > balance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same first fill as the unlockState observer; loaded keeps the two paths from filling the
        // list twice.
        if (subject != null && !loaded) {
            free = subject == null || subject!!.coinPerEp <= 0
            if (free) {
                resetToFirstPage()
            }
            populateEpisodes()
        }
    }

    override fun onStart() {
        super.onStart()
        // If the recharge panel hid the host dialog, the dialog is shown again when this fragment
        // restarts.
        if (dialogHidden) {
            (parentFragment as? DialogFragment)?.dialog?.show()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): ShortTvUnlockBinding {
        return ShortTvUnlockBinding.inflate(inflater)
    }

    override fun isMonitorNetwork(): Boolean = false

    override fun isLazyLoad(): Boolean = false

    override fun initListener() {
        mViewBinding?.closeButton?.setOnClickListener { cancelUnlock(it) }
        mViewBinding?.tvSelectAll?.setOnClickListener { allSelect() }
        mViewBinding?.selectAll?.setOnClickListener { allSelect() }
        mViewBinding?.tvRecharge?.setOnClickListener {
            showRechargeCoinsDialog()
        }
        mViewBinding?.unlockLayout?.setOnClickListener {
            unlockSelectedEpisodes(it)
        }
    }

    /** Requests the episodes from [rangeStart] to [rangeEnd]; does nothing when offline. */
    fun fetchEpisodes() {
        // Offline, no request is sent, so the batch chain stops here and loading keeps its current
        // value.
        if (!NetworkInfoUtil.isNetworkConnected()) {
            return
        }
        // The spinner replaces the unlock label until updateSelectedCoins swaps them back.
        loading = true
        mViewBinding?.unlockProgress?.let { ViewUtils.show(it) }
        mViewBinding?.tvUnlock?.let { ViewUtils.hide(it) }
        detectorViewModel?.run {
            // The response arrives through the episodeList observer, which calls onEpisodesLoaded.
            fetchEpisodeList(episodeList, subject?.subjectId ?: "", rangeStart, rangeEnd)
        }
    }

    fun resetToFirstPage() {
        rangeStart = startEp
        // The first batch covers at most 20 episodes: startEp 1 with endEp 50 gives 1..20, and
        // endEp 15 gives 1..15.
        rangeEnd = if (endEp - startEp > 19) startEp + 19 else endEp
        fetchEpisodes()
    }

    /** Stores a loaded batch of episode prices and continues with the next batch. */
    fun onEpisodesLoaded(dto: ShortTvInfoEpisodeList?) {
        dto?.items?.let { items ->
            if (items.isNotEmpty()) {
                // The tip shows the price of the first episode in the batch.
                showUnlockTips(items[0].coin)
            }
            episodes.addAll(items)
        }
        loadNextBatch()
    }

    /** Requests up to 20 more episodes until [endEp] is covered, then totals the selection. */
    fun loadNextBatch() {
        if (rangeEnd >= endEp) {
            updateSelectedCoins()
            return
        }
        // Example with endEp 50 after the batch 1..20: a remainder of 30 gives 21..40, then a
        // remainder of 10 gives 41..50, and then the check above ends the chain.
        val remaining = endEp - rangeEnd
        if (remaining > 20) {
            rangeStart = rangeEnd + 1
            rangeEnd = rangeEnd + 20
        } else {
            rangeStart = rangeEnd + 1
            rangeEnd = rangeStart + remaining - 1
        }
        fetchEpisodes()
    }

    /** Ends the loading state and sums the coins of the selected episodes from the loaded prices. */
    fun updateSelectedCoins() {
        loading = false
        mViewBinding?.unlockProgress?.let { ViewUtils.hide(it) }
        mViewBinding?.tvUnlock?.let { ViewUtils.show(it) }
        // Without a selection value, the coin total keeps its previous value.
        val selected = detectorViewModel?.selectedEpisodes?.value ?: return
        var totalCoin = 0
        selected.forEach { episode ->
            episodes.find { it.ep == episode.episode }?.let { totalCoin += it.coin }
        }
        detectorViewModel?.totalCoins?.value = totalCoin
    }

    /**
     * Selects all episodes from the first one up to [pos]. Passing -1, or the position of the
     * current last selected episode, clears the selection.
     */
    private fun selectEpisode(pos: Int) {
        // One fixed key gives all cell clicks and select-all a shared 500 ms throttle.
        if (ClickUtil.isFastClick(-912345, 500L)) {
            return
        }
        val dataList = adapter!!.listData
        if (pos >= dataList.size) return

        allSelected = pos == dataList.size - 1
        mViewBinding?.selectAll?.isSelected = allSelected

        // With startEp 1 and endEp 5, pos 4 clears the selection, while pos 7 selects positions
        // 0..7 and endEp becomes that cell's episode, 8.
        val endIndex = if (pos == endEp - startEp) -1 else pos
        // The selection is the prefix [0, endIndex].
        val unlockNode =
            if (endIndex < 0) mutableListOf<EpisodeItem>() else dataList.subList(0, endIndex + 1)
        detectorViewModel?.updateSelectedEpisodes(unlockNode)
        // previousEnd keeps the old end so the redraw below can reach cells that are no longer
        // selected.
        previousEnd = endEp
        endEp = if (endIndex >= 0) dataList[endIndex].episode else 0
        for (i in dataList.indices) {
            val item = dataList[i]
            if (unlockNode.isNotEmpty()) {
                // The first and last selected cells are marked as edges; a single selected cell is
                // both.
                if (i == 0) {
                    item.isSelected = true
                    item.isEdge = true
                } else if (i < endIndex) {
                    item.isSelected = true
                    item.isEdge = false
                } else if (i == endIndex) {
                    item.isSelected = true
                    item.isEdge = true
                } else {
                    item.isSelected = false
                    item.isEdge = false
                }
            } else {
                item.isSelected = false
                item.isEdge = false
            }
        }

        if (unlockNode.isEmpty()) {
            detectorViewModel?.totalCoins?.value = 0
        } else if (free) {
            // With per-episode prices, if the fetched ranges already reach endEp the total is
            // summed now; otherwise everything up to endEp is requested in one fetch, whose result
            // reaches updateSelectedCoins through loadNextBatch.
            if (rangeEnd >= endEp) {
                updateSelectedCoins()
            } else if (!loading) {
                rangeStart = rangeEnd + 1
                rangeEnd = endEp
                fetchEpisodes()
            }
        } else {
            // Flat price: for example, 10 coins per episode with 8 episodes selected gives 80.
            detectorViewModel?.totalCoins?.value = (subject?.coinPerEp ?: 0) * unlockNode.size
        }

        // Only cells that may have changed are redrawn: clearing a selection that ended at episode
        // 8 (startEp 1) refreshes positions 0..7, while growing it refreshes the new selection.
        val size = if (previousEnd > endEp) {
            previousEnd - startEp + 1
        } else {
            unlockNode.size
        }
        for (i in 0 until size) {
            adapter?.notifyItemChanged(i, dataList[i])
        }
    }

    private fun allSelect() {
        // The checkbox state decides between clearing the selection and selecting every cell.
        if (mViewBinding?.selectAll?.isSelected == true) {
            selectEpisode(-1)
        } else {
            adapter?.listData?.let { episodes ->
                if (episodes.isNotEmpty()) {
                    selectEpisode(episodes.size - 1)
                }
            }
        }
    }

    // ---- Unlock flow ----
    /**
     * Handles the unlock button: no network or an empty selection only show a toast; an
     * insufficient balance is reported and opens the recharge dialog; otherwise the selected
     * range is unlocked.
     */
    fun unlockSelectedEpisodes(v: View) {
        // Throttled per view id for 500 ms.
        if (ClickUtil.isFastClick(v.id, 500L)) {
            return
        }
        if (!NetworkInfoUtil.isNetworkConnected()) {
            ToastFacade.showTextRes(com.tn.lib.widget.R.string.no_network_toast)
            return
        }
        val selected = detectorViewModel?.selectedEpisodes?.value
        if (selected.isNullOrEmpty()) {
            ToastFacade.showText(Utils.getApp().getString(R.string.download_short_tv_unselected_toast))
            return
        }
        if (hasInsufficientBalance()) {
            ToastFacade.showText(Utils.getApp().getString(R.string.short_tv_unlock_2_top_up_toast))
            shortTVReporter.reportUnlock(
                subject,
                "unlock_fail",
                startEp,
                endEp,
                "-1",
                "Insufficient balance",
                pageFrom
            )
            showRechargeCoinsDialog()
            return
        }
        // The request carries only the first and last selected episode numbers, which describe the
        // whole selection because every selection is a contiguous run from the first cell.
        subject?.subjectId?.let { subjectId ->
            detectorViewModel?.unlockEpisodes(
                subjectId,
                selected.first().episode,
                selected.last().episode
            )
        }
    }

    fun handleUnlockResult(dto: BaseDto<Pair<Int, Int>>) {
        // A missing data pair reports the range as 0 to 0.
        val startIndex = dto.data?.first ?: 0
        val endIndex = dto.data?.second ?: 0
        // Reasons other than these two are ignored.
        when (val reason = dto.reason) {
            "unlock_success" -> {
                shortTVReporter.reportUnlock(
                    subject,
                    reason,
                    startIndex,
                    endIndex,
                    dto.code,
                    dto.msg,
                    pageFrom
                )
                ToastFacade.showTextRes(R.string.short_tv_unlock_success_toast)
                // The same loadState value that cancelUnlock sets.
                detectorViewModel?.loadState?.value = 5
                resetSelection()
                // Publish the unlocked episodes to the view models and the host callback.
                val unlockedSlices = detectorViewModel?.selectedEpisodes?.value
                if (unlockedSlices != null) {
                    detectorViewModel?.unlockedEpisodes?.value = unlockedSlices
                    activityViewModel.unlockedList.value = unlockedSlices
                    unlockCallback?.invoke(unlockedSlices)
                }
            }

            "unlock_fail" -> {
                shortTVReporter.reportUnlock(
                    subject,
                    reason,
                    startIndex,
                    endIndex,
                    dto.code,
                    dto.msg,
                    pageFrom
                )
                ToastFacade.showTextRes(com.tn.lib.widget.R.string.failed_toast)
            }

        }
    }

    fun resetSelection() {
        // Clearing loaded lets the next unlockState emission or view creation fill the list again.
        loaded = false
        mViewBinding?.recyclerView?.scrollToPosition(0)
        adapter?.listData?.clear()
        adapter?.notifyDataSetChanged()
    }

    fun setCancelCallback(callback: (View?) -> Unit) {
        cancelCallback = callback
    }

    /**
     * Fills the list with the episodes from [startEp] to the last one, preselects those up to
     * [endEp] and scrolls to the end of the selection.
     */
    fun populateEpisodes() {
        loaded = true
        if (!free) {
            subject?.let { showUnlockTips(it.coinPerEp) }
        }
        // Example: startEp 3, endEp 5 and totalEpisode 10 give cells 3..10, with 3, 4 and 5
        // selected and 3 and 5 marked as edges; a totalEpisode below startEp gives an empty list.
        val totalEp = subject?.totalEpisode ?: 0
        val item = mutableListOf<EpisodeItem>()
        val initItems = mutableListOf<EpisodeItem>()
        var i = startEp
        while (i <= totalEp) {
            val episodes = EpisodeItem(
                subject?.subjectId ?: "",
                i,
                false,
                i <= endEp,
                isEdge = i == startEp || i == endEp
            )
            if (episodes.isSelected) {
                initItems.add(episodes)
            }
            item.add(episodes)
            // Leaves the loop at the last episode before incrementing past it.
            if (i == totalEp) break
            ++i
        }
        detectorViewModel?.updateSelectedEpisodes(initItems)
        // With per-episode prices, the total is set by updateSelectedCoins when the batch chain
        // ends.
        if (!free) {
            detectorViewModel?.totalCoins?.value = (subject?.coinPerEp ?: 0) * initItems.size
        }
        adapter?.listData?.addAll(item)
        adapter?.notifyDataSetChanged()
        // Runs after layout so the scroll lands on the end of the preselection; the app bar stays
        // expanded only when that position is 20 or less, and any failure is swallowed.
        mViewBinding?.recyclerView?.post {
            runCatching {
                val pos = endEp - startEp
                mViewBinding?.appBar?.setExpanded(pos <= 20)
                mViewBinding?.recyclerView?.scrollToPosition(pos)
            }
        }
    }

    fun setUnlockCallback(callback: (List<EpisodeItem>) -> Unit) {
        unlockCallback = callback
    }

    fun updateUnlockButton(coinFee: Int) {
        // A cost of zero or less shows the plain label; otherwise the label is followed by a
        // middle dot and the amount, such as 80 coins.
        if (coinFee <= 0) {
            mViewBinding?.tvUnlock?.text = Utils.getApp().getString(R.string.short_tv_unlock)
        } else {
            Logger.info(logTag(), "observe totalSize:$coinFee")
            val text =
                "${Utils.getApp().getString(R.string.short_tv_unlock)} · $coinFee${Utils.getApp().getString(R.string.short_tv_coins)}"
            mViewBinding?.tvUnlock?.text = text
        }
    }

    fun cancelUnlock(view: View) {
        // Cancellation is reported only for the download entry point.
        if (pageFrom == "minitv_download") {
            shortTVReporter.reportUnlock(subject, "unlock_cancel", startEp, endEp, "", "", pageFrom)
        }
        detectorViewModel?.loadState?.value = 5
        resetSelection()
        cancelCallback?.invoke(view)
    }

    /**
     * Unlike cancelUnlock, this path leaves loadState unchanged and passes this fragment's root
     * view to the callback.
     */
    override fun onDialogCancel() {
        if (pageFrom == "minitv_download") {
            shortTVReporter.reportUnlock(subject, "unlock_cancel", startEp, endEp, "", "", pageFrom)
        }
        resetSelection()
        cancelCallback?.invoke(view)
    }

    fun showUnlockTips(coin: Int) {
        mViewBinding?.tvUnlockTips?.text = Utils.getApp().getString(R.string.short_tv_unlock_tips, coin.toString())
    }

    override fun getPageName(): String = ""

    /**
     * Hides the host dialog while the recharge panel is open and shows it again when the
     * panel closes.
     */
    fun showRechargeCoinsDialog() {
        (parentFragment as? DialogFragment)?.let {
            // Only a DialogFragment parent is hidden; otherwise dialogHidden stays false.
            dialogHidden = true
            it.dialog?.hide()
        }
        // The panel's close callback shows the dialog again and clears the flag that onStart
        // checks.
        PaymentUtils.getInstance().startPaymentPanel {
            (parentFragment as? DialogFragment)?.dialog?.show()
            dialogHidden = false
        }
    }

    override fun lazyLoadData() {
    }

    companion object {
        fun newInstance(
            subject: Subject?,
            startEp: Int,
            endEp: Int,
            pageFrom: String
        ): ShortTVUnlockConfirmationFragment =
            ShortTVUnlockConfirmationFragment().apply {
                // These keys must match the ones read in onCreate.
                arguments = bundleOf(
                    "extra_subject" to subject,
                    "extra_short_tv_unlock_start_ep" to startEp,
                    "extra_short_tv_unlock_end_ep" to endEp,
                    "extra_page_from" to pageFrom
                )
            }
    }
}
