/*
 * Shows a vertically paged feed of short videos, where one shared player is moved from page to
 * page by a pager-change control. Data can come from three places: a preload started in
 * newInstance, paged requests through the view model, or, when attached to the main tab, the list
 * held by ImmVideoHelper. Most arriving lists pass through applyData, which drops entries without
 * a playable address and appends the rest through the control. The isLoading flag and the nextPage
 * cursor are shared by loadData, the load-more listener and the list observer, so only one request
 * runs at a time and each request continues from the last page returned. The adapter, player and
 * control built in initView are what the observers and applyData write into, and onDestroy
 * releases the player, the helper and the ad manager.
 */
package com.transsion.postdetail.ui.fragment

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.postdetail.adapter.PostDetailMultiAdapter
import app.postdetail.binding.ImmersionVideoDetailBinding
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.tn.lib.pager.PagerLayoutManager
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.tn.lib.view.DefaultView
import com.tn.lib.view.NoNetworkBigView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.advertising.remote.VideoDetailPageRemoteConfig
import com.transsion.baselib.report.DeepLinkHolder
import com.transsion.baselib.report.FirebaseAnalyticsManager
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.activity.LifecycleTracker
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.moviedetailapi.bean.PostItemType
import com.transsion.moviedetailapi.bean.ShortTVRespData
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.player.config.RenderType
import com.transsion.player.exo.ORExoPlayer
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.ORPlayerView
import com.transsion.postdetail.R
import com.transsion.postdetail.control.ExoVideoPagerChangeControl
import com.transsion.postdetail.control.VideoPagerChangeControl
import com.transsion.postdetail.helper.ImmVideoHelper
import com.transsion.postdetail.shorttv.config.Constants
import com.transsion.postdetail.ui.fragment.preload.VideoImmersiveDataLoader
import com.transsion.postdetail.ui.view.ImmVideoLoadMoreView
import com.transsion.postdetail.viewmodel.ImmVideoRequestEntity
import com.transsion.postdetail.viewmodel.PostDetailViewModel
import com.transsion.wrapperad.middle.MiddleListManager
import com.galviza.flow.event.sync.SyncManager
import report.EventTracker
import event.LatestEvents
import logging.Logger2
import preload.PreloadManager
import toast.ToastFacade
import extensions.ViewUtils
import playerconfig.VodConfig

class VideoFragment : BaseFragment<ImmersionVideoDetailBinding>() {
    var tabId: Int = 0
    var fromComment = false
    var recOps: String? = null
    /**
     * Page cursor sent with every loadVideoList call. If a response has no pager, it falls back to
     * "1"; for example, a pager whose nextPage is "3" makes the next load request page 3.
     */
    var nextPage: String = "1"
    /**
     * Page size passed to loadVideoList; the preload request built in newInstance also asks for 5
     * items.
     */
    var perPage: Int = 5
    private val viewModel: PostDetailViewModel by viewModels()
    var layoutManager: PagerLayoutManager? = null
    var pagerChangeControl: VideoPagerChangeControl? = null
    var adapter: PostDetailMultiAdapter? = null
    var player: VideoPlayer? = null
    var playerView: ORPlayerView? = null
    /**
     * Guards loadData against overlapping requests. It is cleared by the list observer and by
     * finishLoadMore.
     */
    var isLoading = false
    /**
     * Makes only the first load-more callback retry at once; later callbacks wait 500 ms before
     * reloading.
     */
    private var firstLoad = true
    var attachToMain = false
    /**
     * Holds elapsedRealtime from the last logResume. Zero means no resume has been logged yet, so
     * logPause reports nothing.
     */
    private var resumeTime = 0L
    var adManager: MiddleListManager? = null
    /**
     * Page index restored from saved state, where -1 means none. applyData uses it once and then
     * resets it.
     */
    var savedIndex: Int = -1

    var postId: String = ""
    var itemType: String = ""

    private val allowedTypes = listOf(PostItemType.POST.value, PostItemType.GROUP.value, PostItemType.SUBJECT.value)

    override fun getViewBinding(inflater: LayoutInflater) = ImmersionVideoDetailBinding.inflate(inflater)

