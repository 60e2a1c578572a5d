/*
 * Shows a two-page pager, with the watch list at index 0 and downloads at index 1, under a tab
 * indicator, plus a play-history section, a cache-usage line and a native ad that appears only on
 * the downloads page. onCreate picks the starting page, initView adds the history fragment and
 * builds the pager, and the page-change callback keeps the indicator, the cache text, the ad
 * container and the refresh timer in step with the current page. While the fragment is resumed,
 * not hidden and on index 1, a main-thread timer ticks every 3 seconds. After the configured
 * number of ticks it either re-runs the ad request or refreshes the download panel. The flags
 * adLoadRequested and adLoaded are shared by requestAd, the ad callback, page selection and
 * releaseAd, and a LiveData observer keeps the downloads tab label showing the current download
 * count.
 */
package com.galviza.downloader.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import downloader.view.FileManagerBinding
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SDCardUtils
import com.tornetra.common.bean.TAdNativeInfo
import com.tn.lib.utils.span.TextStyle
import com.transsion.advertising.AdLog
import com.transsion.advertising.remote.DownloadedTabRemoteConfig
import com.transsion.advertising.v3.AdLoadCallback
import com.transsion.advertising.v3.NativeSceneDelegate
import com.transsion.baselib.report.FirebaseAnalyticsManager
import com.transsion.baseui.activity.LifecycleTracker
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.baseui.util.DebouncedClickListener
import com.transsion.player.orplayer.media.MediaBrowserCompatHelper
import com.galviza.downloader.R
import com.galviza.downloader.api.DownloadPageType
import com.galviza.downloader.manager.DownloadManagerProvider
import com.galviza.downloader.util.DownloadSDCardUtil
import com.galviza.downloader.view.FileManagerTabTitleView
import com.galviza.downloader.viewmodel.DownloadListManager
import storage.DownloadStorage
import viewext.prepareRootView
import sizeformat.FileSizeFormat
import spantext.SpanBuilder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import java.io.File

/**
 * 下载管理
 */
internal class FileManagerFragment : BaseFragment<FileManagerBinding>() {
    /**
     * Created lazily by loadNoDownloadAd and cleared by releaseAd; while it is non-null, requestAd
     * does not start a second load.
     */
    private var adDelegate: NativeSceneDelegate? = null
    private var mPagerAdapter: FragmentStateAdapter? = null

    /**
     * The array order fixes the page indices: 0 is the watch list and 1 is downloads, and index 1
     * is hard-coded throughout this class.
     */
    private val tabTitles = arrayOf(
        R.string.short_tv_my_list,
        R.string.str_downloads
    )
    /**
     * Points at the download panel most recently built by the pager adapter; it stays null until
     * page 1 has been created, which onHiddenChanged checks.
     */
    private var downloadPanel: DownloadPanelFragment? = null
    private var navigator: CommonNavigator? = null
    /**
     * Starts from the argument (or 1 if a download is running), then tracks the selected page so
     * that scheduleAccumulation only runs on page 1.
     */
    private var pageIndex: Int = 0
    private var fromHome: Boolean = false
    /**
     * Each title view overwrites this field as it is built, so it ends up holding the last one
     * created; with two tabs that is normally the downloads title, which the count observer
     * updates.
     */
    private var tabTitleView: FileManagerTabTitleView? = null
    /**
     * Resolved on first use; it is the same manager that onCreate queries directly.
     */
    private val downloadManager by lazy {
        DownloadManagerProvider.getDownloadManager(Utils.getApp())
    }

    companion object {
        /**
         * Passes the start page and the home flag through arguments so they survive re-creation;
         * onCreate reads them back.
         */
        fun newInstance(pageIndex: Int, fromHome: Boolean = false) = FileManagerFragment()
            .apply {
                arguments = Bundle().apply {
                    putInt("extra_page_index", pageIndex)
                    putBoolean("extra_from_home", fromHome)
                }
            }
    }


