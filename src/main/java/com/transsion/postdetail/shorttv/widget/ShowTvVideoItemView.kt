/*
 * Shows one short-TV episode as a page in a vertical pager: the header with title and episode
 * count, the favorite count, the cover image, the progress bars, the lock panel, and a player view
 * that is handed in from outside. setData binds the episode and fragment, takes the
 * activity-scoped ViewModel and registers for the fragment lifecycle. setPlayer then gives the
 * item the player, and onPlayerReset takes it away again. While the view is attached, LiveData
 * observers keep the visibility of the controls, the favorite state, toasts, the auto-unlock tick
 * and the coin balance in sync. Taps toggle playback, horizontal drags seek, and a 3 s timer hides
 * the controls. Locked episodes are unlocked through the ViewModel, either automatically or from
 * the lock panel after the price is checked against the coin provider's token.
 */
package com.transsion.postdetail.shorttv.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tn.lib.view.expand.ExpandView
import com.transsion.baseui.image.ImageHelper
import com.transsion.baseui.util.ClickUtil
import com.transsion.baseui.util.formatCount
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.PostSubjectItem
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.moviedetailapi.bean.Video
import com.transsion.moviedetailapi.helper.ListVideoPreloadHelper
import com.transsion.payment.ui.PaymentUtils
import com.transsion.player.orplayer.PlayError
import com.transsion.player.orplayer.PlayerListener
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.ORPlayerView
import com.transsion.postdetail.R
import com.transsion.postdetail.layer.VideoDotLayer
import com.transsion.postdetail.shorttv.ShortTvBaseListFragment
import com.transsion.postdetail.shorttv.ShortTvPlayListViewModel
import com.transsion.postdetail.shorttv.ShortTvReporter
import com.transsion.postdetail.shorttv.config.Constants
import com.transsion.user.action.bean.PostType
import com.transsion.user.action.enum_.ReportType
import com.transsion.user.action.share.ShareDialogFragment
import com.transsion.user.action.share.ShareItemCallback
import com.transsion.usercenterapi.ICoinApiProvider
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.util.ShortTvMmkv

import extensions.ViewUtils
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import logging.Logger2

import app.postdetail.binding.AutoUnlockDialogBinding
import app.postdetail.binding.VideoPostDetailBinding

import episode.Episode
import episode.EpisodeUtils

import format.EpisodeFormatter
import format.TimeFormatUtils

import gesture.ProgressGestureHelper

import toast.ToastFacade

/**
 * Acts at the same time as the player's listener, as the click handler for its own buttons and as
 * an observer of the host fragment's lifecycle. The JvmOverloads constructor lets it be inflated
 * from XML or created in code.
 */