    /**
     * The adapter starts with an empty list. Auto load-more fires when 2 items remain below the
     * visible one. While offline, the callback posts finishLoadMore after 500 ms, so the footer
     * shows failure instead of loading forever.
     */
    private fun initAdapter() {
        adapter = PostDetailMultiAdapter(ArrayList(), this, postId, itemType, attachToMain).apply {
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.loadMoreView = ImmVideoLoadMoreView()
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.preLoadNumber = 2
            loadMoreModule.setOnLoadMoreListener {
                if (NetworkInfoUtil.isNetworkConnected()) {
                    if (firstLoad) {
                        firstLoad = false
                        retryRequest()
                    } else {
                        mViewBinding?.list?.postDelayed({
                            reloadData()
                        }, 500)
                    }
                } else {
                    mViewBinding?.list?.postDelayed({
                        finishLoadMore()
                    }, 500)
                }
            }
        }
    }

    private fun reloadData(){
        retryRequest()
    }

    /**
     * Marks the footer as failed so that it offers a retry. The network listener later checks for
     * this Fail status to start a new request.
     */
    private fun finishLoadMore() {
        isLoading = false
        adapter?.loadMoreModule?.loadMoreFail()
    }

    private fun observeViewModel() {
        // The observer handles three cases. A response with items goes to applyData. An empty or
        // null response on an empty adapter shows the empty view if online, or the no-network view
        // if offline. An empty response on a list that already has content only fails the
        // load-more footer, and only if it was loading.
        viewModel.getVideoListLiveData().observe(this, { data ->
            isLoading = false
            if (data != null && !data.items.isNullOrEmpty()) {
                applyData(data)
            } else if (adapter?.data?.size == 0) {
                if (NetworkInfoUtil.isNetworkConnected()) showEmpty() else showNoNetwork()
            } else {
                if (adapter?.loadMoreModule?.isLoading == true) {
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }
        })
        // A result of "0" counts as success: it posts a sync event for postId and closes the
        // activity. Any other value, including null, shows the delete-failed toast.
        viewModel.getDeleteResultLiveData().observe(this, {
            if (TextUtils.equals("0", it)) {
                SyncManager.INSTANCE.postEventById(postId)
                activity?.finish()
            } else {
                ToastFacade.showText(activity?.getString(R.string.delete_post_failed))
            }
        })

        // When attached to the main tab, the shared helper list also drives the pager. An empty or
        // null list falls back to a request through the view model.
        if (attachToMain) {
            ImmVideoHelper.getInstance()
                .getVideoListLiveData()
                .observe(this) {
                    if (!it.isNullOrEmpty()) {
                        // The wrapper has a null pager, so applyData resets nextPage to "1" and
                        // never calls loadMoreEnd for this data.
                        applyData(ShortTVRespData(ArrayList(it), null, false))
                    } else {
                        onNoContent()
                        fetchData()
                    }
                }
        }
    }

    private fun fetchData() = loadData()

    private fun retryRequest() = fetchData()

    private fun observeRemoveVideo() {
        // The emitted value is a data index, and negative values are ignored. Playback stops
        // before the item is removed. On the next frame it restarts at the same index, which now
        // holds the following item. The adapter position adds the header count: with one header,
        // index 3 maps to position 4. Any exception is swallowed.
        viewModel.getRemoveVideoLiveData().observe(this) {
            try {
                if (it >= 0) {
                    pagerChangeControl?.stopPlay()
                    pagerChangeControl?.removeItem(it)
                    mViewBinding?.list?.post {
                        val itemView =
                            if (mViewBinding == null || mViewBinding?.list == null) {
                                null
                            } else {
                                val position = adapter?.headerLayoutCount?.plus(it) ?: it
                                mViewBinding?.list?.findViewHolderForAdapterPosition(position)?.itemView
                            }
                        pagerChangeControl?.startPlay(it, true, itemView)
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }

    private fun bindHelperContext(context: Context) {
        ImmVideoHelper.getInstance().bindContext(context)
    }

    /**
     * Indexes at or past the end are ignored; for example, with 5 items a saved index of 5 returns
     * here. Playback is posted so the scroll has been laid out first.
     */
    private fun scrollToPosition(position: Int) {
        if ((adapter?.data?.size ?: 0) <= position) return
        mViewBinding?.list?.scrollToPosition(position)
        mViewBinding?.list?.post {
            //延迟触发播放
            playAtPosition(position)
        }
    }

    /**
     * Uses the layout manager's current page view when it has one. Otherwise it searches the
     * attached children for the view bound at position. If none matches, nothing starts playing.
     */
    private fun playAtPosition(position: Int) {
        val llm = layoutManager ?: return

        val view = llm.getCurrentView()
        if (view == null) {
            val childCount = llm.childCount

            for (i in 0 until childCount) {
                val childView = llm.getChildAt(i)
                childView?.let {
                    val childPosition = llm.getPosition(childView)
                    if (childPosition == position) {
                        Logger2.log(
                            "ImmVideoPlayer",
                            "initView， scrollToPosition ：$position",
                        )
                        pagerChangeControl?.startPlay(position, true, it)
                        return
                    }
                }
            }
        } else {
            Logger2.log(
                "ImmVideoPlayer",
                "initView2， scrollToPosition ：${position}",
            )
            pagerChangeControl?.startPlay(position, true, view)
        }
    }

    /**
     * The empty view is set only while the adapter has no data, so a list that already shows items
     * is left as it is.
     */
    private fun addEmptyView() {
        prepareAdapter()
        //添加emptyView
        adapter?.data?.let {
            if (it.isNotEmpty()) return
        }
        adapter?.setEmptyView(createEmptyView(requireContext()))
    }

    /**
     * Same rule as addEmptyView, but with the no-network view.
     */
    private fun addNoNetworkView() {
        prepareAdapter()
        adapter?.data?.let {
            if (it.isNotEmpty()) return
        }
        adapter?.setEmptyView(createNoNetworkView(requireContext()))
    }

    private fun showEmpty() = addEmptyView()

    private fun showNoNetwork() = addNoNetworkView()

    private fun showNoContent() = onNoContent()

    private fun onNoContent() {}

    fun prepareAdapter() {}

    /**
     * Items whose first episode has no video address, or an empty url, are removed in place from
     * data.items, so the response object itself is changed. For example, 5 items with 2 missing
     * urls leave 3 to append. The survivors are copied into a new list before the control receives
     * them.
     */
    private fun applyData(data: ShortTVRespData) {
        prepareAdapter()
        nextPage = data.pager?.nextPage ?: "1"
        data.items?.let {
            it
                .iterator()
                .let {
                    while (it.hasNext()) {
                        val subject = it.next()
                        if (subject.shortTVFirstEp?.video?.videoAddress == null || subject.shortTVFirstEp?.video?.videoAddress?.url?.isEmpty() == true) {
                            it.remove()
                        }
                    }
                }
            val pagerList = adapter?.data
            val list: MutableList<Subject> = mutableListOf()
            if (pagerList.isNullOrEmpty()) {
                list.addAll(it)
            } else {
                it.forEach { subj ->
                    list.add(subj)
                }
            }
            pagerChangeControl?.addData(list)
            pagerChangeControl?.notifyDataAdded()

            // Keeps the helper's shared list in step with everything the adapter now holds.
            if (attachToMain) {
                ImmVideoHelper.getInstance().updateVideoList(adapter?.data)
            }
        }
        // Ends the loading footer; hasMore false then turns load-more off. A null pager leaves
        // load-more enabled.
        adapter?.loadMoreModule?.let { it ->
            if (it.isLoading) {
                it.loadMoreComplete()
            }
        }
        if (data.pager?.hasMore == false) {
            adapter?.loadMoreModule?.loadMoreEnd()
        }

        // The saved page is restored once, after the first data arrives. Resetting it stops later
        // pages from jumping back.
        if (savedIndex >= 0) {
            scrollToPosition(savedIndex)
            savedIndex = -1
        }
    }

    override fun initData(rootView: View, savedInstanceState: Bundle?) {
        // Only the callback with network details reacts. If no list response has been received
        // yet, it fetches. If the last load-more failed, it retries. Otherwise it does nothing.
        setNetListener(object : NetworkStateListener {
            override fun onConnected() {
                super.onConnected()
            }

            override fun onDisconnected() {

            }

            override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
                viewModel.getVideoListLiveData().value.let {
                    if (it == null) {
                        //没有刷新成功，重新刷新
                        fetchData()
                    } else {
                        if (adapter?.loadMoreModule?.loadMoreStatus == LoadMoreStatus.Fail) {
                            retryRequest()
                        }
                    }
                }
            }
        })
        observeViewModel()

        // Preloaded items, together with their nextPage, come first. The helper's cached list is
        // used only when there is no preload result.
        val dataList: List<Subject> = viewModel.getPreloadData()?.let { data ->
            nextPage = data.pager?.nextPage ?: "1"
            data.items
        } ?: ImmVideoHelper.getInstance().getVideoList()
        // When attached, the helper loads the list and the result arrives through the helper
        // observer in observeViewModel. When not attached, the request goes through the view
        // model.
        if (dataList.isEmpty()) {
            if (attachToMain) {
                ImmVideoHelper.getInstance().loadVideoList()
            } else {
                onNoContent()
                fetchData()
            }
            return
        }
        // These items are handed straight to the control, without the url filter or the
        // saved-index scroll that applyData applies.
        pagerChangeControl?.addData(dataList)
    }

    override fun lazyLoadData() {

    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Reads the index written by onSaveInstanceState; a fresh start gives -1.
        savedIndex = savedInstanceState?.getInt(CURRENT_INDEX) ?: -1
        Logger2.log(
            "ImmVideoPlayer",
            "initView， savedCurrentIndex ：${savedIndex}",
        )
        initAd()
        onPostInit()
        initAdapter()
        initPlayer()
        onPreInit()
        observeRemoveVideo()

        // The layout manager is created before the control because the control receives it. The
        // control is then registered as the page-change listener, so swipes drive playback.
        layoutManager = PagerLayoutManager(requireActivity())
        // Uses the same Constants.useExoPlayer check as initPlayer, so the Exo control always
        // pairs with ORExoPlayer and a SurfaceView.
        pagerChangeControl = if (Constants.useExoPlayer()) {
            ExoVideoPagerChangeControl(this, fromComment, adapter, player, playerView, layoutManager)
        } else {
            VideoPagerChangeControl(this, fromComment, adapter, player, playerView, layoutManager)
        }
        layoutManager?.setOnPageChangeListener(pagerChangeControl)

        mViewBinding?.list?.apply {
            setLayoutManager(this@VideoFragment.layoutManager)
            setAdapter(this@VideoFragment.adapter)
            setHasFixedSize(true)
        }

        ImmVideoHelper.getInstance().attachActivity(requireActivity())
    }

    fun onPostInit() {}
    fun onPreInit() {}

    /**
     * Builds the player and its render view. The Exo path renders to a SurfaceView; the other path
     * uses a cached VodConfig player drawing to a TextureView.
     */
    private fun initPlayer() {
        if (Constants.useExoPlayer()) {
            player = ORExoPlayer().apply { setLooping(true) }
        } else {
            player = VideoPlayer.Builder(requireContext())
                .setConfig(VodConfig(enableCache = true))
                .build()
        }
        if (Constants.useExoPlayer()) {
            playerView = ORPlayerView(requireActivity(), RenderType.SURFACE_VIEW)
            //设置SurfaceView
            player?.setSurfaceView(playerView?.surface)
        } else {
            playerView = ORPlayerView(requireActivity(), RenderType.TEXTURE_VIEW)
            //设置TextureView
            player?.setTextureView(playerView?.textureView)
        }
        player?.setLooping(true)
    }

    /**
     * The view fills its parent, since -1 is MATCH_PARENT for both width and height. Its retry
     * button goes through onEmptyRetry.
     */
    private fun createEmptyView(context: Context): View {
        val defaultView =
            DefaultView(context, DefaultView.ModelStyle.MODEL_STYLE_NIGHT).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                setGravity(Gravity.CENTER)
                setDefaultImageViewVisibility(View.VISIBLE)
                setDefaultImage(com.tn.lib.widget.R.mipmap.ic_no_content)
                setDescText(context.getString(com.tn.lib.widget.R.string.no_content))
                setStyle(DefaultView.DefaultViewStyle.STYLE_IMAGE_DESC_BTN)
                setBtnVisibility(View.VISIBLE)
                setBtnText(context.getString(com.transsion.baseui.R.string.retry_text))
                setBtnClickListener {
                    onEmptyRetry(this, it)
                }
                visibility = View.VISIBLE
            }
        return defaultView
    }

    /**
     * Starts a new fetch and hides the empty view; the response then reaches the list observer
     * like any other.
     */
    private fun onEmptyRetry(emptyView: DefaultView, it: View) {
        fetchData()
        emptyView.visibility = View.GONE
    }

    /**
     * Retry hides this view, fetches again and reports the click. Page views and settings clicks
     * are reported under the same "postdetail_video" name.
     */
    private fun createNoNetworkView(context: Context): View {
        return NoNetworkBigView(context).apply {
            showTitle(false)
            ViewUtils.show(this)
            retry {
                ViewUtils.gone(this)
                showNoContent()
                fetchData()
                reportRetryClick("postdetail_video")
            }
            goToSetting {
                reportSettingClick("postdetail_video")
            }
            reportNoNetworkPage("postdetail_video")
        }
    }

    /**
     * Skipped when the remote config is off, and adManager then stays null. Each ad is wrapped in
     * a Subject and inserted at the requested position, clamped to the end of the list; for
     * example, with 4 items a position of 7 inserts at 4.
     */
    private fun initAd() {
        if (VideoDetailPageRemoteConfig.getInstance().isOff()) return
        adManager = MiddleListManager()
        adManager?.apply {
            attachRecyclerView(mViewBinding?.list)
            setScope(lifecycleScope)
            setSceneId2("VideoForYouListScene")
            setAdCallback { position, obj ->
                obj?.let {
                    val subject = Subject()
                    subject.nonAdDelegate = it
                    val size = adapter?.data?.size ?: 0
                    if (position <= size) {
                        adapter?.addData(position, subject)
                    }else {
                        adapter?.addData(size, subject)
                    }
                }
            }
        }
    }

    /**
     * Reports the milliseconds since the last logResume.
     */
    override fun logPause() {
        super.logPause()
        if (resumeTime != 0L) {
            val duration = SystemClock.elapsedRealtime() - resumeTime
            FirebaseAnalyticsManager.reportDuration("postdetail_video", duration)
        }
    }

    override fun logResume() {
        super.logResume()
        resumeTime = SystemClock.elapsedRealtime()
    }

    override fun newLogViewConfig() = LogViewConfig("postdetail_video")

    /**
     * Reads the keys written by newInstance; missing strings become "" and missing booleans become
     * false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = arguments?.getString("id") ?: ""
        itemType = arguments?.getString("item_type") ?: ""
        // A null tab id stored by newInstance reads back as 0.
        tabId = arguments?.getInt("tab_id") ?: 0
        fromComment = arguments?.getBoolean("from_comment") ?: false
        recOps = arguments?.getString("rec_ops")
        attachToMain = arguments?.getBoolean("attach_to_main") ?: false
        getLogViewConfig()?.params?.put("base_post_id", postId)
        getLogViewConfig()?.params?.put("attach_to_main", if (attachToMain) "0" else "1")
        // The preload id started in newInstance is handed to the view model here.
        viewModel.setPreloadId(arguments?.getInt("yy_preload_id"))
    }

    /**
     * The player is stopped before it is released. The helper is a shared instance, so its release
     * also affects other users of it.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
        ImmVideoHelper.getInstance().release()
        adManager?.release()
    }

    /**
     * Play, pause and duration logging happen only while resumed. The lifecycle tracker is told
     * about every change.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) {
            if (hidden) {
                player?.pause()
                logPause()
            } else {
                player?.play()
                logResume()
            }

            pagerChangeControl?.onHiddenChanged(hidden)
        }
        LifecycleTracker.onHiddenChanged(fragment = this, hidden = hidden)
    }

    override fun onPause() {
        super.onPause()
        LifecycleTracker.onPause(fragment = this)
    }

    override fun onResume() {
        super.onResume()
        LifecycleTracker.onResume(fragment = this, msg = "visible=${isVisible}")
    }

    /**
     * Saves the control's current page, or 0 if there is no control; initView reads it back into
     * savedIndex.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_INDEX, pagerChangeControl?.getCurrentIndex() ?: 0)
    }

    /**
     * Returns at once while a request is in flight. The flag is cleared only by the list observer
     * or by finishLoadMore.
     */
    fun loadData() {
        if (isLoading) return
        isLoading = true
        viewModel.loadVideoList(postId, tabId, nextPage, perPage, 1)
    }

    companion object {
        private const val CURRENT_INDEX = "CURRENT_INDEX"
        /**
         * Starts the first-page preload with 5 items as soon as the fragment is created, before it
         * is attached, and stores the preload id in the arguments. The given context binds the
         * helper because the fragment has no context of its own yet.
         */
        fun newInstance(
            context: Context,
            id: String?,
            itemType: String?,
            tabId: Int?,
            videoLoadMore: Boolean,
            fromComment: Boolean = true,
            recOps: String? = "",
            fromMainTab: Boolean = false
        ): VideoFragment {
            return VideoFragment()
                .apply {
                    bindHelperContext(context)
                    arguments = bundleOf(
                        "id" to id,
                        "item_type" to itemType,
                        "tab_id" to tabId,
                        "video_load_more" to videoLoadMore,
                        "from_comment" to fromComment,
                        "rec_ops" to recOps,
                        "attach_to_main" to fromMainTab,
                        "yy_preload_id" to PreloadManager.startPreload(
                            VideoImmersiveDataLoader(ImmVideoRequestEntity().apply {
                                page = "1"
                                perPage = 5
                                sessionId = HeaderHelper.getSessionId()
                                deepLink = DeepLinkHolder.getDeepLink()?.toString() ?: ""
                                userPrefer = ""
                                latest_events = LatestEvents(EventTracker.getLatestEvents())
                                // The preload request always sends postId "0", whatever id was
                                // passed in.
                                postId = "0"
                                this@apply.tabId = tabId ?: 0
                                immersiveRecType = 1
                            })
                        )
                    )
                }
        }
    }
}