    /**
     * Wires the tab strip to the pager by hand: title clicks move the pager, and the pager's
     * callback forwards scroll and selection events to the indicator.
     */
    private fun setupTabNavigator() {
        val navigator = CommonNavigator(requireContext())
        navigator.setFollowTouch(true)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The second constructor argument is true only for index 1.
                return FileManagerTabTitleView(context, index == 1).also {
                    tabTitleView = it
                    it.setTextById(tabTitles[index])
                    // The double-click callback is left empty, so only single clicks switch tabs,
                    // and they switch with a smooth scroll.
                    it.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDoubleClick(v: View) {
                        }

                        override fun onSingleClick(v: View) {
                            mViewBinding?.viewPager?.setCurrentItem(index, true)
                        }
                    })
                }
            }

            // Draws a fixed-size line of 24 by 3 dp with 2 dp rounded corners; the accelerate and
            // decelerate interpolators shape how its ends slide between tabs.
            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = ConvertUtils.dp2px(3f).toFloat()
                    lineWidth = ConvertUtils.dp2px(24f).toFloat()
                    roundRadius = ConvertUtils.dp2px(2f).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(
                        ContextCompat.getColor(
                            requireContext(),
                            com.tn.lib.widget.R.color.text_01
                        )
                    )
                }
            }
        }

        this.navigator = navigator
        mViewBinding?.magicIndicator?.setNavigator(navigator)
        // The callback is registered before the setCurrentItem call at the end, so the jump to the
        // chosen page also reaches the indicator and the page logic below.
        mViewBinding?.viewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                mViewBinding?.magicIndicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                mViewBinding?.magicIndicator?.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
                // This runs on every scroll frame, so for any position other than 0 the cache
                // sizes are read from disk again while scrolling.
                if (position == 0) {
                    // 我的列表页，不显示 缓存可用空间信息
                    mViewBinding?.cacheSizeView?.visibility = View.GONE
                } else {
                    // 下载列表页
                    updateCacheSizeText()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mViewBinding?.magicIndicator?.onPageSelected(position)
                // 记录当前滑动的位置
                pageIndex = position
                // Entering downloads restarts the tick timer, shows the ad only when one was both
                // requested and bound, and asks the panel to show itself; leaving it stops the
                // timer, which also resets the tick count, and hides the ad.
                if (position == 1) {
                    scheduleAccumulation()
                    if (adLoadRequested && adLoaded) {
                        mViewBinding?.adContainer?.visibility = View.VISIBLE
                    }
                    downloadPanel?.showPanel()
                } else {
                    stopAccumulation()
                    mViewBinding?.adContainer?.visibility = View.GONE
                }
            }
        })
        // The page is set without animation, so a forced start on downloads (see onCreate) shows
        // that tab at once.
        mViewBinding?.viewPager?.setCurrentItem(pageIndex, false)
    }

    private fun initViewPager() {
        // Position 1 builds a download panel and stores it in downloadPanel; the adapter may
        // rebuild pages, and each rebuild replaces the stored reference.
        mPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return if (position == 1) {
                    DownloadPanelFragment.newInstance(DownloadPageType.DOWNLOAD.ordinal)
                        .also {
                            downloadPanel = it
                        }
                } else {
                    ShortTvMyListFragment.newInstance()

                }
            }

            override fun getItemCount(): Int {
                return tabTitles.size
            }
        }
        mViewBinding?.viewPager?.adapter = mPagerAdapter
        setupTabNavigator()
    }


    /**
     * Shows the space used by downloads next to the free internal storage, or hides the line when
     * downloads use no space.
     */
    @SuppressLint("SetTextI18n")
    fun updateCacheSizeText() {
        // Free internal space; it is formatted only when downloads take up some space.
        val availableSizes = SDCardUtils.getInternalAvailableSize()
        val drmDownloadPath =
            DownloadStorage.getDownloadDir()?.absolutePath + File.separatorChar + "d"
        val subtitlePath =
            DownloadStorage.getDownloadDir()?.absolutePath + File.separatorChar + "d" +
                    File.separatorChar + "subtitle"

        val drmDownloadFileSize = FileUtils.getLength(drmDownloadPath)
        val subtitleSize = FileUtils.getLength(subtitlePath)
        // Subtitles are stored inside the d directory, so their size is taken out of it; for
        // example 500 MB in d with 20 MB of subtitles gives 480 MB.
        val allSize = if (subtitleSize > 0) drmDownloadFileSize - subtitleSize else drmDownloadFileSize
        // If the total is zero or less, the cache line is hidden rather than showing an empty
        // figure.
        if (allSize > 0) {

            val displaySize = FileSizeFormat.formatSize(availableSizes, 1)
            val style = TextStyle.BOLD

            val spanText = SpanBuilder.create()
                .append(Utils.getApp().getString(R.string.download_cache))
                .sized(
                    "  ${FileSizeFormat.formatSize(allSize, 1)}", 14,
                    ContextCompat.getColor(Utils.getApp(), com.tn.lib.widget.R.color.main)
                )
                .style(style)
                .append("  丨  ")
                .sized(
                    "$displaySize  ", 14,
                    ContextCompat.getColor(Utils.getApp(), com.tn.lib.widget.R.color.main)
                )
                .style(style)
                .append(Utils.getApp().getString(R.string.download_available))

            mViewBinding?.cacheSizeView?.text = spanText.build()
            // Visibility is changed only when it differs from the current state, so repeated calls
            // during scrolling do not trigger extra layout passes.
            if (mViewBinding?.cacheSizeView?.isVisible == false) {
                mViewBinding?.cacheSizeView?.visibility = View.VISIBLE
            }
        } else {
            if (mViewBinding?.cacheSizeView?.isVisible == true) {
                mViewBinding?.cacheSizeView?.visibility = View.GONE
            }
        }

    }



    override fun lazyLoadData() {
    }


    /**
     * Reports the time since the last logResume; a resumeTime of 0 means the fragment was never
     * resumed, so nothing is reported.
     */
    override fun logPause() {
        super.logPause()
        if (resumeTime != 0L) {
            val duration = SystemClock.elapsedRealtime() - resumeTime
            FirebaseAnalyticsManager.reportDuration("downloadpage", duration)
        }
    }

    /**
     * Uses elapsedRealtime, so changes to the wall clock do not distort the reported duration.
     */
    private var resumeTime = 0L
    override fun logResume() {
        super.logResume()
        resumeTime = SystemClock.elapsedRealtime()
    }

    override fun getViewBinding(
        inflater: LayoutInflater
    ): FileManagerBinding {
        return FileManagerBinding.inflate(inflater)
    }

    /**
     * Any running download overrides the requested start page; for example newInstance(0) opens on
     * downloads while a download is active.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageIndex = it.getInt("extra_page_index")
            fromHome = it.getBoolean("extra_from_home")
        }
        if (DownloadManagerProvider.getDownloadManager(Utils.getApp()).isRunning()) {
            pageIndex = 1
        }
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        MediaBrowserCompatHelper.get().init()
        // The subtitle fetch runs in lifecycleScope, so it is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            downloadManager.getAllSubtitles()
        }
        DownloadSDCardUtil.checkSDCard()
        observeDownloadCount()
    }

    /**
     * The fragment itself, not its view, is the LiveData owner, so updates stop only when the
     * fragment's own lifecycle ends.
     */
    private fun observeDownloadCount() {
        DownloadListManager.getInstance()
            .getDownloadList().observe(this@FileManagerFragment) {
                var count = 0
                for (download in it) {
                    // Only entries with status 11 are counted, and each adds its own count; for
                    // example entries of 2 and 3 with that status show " (5)".
                    if (download.status == 11) {
                        count += download.count
                    }
                }
                tabTitleView?.setCount(count)
                // A count of zero restores the plain title, so the tab never shows "(0)".
                if (count == 0) {
                    tabTitleView?.setTextById(R.string.str_downloads)
                } else {
                    val tabTextStyle = SpanBuilder.create()
                        .append(Utils.getApp().getString(R.string.str_downloads))
                        .sized(
                            " ($count)",
                            12,
                            Utils.getApp().resources.getColor(com.tn.lib.widget.R.color.text_02)
                        )
                    tabTitleView?.setTextWithString(tabTextStyle.build())
                }
            }
        // Triggers a load right after observing starts, so the tab count fills in without waiting
        // for another change.
        DownloadListManager.getInstance().refresh()
    }

    /**
     * The history fragment is added before the pager is built; both fill containers from the same
     * binding.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        view.prepareRootView()
        addPlayRecordFragment()
        initViewPager()

    }

    private fun addPlayRecordFragment() {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.historyContainer, ShortTvPlayRecordFragment().also {
                it.setContainer(mViewBinding?.historyContainer)
            })
            // Allows the commit even after state is saved, at the cost that the transaction may
            // not be restored with saved state.
            commitAllowingStateLoss()
        }

    }


    /**
     * A main-thread handler used only for the delayed ad load; releaseAd clears every pending post
     * on it.
     */
    private val adHandlerLazy by lazy {
        Handler(Looper.getMainLooper())
    }


    fun getAdHandler(): Handler {
        return adHandlerLazy
    }

    /**
     * Each tick arrives 3 seconds after scheduleAccumulation; after accumulativeShowTime ticks
     * (for example 5 ticks, about 15 seconds), it re-runs the ad if one was requested, otherwise
     * it refreshes the download list, then starts counting again.
     */
    private val timerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                10086 -> {
                    accumulativeTime++
                    if (accumulativeTime >= DownloadedTabRemoteConfig.INSTANCE
                            .accumulativeShowTime
                    ) {
                        accumulativeTime = 0
                        // 刷新下载列表
                        if (adLoadRequested) {
                            adDelegate?.execute()
                        } else {
                            downloadPanel?.refreshContent()
                        }

                    }
                    // The timer always re-arms itself; scheduleAccumulation declines only when the
                    // fragment is hidden or not on page 1, and stopAccumulation breaks the loop.
                    scheduleAccumulation()
                }
            }
        }
    }

    /**
     * Set by requestAd and cleared by releaseAd; it decides whether a timer refresh re-runs the ad
     * or refreshes the list.
     */
    private var adLoadRequested: Boolean = false
    /**
     * Becomes true only after the ad is bound to an existing container; a failed load leaves it
     * false.
     */
    private var adLoaded: Boolean = false
    /**
     * Counts 3-second ticks, not seconds.
     */
    private var accumulativeTime: Int = 0 //累计时间，xxs 后刷新


    /**
     * Loading waits 500 ms and is skipped while a delegate exists or an ad is already loaded, so
     * repeated calls do not stack up loads.
     */
    fun requestAd(view: View) {
        adLoadRequested = true
        if (adDelegate == null && !adLoaded) {
            getAdHandler().postDelayed({
                loadNoDownloadAd(view)
            }, 500L)
        }
    }

    private fun loadNoDownloadAd(view: View) {
        AdLog.logError(
            "无下载数据的时候展示广告 ------",
            DownloadedTabRemoteConfig.INSTANCE.tabTag
        )
        // A new delegate is built on each load; its scene config supplies the log tag and the
        // refresh threshold the timer uses.
        adDelegate = NativeSceneDelegate().apply {
            sceneConfig = DownloadedTabRemoteConfig.INSTANCE
        }
        adDelegate?.showMode = 1
        adDelegate?.view = view
        adDelegate?.callback = object : AdLoadCallback {
            // Failures are ignored, so the container keeps its current visibility and adLoaded
            // stays false.
            override fun onFail() {}

            // If the view has been released, the binding is null and the loaded ad is neither
            // bound nor marked as loaded.
            override fun onAdLoaded(ad: TAdNativeInfo?) {
                val container = mViewBinding?.adContainer
                container?.let {
                    adLoaded = true
                    adDelegate?.bindNativeView2(it)
                }
            }
        }
        adDelegate?.execute()
    }

    /**
     * The ad container is released before releaseAd resets the flags and hides it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewBinding?.adContainer?.release()
        releaseAd()
    }

    /**
     * Cancels any pending delayed load, destroys the delegate and resets both flags, so the next
     * requestAd starts a fresh load.
     */
    fun releaseAd() {
        AdLog.logError(
            "----- 有下载数据了，关闭广告",
            DownloadedTabRemoteConfig.INSTANCE.tabTag
        )
        getAdHandler().removeCallbacksAndMessages(null)
        adDelegate?.destroy2()
        adDelegate = null
        adLoadRequested = false
        adLoaded = false
        mViewBinding?.adContainer?.visibility = View.GONE

    }

    /**
     * Only acts once the fragment is resumed; before that, onResume schedules the timer instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 如果之前已经执行过onResume 再来处理这里
        if (isResumed) {
            if (hidden) {
                stopAccumulation()
            } else {
                scheduleAccumulation()
                // If the panel has not been built yet, downloads are resumed and the list
                // refreshed here.
                if(downloadPanel == null){
                    // 如果 当前Fragment 可见 但是downloadPanel还未显示，启动 下载开始
                    DownloadListManager.getInstance().resumeAll()
                    DownloadListManager.getInstance().refresh()
                }
            }
        }

    }

    /**
     * Removing pending messages first keeps at most one tick queued, so repeated calls restart the
     * 3-second wait without speeding up the count.
     */
    fun scheduleAccumulation() {
        if (!isHidden) {
            // Only the Downloads page (index 1) counts toward the periodic ad/list refresh.
            if(pageIndex == 1){
                timerHandler.removeCallbacksAndMessages(null)
                timerHandler.sendEmptyMessageDelayed(10086, 3000)
            }

        }
    }

    /**
     * Resets the tick count as well, so the refresh threshold is measured only across continuous
     * time on the downloads page.
     */
    fun stopAccumulation() {
        timerHandler.removeCallbacksAndMessages(null)
        accumulativeTime = 0
        AdLog.logDebug(
            "页面切换重新计时 -- accumulativeTime = 0",
            DownloadedTabRemoteConfig.INSTANCE.tabTag
        )
    }

    /**
     * Pausing stops the tick timer so no refresh runs in the background.
     */
    override fun onPause() {
        super.onPause()
        stopAccumulation()
        LifecycleTracker.onPause(this)
    }

    /**
     * Restarts the tick timer when the fragment resumes; it only runs if the fragment is not
     * hidden and downloads is the current page.
     */
    override fun onResume() {
        super.onResume()
        scheduleAccumulation()
        LifecycleTracker.onResume(this, "visible=$isVisible")
    }


}