class ShowTvVideoItemView @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyle: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyle),
    PlayerListener, android.view.View.OnClickListener, androidx.lifecycle.LifecycleEventObserver {

    /**
     * Holds the episode bound by setData. It stays null until then, and most actions return early
     * while it is null.
     */
    private var data: Episode? = null
    private var subject: Subject? = null
    /**
     * Comes from ViewModelProvider on the activity, so every item in the pager shares the same
     * instance and its LiveData.
     */
    private var viewModel: ShortTvPlayListViewModel? = null
    private var autoPlay: Boolean? = null
    private var sourceId: String? = null
    /**
     * Set by setPlayer and cleared by onPlayerReset. While it is null, play, pause and seek calls
     * on this item do nothing.
     */
    private var player: VideoPlayer? = null
    private var playerView: ORPlayerView? = null
    private var pagerLayoutManager: com.tn.lib.pager.PagerLayoutManager? = null
    /**
     * Becomes true only when a tap pauses playback. While true, onPrepare and ON_RESUME do not
     * restart playback. A play tap, reset and onPlayerReset clear it.
     */
    private var userPaused: Boolean = false
    /**
     * Holds the value of the last setLoading call. While it is true, a tap only shows or hides the
     * controls and does not touch playback.
     */
    private var isLoading: Boolean = false
    private lateinit var binding: VideoPostDetailBinding
    private var unlockBinding: AutoUnlockDialogBinding? = null
    /**
     * Makes sure the first-frame report is sent once per playback. reset, onPlayerReset and
     * videoStartPrepare clear it.
     */
    private var renderedFirstFrame: Boolean = false
    private var fragment: androidx.fragment.app.Fragment? = null
    private var shareDialog: ShareDialogFragment? = null
    private val dp48 = SizeUtils.dp2px(48f)
    private val dp64 = SizeUtils.dp2px(64f)
    private val dp24 = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)
    /**
     * True while a horizontal drag is seeking. onProgress ignores player ticks during that time so
     * the dragged position is not overwritten.
     */
    private var isSeeking: Boolean = false
    /**
     * Set on ON_PAUSE and cleared on ON_RESUME, so that onPrepare does not start playback while
     * the fragment is paused.
     */
    private var pausedByLifecycle: Boolean = false
    private var lastProgress: Long = 0L
    /**
     * Adapter position of this item. videoStartPrepare passes it to the dot layer.
     */
    var position: Int? = null
    private val tag: String = "ShowTv-Imm"
    private var gestureDetector: GestureDetector? = null
    /**
     * Receives the playback and click events for reporting. setData creates a new one unless it is
     * called with onlyRefreshHistory.
     */
    private var videoDotLayer: VideoDotLayer? = null
    var pageFrom: String = ""

    /**
     * Driven by showShareLiveData. hideControls and cancelAutoHide act only through the ViewModel,
     * and this observer applies the result by showing or hiding the whole content group.
     */
    private val contentVisibleObserver = Observer<Boolean> { visible ->
        setContentVisible(visible)
    }

    /**
     * Ignores the value it receives and reads the favorite info again from subjectLiveData.
     */
    private val favoriteObserver = Observer<Boolean?> { isFavorite ->
        refreshFavorite()
    }

    /**
     * Compares each value with lastToast, which is captured once in onAttachedToWindow and never
     * updated here. So only the value that was already pending at attach time is skipped.
     */
    private val toastObserver = object : Observer<Any?> {
        var lastToast: Any? = null
        override fun onChanged(toast: Any?) {
            if (lastToast != toast) {
                // A value that is not a String becomes null and shows no toast.
                showFavoriteToast(toast as? String)
            }
        }
    }

    // The balance is the coin provider's token; a finished coin task changes it.
    private val coinObserver = Observer<List<com.transsion.usercenterapi.CoinTask>?> {
        // Falls back to an empty string when the provider or its token is missing.
        setCoinsText(getICoinApiProvider()?.getToken().orEmpty())
    }

    /**
     * A null setting counts as not selected.
     */
    private val vipObserver = Observer<Boolean?> { selected ->
        unlockBinding?.tvAutoUnlock?.isSelected = selected == true
    }

    /**
     * The non-null assertion needs the view to be built on a thread with a Looper, normally the
     * main thread.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Posted by scheduleAutoHide with a 3000 ms delay, and removed by hideControls, cancelAutoHide
     * and onDetachedFromWindow.
     */
    private val hideShareRunnable = Runnable {
        hideControls()
    }

    /**
     * Looked up through ARouter on first use and cached for the life of the view.
     */
    private val coinApiProvider by lazy {
        ARouter.getInstance().navigation(ICoinApiProvider::class.java)
    }

    init {
        // The layout is inflated straight into this view, which is why the binding is then bound
        // to this view as its root.
        inflate(getContext(), R.layout.layout_short_tv_video_item_view, this)
        binding = VideoPostDetailBinding.bind(this)
        // Stays empty until setData fills it from the subject.
        binding.tvEpisode.text = ""
        (binding.toolBar as android.view.View).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // All of these buttons are dispatched by id in onClick.
        binding.ivBack.setOnClickListener(this)
        binding.tvFavorite.setOnClickListener(this)
        binding.tvEpisode.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.ivPlayStatus.setOnClickListener(this)
        binding.ivDownload.setOnClickListener(this)
        binding.ivShortCover.setOnClickListener(this)
        binding.tvName.setOnClickListener(this)
        initGestures(context)
    }

    /**
     * Adds the player view at full size into the container. When the video is known, the container
     * is given its aspect ratio at once instead of waiting for onVideoSizeChanged.
     */
    fun addVideoView(orPlayerView: ORPlayerView, video: Video?) {
        val params = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )

        binding.flContainer.addView(orPlayerView, params)
        video?.let {
            updateAspectRatio(it.width, it.height)
        }
    }

    fun getPlayerContainer(): android.widget.FrameLayout = binding.flContainer

    /**
     * Reads the seek bar, which setProgress keeps equal to the thin progress bar.
     */
    fun getProgress(): Long = binding.seekBar.progress.toLong()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers need the fragment from setData. If the view is attached before setData,
        // nothing is observed until the next attach.
        val lifecycleOwner = this.fragment?.viewLifecycleOwner ?: return
        viewModel?.showShareLiveData?.observe(lifecycleOwner, contentVisibleObserver)
        viewModel?.favoriteLiveData?.observe(lifecycleOwner, favoriteObserver)
        // 记录当前值，已有的提示不再重复显示
        toastObserver.lastToast = viewModel?.pendingLiveData?.value
        viewModel?.pendingLiveData?.observe(lifecycleOwner, toastObserver)

        ShortTvMmkv.getAutoUnlockLiveData().observe(lifecycleOwner, vipObserver)

        // A change in the coin tasks refreshes the balance shown on the lock panel.
        getICoinApiProvider()?.getCoinTasksLiveData()?.observe(lifecycleOwner, coinObserver)
    }

    private fun getICoinApiProvider() = coinApiProvider

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every observer registered in onAttachedToWindow.
        viewModel?.showShareLiveData?.removeObserver(contentVisibleObserver)
        viewModel?.favoriteLiveData?.removeObserver(favoriteObserver)
        // Drops the pending auto-hide. hideLoadingRunnable is posted on the view itself, not on
        // this handler.
        handler.removeCallbacksAndMessages(null)
        // Clearing the pending toast means the next observer to attach receives null, which shows
        // nothing, instead of seeing the old toast again.
        viewModel?.pendingLiveData?.value = null
        viewModel?.pendingLiveData?.removeObserver(toastObserver)
        getICoinApiProvider()?.getCoinTasksLiveData()?.removeObserver(coinObserver)
    }

    /**
     * Binds one episode. The steps run in this order: lifecycle registration, dot layer, ViewModel
     * lookup, favorite, the header built from the subject, the progress guideline margin, the
     * cover and the lock state. The header is only rebuilt when subjectLiveData already holds a
     * subject.
     */
    fun setData(
        item: Episode,
        fragment: androidx.fragment.app.Fragment,
        position: Int?,
        autoPlay: Boolean,
        postId: String?,
        postItemType: String?,
        onlyRefreshHistory: Boolean = false
    ) {
        Logger2.debug(
            tag,
            "setData position:$position  ep:${item.ep} item:$item ${this@ShowTvVideoItemView}"
        )
        this.fragment = fragment
        this.autoPlay = autoPlay
        this.sourceId = postId
        this.position = position
        // Runs on every bind. ON_DESTROY removes it again.
        fragment.lifecycle.addObserver(this)
        data = item
        if (!onlyRefreshHistory) {
            // With onlyRefreshHistory the existing dot layer and its report state are kept.
            videoDotLayer = VideoDotLayer(fragment)
        }

        videoDotLayer?.basePostId = postId
        videoDotLayer?.baseItemType = postItemType
        videoDotLayer?.reportPage = "minitv_play"
        videoDotLayer?.downloadStatus = item.downloadStatus
        fragment.activity?.let {
            viewModel = androidx.lifecycle.ViewModelProvider(it)
                .get(ShortTvPlayListViewModel::class.java)
        }
        refreshFavorite()
        // Without a loaded subject, the header, title and subject field keep their previous
        // values.
        viewModel?.subjectLiveData?.value?.let { value ->
            val itemWrapper = PostSubjectItem().apply {
                this.subject = value
                this.ops = value.ops
                this.itemType = "7"
            }
            this.videoDotLayer?.bindData("", itemWrapper)
            this.subject = value
            // An episode number of 1 is used when data has none, and a missing total gives 0.
            val currentEpStr = EpisodeFormatter.format(data?.ep ?: 1)
            val totalEpisodes = subject?.totalEpisode ?: 0
            binding.tvEpisode.text = "EP" + currentEpStr + " / " + "EP" + EpisodeFormatter.format(totalEpisodes)

            value.cover?.let { cover ->
                fragment.activity?.let {
                    ImageHelper.loadImage(
                        it,
                        binding.ivShortCover, cover.url ?: "",
                        width = ConvertUtils.dp2px(21f),
                        height = ConvertUtils.dp2px(30f),
                        thumbnail = cover.thumbnail ?: ""
                    )
                }
            }
            // Uses the address dimensions from the episode data so the container is sized before
            // the player reports the real video size.
            val video = item.item?.video
            val size = video?.videoAddress
            if(size != null){
                updateAspectRatio(
                    size.width,size.height
                )
            }
            binding.tvName.text = value.title
            this.bindTitle(currentEpStr, value, item.item)
        }

        // Only on API 30 and above, which WindowInsets.Type.tappableElement needs. The cast
        // requires the view's context to be the Activity itself.
        if (Build.VERSION.SDK_INT >= 30) {
            val window = (context as Activity).window
            val insets = window?.decorView?.rootWindowInsets
                ?.getInsets(WindowInsets.Type.tappableElement())

            if (insets != null) {
                // The value is true when the navigation bar is visible and its reported height is
                // above 1 px.
                val hasNotch =  BarUtils.isNavBarVisible(window) && BarUtils.getNavBarHeight() > 1
                val dp16 =  ConvertUtils.dp2px(16f)
                // With no such bar and a positive top tappable inset, the guideline's bottom
                // margin is the larger of 16 dp and that inset. For example, at density 3, 16 dp
                // is 48 px, and an inset of 80 gives 80.
                if (!hasNotch && insets.top > 0) {
                    val layoutParams = binding.progressGuideline.layoutParams as LayoutParams
                    layoutParams.setMargins(
                        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                        dp16.coerceAtLeast(insets.top)
                    )
                    binding.progressGuideline.layoutParams = layoutParams
                } else {
                    val layoutParams = binding.progressGuideline.layoutParams as LayoutParams
                    layoutParams.setMargins(
                        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                        (this.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                        dp16
                    )
                    binding.progressGuideline.layoutParams = layoutParams
                }
            }
        }

        // Runs whether or not a subject was loaded, so the cover and lock panel always match the
        // new episode.
        bindCover(item)
        updateLockState(item)
    }

    /**
     * Returning true makes the seek bar swallow its own touches. It cannot be dragged directly and
     * only shows the value set by the horizontal gesture.
     */
    private fun consumeTouch(v: android.view.View, event: MotionEvent): Boolean {
        return true
    }

    private fun setContentVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.show(binding.groupContent)
        } else {
            ViewUtils.hide(binding.groupContent)
        }
    }

    private fun showFavoriteToast(toast: String?) {
        // Only these three keys map to a message. Any other value, including null, shows nothing.
        val resId = when (toast) {
            "favorite_add" -> com.galviza.downloader.R.string.short_tv_favorite_toast
            "favorite_cancel" -> com.galviza.downloader.R.string.short_tv_favorite_remove_toast
            "favorite_fail" -> com.tn.lib.widget.R.string.failed_toast
            else -> null
        }
        resId?.let { ToastFacade.showToast(it) }
    }

    /**
     * Posted by onLoadingBegin and removed by onLoadingEnd, so it only fires when loading lasts
     * longer than the delay.
     */
    private val hideLoadingRunnable = Runnable {
        showUnlockDialog()
    }

    private fun postHideLoading(delayMs: Long) {
        // Removing the pending one first means only the most recent delay counts.
        removeCallbacks(hideLoadingRunnable)
        postDelayed(hideLoadingRunnable, delayMs)
    }

    private fun hideControls() {
        // Cancels the timer before hiding so a pending auto-hide cannot fire again later.
        handler.removeCallbacks(hideShareRunnable)
        viewModel?.updateShowShareState(false)
    }

    private fun scheduleAutoHide() {
        // The timer only starts while the controls are on screen. ivShare visibility is the signal
        // for whether the content group is shown.
        if (binding.ivShare.visibility == android.view.View.VISIBLE) {
            handler.removeCallbacks(hideShareRunnable)
            handler.postDelayed(hideShareRunnable, 3000L)
        }
    }

    private fun cancelAutoHide() {
        handler.removeCallbacks(hideShareRunnable)
        // Cancelling the timer and asking for visible controls keeps them on screen until
        // something schedules the hide again.
        viewModel?.updateShowShareState(true)
    }

    fun app2Background() {
        val isUnlocked = data?.unlocked ?: false
        // Sends the report with the episode's unlocked flag and true as the second argument. A
        // null episode counts as locked.
        videoDotLayer?.reportOrReset(isUnlocked, true)
    }

    fun onItemSelected() {
        // requestPlay handles only auto-unlock for locked episodes. For an unlocked episode this
        // call starts nothing.
        requestPlay()
    }

    /**
     * Needs setData to have supplied a ShortTvBaseListFragment first, because the unchecked cast
     * throws otherwise.
     */
    private fun setLoading(loading: Boolean) {
        isLoading = loading
        if (loading) {
            (fragment as ShortTvBaseListFragment<*>).startLoading()
        } else {
            (fragment as ShortTvBaseListFragment<*>).hideLoading()
        }
    }

    /**
     * A locked episode with auto-unlock enabled is unlocked at once when online, using the episode
     * number as both start and end and the item's coin price. Offline, the tip is shown. With
     * auto-unlock off nothing happens here, and the lock panel from updateLockState stays in
     * place.
     */
    private fun requestPlay() {
        val ep = data ?: return
        if (ep.unlocked) {
            return
        }
        // AUTO unlock check
        if (ShortTvMmkv.isAutoUnlock()) {
            val isNetWorkConnected = NetworkInfoUtil.isNetworkConnected(context)
            if (isNetWorkConnected) {
                setLoading(true)
                viewModel?.unLockAndUpdateAutoUnlock(
                    ep.subjectId.orEmpty(),
                    ep.ep,
                    ep.ep,
                    ep.item?.coin ?: 0,
                    true
                )
            } else {
                showUnlockDialog()
            }

        }
    }

    /**
     * Returns without action when no fragment is bound. Despite its name, it shows the fragment's
     * no-network tip.
     */
    private fun showUnlockDialog() {
        (fragment as ShortTvBaseListFragment<*>?)?.showNoNetworkTip()
    }

    fun showEpisodeListDialog() {
        (fragment as ShortTvBaseListFragment<*>).showEpisodeListDialog()
    }

    /**
     * For an unlocked episode the panel is hidden if it exists. Otherwise the ViewStub is inflated
     * once, and later calls find the inflated panel by id and reuse the binding kept in
     * unlockBinding.
     */
    fun updateLockState(item: Episode) {
        val unlockLayout = findViewById<View>(R.id.cl_unlock)
        if (item.unlocked) {
            unlockLayout?.let { ViewUtils.gone(it) }
            return
        }
        if (unlockBinding == null) {
            unlockBinding = AutoUnlockDialogBinding.bind(unlockLayout ?: binding.vsUnlock.inflate())
        }
        unlockBinding?.let { bind ->
            ViewUtils.show(bind.contentLayout)
            // Giving the content layout a click listener makes it consume taps, so a tap inside
            // the panel does not reach the item and toggle playback.
            bind.contentLayout.setOnClickListener { ignoreClick(it) }
            bind.tvGetMore.setOnClickListener { onUnlockPayClick(it) }
            bind.tvTitle.text = context.getString(
                R.string.short_tv_unlock_episode,
                EpisodeFormatter.format(item.ep)
            )
            val subject = viewModel?.subjectLiveData?.value
            // The warning uses the subject's per-episode price when it is positive and the
            // episode's own coin price otherwise. For example, coinPerEp 0 and a coin price of 30
            // show 30.
            val coinPerEp = subject?.coinPerEp ?: 0
            if (coinPerEp > 0) {
                bind.tvWarming.text = context.getString(R.string.short_tv_unlock_warming,coinPerEp)
            } else {
                bind.tvWarming.text = context.getString(R.string.short_tv_unlock_warming,item.item?.coin ?: 0)
            }
            bind.tvCoin.text = String.format(
                context.getString(com.galviza.downloader.R.string.short_tv_coins_values),
                getICoinApiProvider()?.getToken()
            )

            // A saved auto-unlock choice is restored. Without a saved choice, the box starts
            // selected.
            val cachedAutoUnlock = ShortTvMmkv
            if (cachedAutoUnlock.hasAutoUnlockSetting()) {
                bind.tvAutoUnlock.isSelected = cachedAutoUnlock.isAutoUnlock()
            } else {
                bind.tvAutoUnlock.isSelected = true
            }
            bind.tvAutoUnlock.setOnClickListener { toggleUnlockSelected(bind, it) }
            bind.btnUnlock.text = context.getString(R.string.short_tv_unlock_coins, item.item?.coin ?: 0)
            bind.btnUnlock.setOnClickListener {
                onUnlockButtonClick(item, bind, it)
            }

        }
    }

    private fun ignoreClick(v: android.view.View) {

    }

    private fun onUnlockPayClick(v: android.view.View) {
        PaymentUtils.instance.startPaymentPanel()
    }

    private fun toggleUnlockSelected(binding: AutoUnlockDialogBinding, v: android.view.View) {
        // v is tvAutoUnlock itself, so this flips its state. The choice is not saved here; it is
        // passed to the unlock call instead, and vipObserver overwrites it when the stored setting
        // changes.
        binding.tvAutoUnlock.isSelected = !v.isSelected
    }

    private fun onUnlockButtonClick(ep: Episode, binding: AutoUnlockDialogBinding, v: android.view.View) {
        // Taps on the same view id within 500 ms are ignored.
        if (ClickUtil.isFastClick(v.id, 500L)) {
            return
        }
        // The balance is the provider token parsed as a Long. A missing or unparsable token counts
        // as 0, which sends the user to payment.
        val accountCoins = try {
            (getICoinApiProvider()?.getToken()?.toLong()) ?: 0L
        } catch (e: Exception) {
            0L
        }
        val item = ep.item ?: return
        if(NetworkInfoUtil.isNetworkConnected(v.context)){
            // Example: a price of 30 with a balance of 20 opens payment. If the balance is 50
            // after payment, the unlock runs with the current auto-unlock choice; if the balance
            // is still under 30, nothing is unlocked.
            if (item.coin > accountCoins) {
                PaymentUtils.instance.startPaymentPanel {
                    // Recheck coins after payment; unlock if there are enough now
                    val accountCoinsAfter = try {
                        (getICoinApiProvider()?.getToken()?.toLong()) ?: 0L
                    } catch (e: Exception) {
                        0L
                    }
                    if (item.coin <= accountCoinsAfter) {
                        viewModel?.unLockAndUpdateAutoUnlock(
                            ep.subjectId.orEmpty(),
                            ep.ep,
                            ep.ep,
                            ep.item?.coin ?: 0,
                            binding.tvAutoUnlock.isSelected
                        )
                    }
                }
            } else {
                // Enough coins already: the unlock runs at once, with an extra true flag that the
                // path after payment does not pass.
                viewModel?.unLockAndUpdateAutoUnlock(
                    ep.subjectId.orEmpty(),
                    ep.ep,
                    ep.ep,
                    ep.item?.coin ?: 0,
                    binding.tvAutoUnlock.isSelected,
                    true
                )
            }
        }else{
            showUnlockDialog()
        }

    }

    /**
     * Does nothing until the lock panel has been inflated.
     */
    fun setCoinsText(coins: String) {
        unlockBinding?.tvCoin?.let {
            val f = context.getString(com.galviza.downloader.R.string.short_tv_coins_values)
            val tx = String.format(f, coins)
            it.text = tx
        }
    }


    /**
     * Resets the progress and sets the title, with the trailer label for episode 0 and "EP" plus
     * the formatted number otherwise. It then loads the first frame, falling back to the cover.
     * With no URL the image is cleared.
     */
    private fun bindCover(ep: Episode?) {
        setProgress(0L)
        ep?.let {
            if (it.ep == 0) {
                binding.tvTitle.text = context.getString(R.string.short_tv_trailer)
            } else {
                binding.tvTitle.text =
                    String.format("EP%s", EpisodeFormatter.format(it.ep))
            }
        }
        val coverUrl = ep?.item?.video?.let { video ->
            video.firstFrame?.url ?: video.cover?.url
        }
        if (coverUrl == null) {
            binding.ivCover.setImageDrawable(null)
            return
        }
        val newUrl =
            ImageHelper.getResizedUrl(
                coverUrl,
                ListVideoPreloadHelper.videoCoverW,
                ListVideoPreloadHelper.videoCoverW,
                false
            )
        // The resized URL is stored as the ImageView tag, so binding the same cover again skips
        // the reload.
        if (newUrl == binding.ivCover.getTag()) return
        fragment?.activity?.let { activity ->
            Logger2.debug(tag, "into  ${this@ShowTvVideoItemView}")
            binding.ivCover.setTag(newUrl)
            Glide.with(activity).load(newUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Logger2.debug(tag, "onLoadFailed  ${this@ShowTvVideoItemView}")
                        // Returning false lets Glide handle the failure and set the image itself,
                        // so the listener only logs.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        Logger2.debug(tag, "onResourceReady  ${this@ShowTvVideoItemView}")
                        return false
                    }
                }).into(binding.ivCover)
        }
    }

    override fun onLoadingBegin(sourceUrl: String?) {
        videoDotLayer?.onLoadingBegin()
        setLoading(true)
        // Only without a shared player and only when offline, the no-network tip appears if
        // loading is still running after 1 s.
        if(!Constants.isSharedPlayer() && !NetworkInfoUtil.isNetworkConnected(context)){
            postHideLoading(1000)
        }
    }

    private fun refreshFavorite(){
        val subject = viewModel?.subjectLiveData?.value
        val favoriteInfo = subject?.shortTVFavInfo
        // A missing favorite count shows as 0, and a missing hasFavorite leaves the button
        // unselected.
        val favNum: Long = (favoriteInfo?.favoriteNum?.toLong() ?: 0L)
        val favoriteCount = formatCount(favNum)
        binding.tvFavorite.text = favoriteCount
        binding.tvFavorite.isSelected = favoriteInfo?.hasFavorite ?: false
    }

    /**
     * Scales the container to screen width while keeping the video's ratio. For example, a
     * 720x1280 video on a 1080 px screen gets a height of 1280*1080/720 = 1920. Integer division
     * truncates. A null size or a zero width is skipped, which avoids dividing by zero.
     */
    private fun updateAspectRatio(width: Int?,height: Int?) {
        if(width == null || height == null || width == 0)return
        val constraintLayout = binding.flContainer
        val layoutParams = constraintLayout.layoutParams as LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth()
        layoutParams.height = (height * layoutParams.width) / width
        constraintLayout.layoutParams = layoutParams
    }

    override fun onLoopingStart() {}

    override fun onPlayerRelease(playerId: String?) {
        super.onPlayerRelease(playerId)
    }

    override fun onMediaItemTransition(videoId: String?) {
       super.onMediaItemTransition(videoId)
    }

    override fun onLoadingProgress(percent: Int, speed: Float, videoId: String?) {
        super.onLoadingProgress(percent, speed, videoId)
    }

    override fun onLoadingEnd(sourceUrl: String?) {
        // Ending the loading also cancels the delayed tip posted in onLoadingBegin.
        videoDotLayer?.onLoadingEnd()
        setLoading(false)
        removeCallbacks(hideLoadingRunnable)
    }

    override fun onVideoStart(videoId: String?) {
        Logger2.debug(tag, "player- onVideoStart")
        videoDotLayer?.onVideoStart()
        // Once playback starts, the screen is kept on and the auto-hide timer starts if the
        // controls are visible.
        binding.ivPlayStatus.visibility = android.view.View.GONE
        setLoading(false)
        setKeepScreenOn(true)
        scheduleAutoHide()
    }

    override fun onVideoPause(videoId: String?) {
        Logger2.debug(tag, "player- onVideoPause")
        // The play icon appears only for a pause the user made. Pauses caused by the lifecycle
        // leave it hidden.
        if (userPaused) {
            binding.ivPlayStatus.visibility = android.view.View.VISIBLE
        }
        videoDotLayer?.onVideoPause()
        setKeepScreenOn(false)
        cancelAutoHide()
    }

    override fun onPrepare(videoId: String?) {
        // The duration is 0 if no player is bound.
        setProgressMax(this.player?.getDuration() ?: 0L)
        val history = viewModel?.historyLiveData?.value
        val ep = data?.item
        // Saved history is applied only when its episode matches this item's. The seek happens
        // only for positive progress, and the history is cleared so it is applied once.
        if (history != null && ep != null && history.ep == ep.ep) {
            val targetProgress = history.progress
            Logger2.debug(tag,
                "player- onPrepare, duration = ${binding.seekBar.progress}, progress = $targetProgress  this = $this"
            )
            if(targetProgress > 0){
                lastProgress = targetProgress
                player?.seekTo(targetProgress)
            }
            viewModel?.clearHistory()
        }
        // Autoplay needs no pause by the user or the lifecycle, a visible fragment and a player
        // that is not shared.
        if (!userPaused && !pausedByLifecycle) {
            val hasVisiable = fragment?.isVisible ?: false
            if(hasVisiable){
                Logger2.debug(tag, "player- onPrepare， play~")
                if(!Constants.isSharedPlayer()){
                    playVideo()
                }
            }
        }
        setKeepScreenOn(true)
    }

    fun setProgress(duration: Long) {
        // Both bars always receive the same value, truncated to Int.
        binding.seekBar.progress = duration.toInt()
        binding.progressBar.progress = duration.toInt()
    }

    fun setProgressMax(duration: Long) {
        binding.seekBar.max = duration.toInt()
        binding.progressBar.max = duration.toInt()
        Logger2.debug(tag, "updateProgressMax: $duration  : $this")
    }

    /**
     * A paused player goes on from where it stopped. For a locked episode nothing plays, and only
     * the loading state is cleared.
     */
    fun playVideo(){
        Logger2.debug(tag, "playVideo   data:$data  orPlayer:$player")
        val ep = data ?: return
        // A null player or an episode that EpisodeUtils.shouldSkipPlay rejects leaves the state
        // unchanged.
        if (player != null && !EpisodeUtils.shouldSkipPlay(ep)) {
            if (ep.unlocked) {
                player?.play()
                Logger2.debug(tag, "player- startplay    ")
            } else {
                Logger2.debug(tag, "player- no free now, show pay dialog")
                setLoading(false)
            }
        }
    }

    override fun onClick(v: android.view.View?) {
        // Taps on the same view id within 500 ms are ignored. A null view uses id 0.
        if (ClickUtil.isFastClick(v?.id ?: 0, 500L)) {
            return
        }
        when (v?.id) {
            R.id.iv_back -> {
                fragment?.activity?.finish()
            }
            R.id.tv_episode -> {
                showEpisodeListDialog()
            }
            R.id.tv_favorite -> {
                viewModel?.subjectLiveData?.value?.let { subject ->
                    if (!NetworkInfoUtil.isNetworkConnected(context)) {
                        showUnlockDialog()
                        return
                    }
                    // The report carries the favorite state from before the toggle and is sent
                    // only when an episode is bound.
                    if (data != null) {
                        ShortTvReporter.reportFavoriteClick(
                            subject.subjectId,
                            "",
                            subject.shortTVFavInfo?.hasFavorite ?: false,
                            "minitv_play"
                        )

                    }
                    viewModel?.favorite(subject)
                }
            }
            R.id.iv_play_status -> {
                onTogglePlayback()
            }
            R.id.iv_share -> {
                showShareDialog(v)
            }
            // The download list is shown for the download icon only; the cover and name open the series.
            R.id.iv_download, R.id.iv_short_cover, R.id.tv_name -> {
                viewModel?.subjectLiveData?.value?.let {
                    fragment?.activity?.let { act ->
                        DownloadManagerApi.getInstance().showDownloadDialog(
                            activity = act,
                            pageFrom = "postdetail_video",
                            lastPageFrom = "",
                            ops = it.ops,
                            moduleName = "download_subject",
                            showDownload = v?.id == R.id.iv_download,
                            subject = it
                        )
                    }
                }
            }
        }
    }

    private fun initGestures(context: Context) {
        this.gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // A single tap anywhere on the item toggles playback and the controls.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    onTogglePlayback()
                    return super.onSingleTapUp(e)
                }
            })
        initSeekGesture()
    }

    /**
     * While loading, a tap only shows or hides the controls. While playing, a tap with visible
     * controls pauses as a user pause and keeps them shown; with hidden controls it shows them and
     * starts the timer. When not playing, a tap shows the controls, reports the play and calls
     * playVideo.
     */
    private fun onTogglePlayback() {
        if (isLoading) {
            val shareVisible = binding.ivShare.visibility == android.view.View.VISIBLE
            if(shareVisible)hideControls()
            else cancelAutoHide()
            return
        }
        if(player?.isPlaying() ?: false){
            if(binding.ivShare.visibility == android.view.View.VISIBLE){
                userPaused = true
                videoDotLayer?.reportPauseClick()
                player?.pause()
                cancelAutoHide()
             }else { cancelAutoHide()
                scheduleAutoHide()
            }
        }else{
            if(binding.ivShare.visibility != android.view.View.VISIBLE){
               cancelAutoHide()
            }
            videoDotLayer?.reportPlayClick()
            playVideo()
            // Cleared after playVideo, so later prepare and resume events can start playback
            // again.
            userPaused = false
        }
    }

    private fun initSeekGesture() {
            // The start progress, maximum and width are captured on the first move of each drag
            // and reused until onEnd.
            val adapter = object : ProgressGestureHelper.OnGestureListener {
                private var startProgress = 0
                private var maxProgress = 0
                private var mWidth = 0
                private var maxDes: String? = ""
                private val minMoveDistance = SizeUtils.dp2px(1.5f)
                override fun onStart(startX: Float, startY: Float) {}
                override fun onVerticalMove(moveLen: Float, scrollY: Float) {
                }
                override fun onHorizontalMove(moveLen: Float, scrollY: Float) {
                    if (!isSeeking) {
                        // Paging is disabled while seeking so that a horizontal drag does not also
                        // scroll the pager.
                        pagerLayoutManager?.setScrollEnabled(false)
                        startProgress = binding.progressBar.progress
                        ViewUtils.show(binding.tvProgressDes)
                        ViewUtils.show(binding.seekBar)
                        ViewUtils.gone(binding.progressBar)
                        mWidth = binding.progressBar.width
                        maxProgress = binding.progressBar.max
                        maxDes = TimeFormatUtils.formatDuration(maxProgress)
                    }
                    isSeeking = true
                    // The pixel distance is scaled to the progress range. For example, with a max
                    // of 60000, a width of 1080 and a distance of 270, the offset is 15000, so a
                    // drag from 10000 lands on 25000. The result is clamped to the range 0 to max.
                    val offset = (scrollY - moveLen) * maxProgress / mWidth
                    var intProgress = (startProgress + offset).toInt()
                    intProgress = if (intProgress < 0) 0 else intProgress
                    intProgress = if (intProgress > maxProgress) maxProgress else intProgress
                    binding.tvProgressDes.text =
                        "${TimeFormatUtils.formatDuration(intProgress)} / $maxDes"
                    setProgress(intProgress.toLong())
                }

                override fun onEnd() {
                    // Paging is re-enabled on every gesture end, even when no seek took place.
                    pagerLayoutManager?.setScrollEnabled(true)
                    if (isSeeking) {
                        isSeeking = false
                        ViewUtils.gone(binding.tvProgressDes)
                        ViewUtils.gone(binding.seekBar)
                        ViewUtils.show(binding.progressBar)
                        val progress = binding.progressBar.progress.toLong()
                        // The seek is applied only when the episode has play data, and playback
                        // resumes if it was paused.
                        if (data != null && EpisodeUtils.hasPlayData(data!!)) {
                            player?.seekTo(progress)
                            if(!(player?.isPlaying()?:false)){
                                player?.play()
                            }
                        } else {
                            Logger2.debug(tag, "数据还没有拉下来，不进行seek")
                        }

                    }
                }

                override fun onCancel() {}

                override fun onDoubleTap(e: MotionEvent) {}
            }
            // The seek gesture is detected on the vProgressGesture overlay, not on the seek bar.
            ProgressGestureHelper(context, binding.vProgressGesture).setListener(adapter)
            binding.seekBar.setOnTouchListener { v, event ->
                consumeTouch(
                     v,
                    event
                )
            }
    }

    override fun onFocusChange(loseFocus: Boolean) {
        super.onFocusChange(loseFocus)
    }

    override fun onProgress(progress: Long, videoId: String?) {
        // Ticks during a drag would overwrite the dragged position, so they are dropped.
        if (isSeeking) {
            return
        }
        if(Constants.isSharedPlayer()){
            // With a shared player, ticks from a different video id are ignored.
            if(videoId != null && videoId != data?.item?.id){
                Logger2.debug(tag, "onProgress- vid 不同, return")
                return
            }
        }
        val currentMax = binding.seekBar.max.toLong()
        val p = player
        // The current max is kept only when it is positive, not 100 (the value reset and
        // onPlayerReset leave), and equal to the player's duration. Otherwise it is replaced by
        // the duration, or the tick is dropped if the duration is not yet positive.
        if (!(currentMax > 0 && currentMax != 100L && p != null && currentMax == p.getDuration())) {
            val duration = this.player?.getDuration() ?: 0L
            if (duration <= 0) {
                Logger2.debug(tag, "onProgress- duration <= 0, return")
                return
            }
            setProgressMax(duration)
        }
        this.videoDotLayer?.onProgress(progress)
        setProgress(progress)
        // Every tick clears the loading state.
        setLoading(false)
        // Hides the cover as a backup to onRenderFirstFrame once playback has visibly advanced.
        if (progress > 0 && binding.ivCover.visibility == android.view.View.VISIBLE && this.player?.isPlaying() ?: false) {
            Logger2.debug(tag, "onProgress-progress>= cover gone")
            ViewUtils.gone(binding.ivCover)
        }
    }

    override fun onRenderFirstFrame() {
        Logger2.debug(
            tag,
            "player-   viewBinding.ivCover.isVisible:${binding.ivCover.visibility == android.view.View.VISIBLE} onRenderFirstFrame$this"
        )
        // The first-frame report goes out once per playback, while the cover is hidden on every
        // call.
        if (!renderedFirstFrame) {
            renderedFirstFrame = true
            videoDotLayer?.onRenderFirstFrame()
        }
        setLoading(false)
        ViewUtils.gone(binding.ivCover)
    }

    override fun onVideoSizeChanged(i: Int, i2: Int) {
        super.onVideoSizeChanged(i, i2)
        // Resizes the container to the size the player reports.
        updateAspectRatio(i,i2)
        Logger2.debug(tag, "onVideoSizeChanged ${this@ShowTvVideoItemView}")

    }

    override fun onBufferedPosition(bufferedPosition: Long, videoId: String?) {
    super<PlayerListener>.onBufferedPosition(bufferedPosition,videoId)
    }

    override fun onPlayError(errorBean: PlayError, videoId: String?) {
        videoDotLayer?.onPlayError(errorBean)
        val errorCode = errorBean.errorCode
        val errorMessage = errorBean.errorMessage
        Logger2.error("i_media",
            "$tag --> IPlayerListener --> onPlayError()  errorCode:$errorCode errorMessage:$errorMessage " +
                    "url:$videoId --> 短播放失败了"
            ,
            true)
        setLoading(false)
        // These two error codes also show the no-network tip. Any other code only clears loading.
        if (errorBean.errorCode == 2001|| errorBean.errorCode== 2002) {
            showUnlockDialog()
        }

    }

    override fun onCompletion(videoId: String?) {
        super.onCompletion(videoId)
        Logger2.info(tag,"onCompletion， play next")
        videoDotLayer?.onCompletion()
        // The bar goes back to 0. ViewModel loading is started only when the player is not shared.
        setProgress(0L)

        if(!Constants.isSharedPlayer()){
            viewModel?.showLoading()
        }
    }

    override fun onSetDataSource() {}

    override fun setOnSeekCompleteListener() {
        super.setOnSeekCompleteListener()
    }

    override fun initPlayer() {
        super.initPlayer()
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Resume restarts playback only when the user had not paused and the fragment is
                // visible.
                pausedByLifecycle = false
                if (!userPaused && fragment?.isVisible ?: false) {
                    Logger2.debug(tag, "ON_RESUME")
                    playVideo()
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                pausedByLifecycle = true
                Logger2.debug(tag, "player- onPause")
                // Marks the pause as a lifecycle pause, so the play icon stays hidden and
                // onPrepare will not autoplay.
                player?.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
               // Unregisters so that a destroyed fragment no longer drives this view.
               fragment?.lifecycle?.removeObserver(this)
                videoDotLayer?.hideControls()

            }

            else -> { }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
         // The gesture detector gets the event first; the normal handling runs only when the
         // detector does not consume it.
         return gestureDetector?.onTouchEvent(event) == true || super.onTouchEvent(event)
    }

    private fun showShareDialog(v: android.view.View?) {
        // The share click is reported before anything else. The dialog is built once per view and
        // reused, using the subject title stored by setData.
        val postId = data?.subjectId
        ShortTvReporter.reportShareClick(
            postId,
            data?.ep
        )
        if (shareDialog == null) {
            shareDialog = ShareDialogFragment.newInstance(
                PostType.SHORT_TV_TYPE,
                data?.subjectId,
                "",
                ReportType.SUBJECT,
                subject?.title,
                null,
                false,
                false,
                false,
                "subjectdetail"
            )
            shareDialog?.setShareItemCallback(ShareCallback())
        }
        tryShowDialog(dialog = shareDialog, "share")
    }

    private fun tryShowDialog(dialog: ShareDialogFragment?, tag: String) {
        try {
            // Shown only while the fragment is added. executePendingTransactions commits earlier
            // show calls, so the tag check sees them and the dialog is not added twice. Exceptions
            // thrown while showing are caught and printed.
            if (fragment?.isAdded == true) {
                fragment?.childFragmentManager?.let { fm ->
                    fm.executePendingTransactions()
                    val hasAdded = dialog?.isAdded ?: false
                    val hasDialog = fm.findFragmentByTag(tag)
                    if (hasAdded || hasDialog != null) {
                        return
                    }

                    dialog?.show(fm, tag)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class ShareCallback : ShareItemCallback {
        override fun onReportClick(id: String, type: PostType?) {

        }

        override fun onDeleteClick(id: String) {

        }

        override fun onShareClick(s: String?) {

        }

        override fun onDownloadClick(url: String, fileName: String, fileSize: String, fileImage: String) {

        }
    }

    /**
     * Prepares the item for new media while it keeps its player. For an unlocked episode, the
     * watch position is saved to history from the seek bar first, because setProgress(0) below
     * would erase it. The progress then goes to 0 and the max to the placeholder 100.
     */
    fun reset() {
        Logger2.debug(tag, "playNewMedia data: $data")
        setKeepScreenOn(false)
        userPaused = false
        renderedFirstFrame = false
        val shouldReport = data?.unlocked ?: false
        videoDotLayer?.reportOrReset(shouldReport, false)
        if (shouldReport) {
            viewModel?.updateLiveHistory(
                viewModel?.subjectLiveData?.value,
                data,
                binding.seekBar.progress.toLong()
            )
        }
        ViewUtils.gone(binding.ivPlayStatus)
        lastProgress = 0
        setProgress(0)
        setProgressMax(100)
    }

    /**
     * Runs the same steps as reset, then shows the cover again and drops the player, its view and
     * the pager manager. The cover stays until the next first frame or progress tick hides it.
     */
    override fun onPlayerReset() {
        Logger2.debug(tag, "player- onPlayerReset data: $data")
        setKeepScreenOn(false)
        userPaused = false
        renderedFirstFrame = false
        val shouldReport = data?.unlocked ?: false
        videoDotLayer?.reportOrReset(shouldReport, false)
        if (shouldReport) {
            viewModel?.updateLiveHistory(
                viewModel?.subjectLiveData?.value,
                data,
                binding.seekBar.progress.toLong()
            )
        }
        ViewUtils.show(binding.ivCover)
        Logger2.debug(tag,"onPlayerReset   visible  $this")
        ViewUtils.gone(binding.ivPlayStatus)
        // Removing the listener stops player callbacks from reaching this item after it has given
        // the player up.
        player?.removeListener(this)
        player = null
        playerView = null
        pagerLayoutManager = null
        lastProgress = 0
        setProgress(0)
        setProgressMax(100)
    }

    fun setPagerLayoutManager(pagerLayoutManager: com.tn.lib.pager.PagerLayoutManager) {
        this.pagerLayoutManager = pagerLayoutManager
    }

    /**
     * Hands the player to the dot layer, resets the progress and clears loading. setProgressMax is
     * left to onPrepare and onProgress.
     */
    fun setPlayer(
        orPlayer: VideoPlayer,
        orPlayerView: ORPlayerView
    ) {
        Logger2.debug(tag, "setPlayer: $orPlayer  data: $data")
        this.player = orPlayer
        this.playerView = orPlayerView
        this.videoDotLayer?.bindPlayer(orPlayer,orPlayerView)
        this.setProgress(0L)
        this.setLoading(false)
    }

    private fun bindTitle(currentEpStr: String, item: Subject, ep: ShortTVItem?) {
        val tv = binding.evPostDes
        // Expanding the description keeps the controls on screen, and collapsing it starts the
        // hide timer again.
        tv.setExpandListener(object : ExpandView.ExpandListener {
            override fun onCollapse(expandView: ExpandView?) {
                scheduleAutoHide()
            }

            override fun onExpand(expandView: ExpandView?) {
                cancelAutoHide()
            }
        })
        var des: String? = null
        // The episode's own description is used when it is non-empty; otherwise the subject's
        // description is used.
        des = if (ep != null && ep.description?.isNotEmpty() == true) {
            ep.description
        } else {
            item.description
        }
        val title = String.format("EP%s | %s", currentEpStr, des)
        tv.setTitle(title)
    }

    /**
     * Sends a completion report for the old item before reset saves history and clears the
     * progress.
     */
    fun onMediaItemTransition() {
        Logger2.debug(tag, "onMediaItemTransition: ${binding.progressBar.max}  : $this")
        videoDotLayer?.onCompletion()
        reset()
    }

   fun setVideoUrl(url: String){
       videoDotLayer?.setUrl(url)
   }

   /**
    * Configures the dot layer for immersive play, with the episode number or "0" when no episode
    * is bound. It then passes the position, turns loading on and asks the ViewModel to sync the
    * selected episode.
    */
   fun videoStartPrepare(pageFrom: String){
       renderedFirstFrame = false
       this.pageFrom = pageFrom
       videoDotLayer?.let {
           it.setPageFrom(pageFrom)
           it.optType = "immersive_play"
           it.subjectType = SubjectType.SHORT_TV.value
           it.episode = data?.ep?.toString() ?:"0"
           it.attachView(this, false)
           it.onSizeChanged(0,0)
       }
       videoDotLayer?.setPosition(position)
       setLoading(true)
       viewModel?.syncSelectedEp()
   }

}
