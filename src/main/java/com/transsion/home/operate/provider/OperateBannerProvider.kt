/*
 * Binds a horizontal operate banner row: a titled ViewPager2 of square cards that auto-advances on
 * a main-thread Handler and reports the first exposure of each novel. convert passes each item to
 * bindBanner, which sizes the pager, installs the adapter and a page callback, and stores the
 * pager, handler and delay in fields that the auto-scroll Runnable reads. Page selection and the
 * attach, detach, pause and resume hooks all cancel or repost that same Runnable. Position and
 * seen-novel state live on the provider, so they carry across rebinds.
 */
package com.transsion.home.operate.provider

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.enum_.OptItemType
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.adapter.HorizontalBannerAdapter
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.OperateScrollableHost
import com.transsion.home.operate.base.navigateToUri
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.baseui.util.DisplayUtil as DensityUtil
import extensions.ViewUtils
import kotlinx.coroutines.Job
import report.EventTracker
import transformer.ScalePageTransformer

class OperateBannerProvider(
    private val tabId: Int,
    private val fragment: BaseFragment<*>
) : BaseItemProvider<OperateItem>(), DefaultLifecycleObserver {
    override val itemViewType: Int get() {
        return OperateItemType.HORIZONTAL_BANNER.ordinal
    }

    override val layoutId: Int get() {
        return R.layout.operate_horizontal_banner
    }

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        bindBanner(helper, item)
    }

    /**
     * Null until the first bind with a non-empty list, so attach and resume before that post
     * nothing; this also keeps run from reaching viewPager2 before it is initialized.
     */
    private var handler: Handler? = null
    private lateinit var viewPager2: ViewPager2
    private var bannerBg: View? = null
    private var isAttached: Boolean = false
    private var job: Job? = null
    private var currentItem: OperateItem? = null
    private var bannerAdapter: HorizontalBannerAdapter? = null
    /**
     * Novel ids already reported as browsed; shared by every banner this provider binds, so each
     * id is reported once per provider instance.
     */
    private val seen = mutableSetOf<String>()
    /**
     * Last selected adapter position, -1 before any selection; a rebind resumes from it instead of
     * from the middle start.
     */
    private var currentPosition = -1
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var pageCallbackPager: ViewPager2? = null
    /**
     * Milliseconds between advances; replaced by a positive banner interval in bindBanner,
     * otherwise it keeps its last value.
     */
    private var autoScrollDelay = 5000L
    private fun scheduleAutoScroll() {
        handler?.postDelayed(run, autoScrollDelay)
    }

    /**
     * Banner 绑定
     */
    fun bindBanner(
        helper: BaseViewHolder,
        item: OperateItem
    ) {
        viewPager2 = helper.getView(R.id.sub_operation_horizontal_view_pager)
        bannerBg = helper.getView(R.id.sub_operation_banner_bg)
        // 标题与更多入口
        helper.getView<TextView>(R.id.main_operation_banner_title)
            .text = item.title

        val filterHeadAllSubject =
            helper.getView<TextView>(R.id.main_operation_banner_more_text)
        // Without a link the View All text is made invisible, which keeps its space in the header.
        if (item.link.isNullOrEmpty()) {
            ViewUtils.invisible(filterHeadAllSubject)
        } else {
            ViewUtils.visible(filterHeadAllSubject)
            filterHeadAllSubject.setOnClickListener { v ->
                reportViewAllClick(item)
            }
        }
        // 高度与滚动容器
        val marginHorizontal48 = SizeUtils.dp2px(112f)
        // Pages are square: the height is set to the card width, which is the screen width less
        // SizeUtils.dp2px(112f).
        val cardWidth = DensityUtil.getScreenWidth(context) - marginHorizontal48
        // For example, at density 3 the margin is 336 px, so a 1080 px wide screen gives 744 px
        // cards.
        viewPager2.layoutParams.height = cardWidth
        val operationScrollableHost =
            helper.getView<OperateScrollableHost>(R.id.sub_operation_view_scroll_helper)
        operationScrollableHost.interceptAllEvent(true)
        val bannerList: List<NovelSubject> =
            item.contentList ?: arrayListOf()
        // An empty list leaves the pager's previous adapter and callback in place and starts no
        // auto-scroll.
        if (bannerList.isEmpty()) return
        viewPager2.setPageTransformer(ScalePageTransformer())
        viewPager2.offscreenPageLimit = 3
        viewPager2.adapter =
            HorizontalBannerAdapter(bannerList, tabId, item, cardWidth, cardWidth)
        if (bannerList.isEmpty()) return
        // Cancels any advance pending on the previous handler before it is replaced, so that
        // handler cannot fire run later.
        handler?.removeCallbacks(run)
        handler = Handler(Looper.getMainLooper())
        // Unregisters the earlier callback from the pager it was put on, which may be a different
        // view than this bind's, so only this bind's callback stays registered.
        pageChangeCallback?.let { pageCallbackPager?.unregisterOnPageChangeCallback(it) }
        val pageCallback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each selection, whether manual or automatic, restarts the countdown, so the next
                // advance comes a full delay after the last page change.
                handler?.removeCallbacks(run)
                handler?.postDelayed(run, autoScrollDelay)
                currentPosition = position
                // The pager runs on large positions and the modulo maps them to a list index, e.g.
                // position 1073741825 with 4 items gives index 1.
                val realPosition = position % bannerList.size
                reportTopPickBrowse(item, realPosition)
            }
        }
        viewPager2.registerOnPageChangeCallback(pageCallback)
        pageChangeCallback = pageCallback
        pageCallbackPager = viewPager2
        // The interval is read as whole seconds; a missing, non-numeric, zero or negative value
        // keeps the current delay, e.g. "3" gives 3000 ms.
        val interval = item.banner?.interval?.toIntOrNull() ?: 0
        autoScrollDelay = if (interval * 1000L > 0) interval * 1000L else autoScrollDelay
        // 首次绑定时从中间位置开始，便于无限循环
        val startPosition =
            if (currentPosition < 0) Int.Companion.MAX_VALUE / 2 - Int.Companion.MAX_VALUE / 2 % bannerList.size else currentPosition
        // The first start is rounded down to a multiple of the list size so that it maps to index
        // 0: with 4 items, 1073741823 − 3 = 1073741820.
        viewPager2.setCurrentItem(startPosition, false)
        bannerAdapter = viewPager2.adapter as HorizontalBannerAdapter
        currentItem = item
    }

    /**
     * 自动轮播执行体
     */
    private val run = Runnable {
        // Advances one page only while the fragment is visible, and the resulting selection
        // reposts run; while added but hidden it only reschedules, and once the fragment is
        // removed the loop stops.
        if (fragment.isVisible) {
            // The modulo by the adapter count wraps the last position back to 0.
            viewPager2.currentItem = (viewPager2.currentItem + 1) %
                    viewPager2.adapter!!.itemCount
        } else if (fragment.isAdded) {
            scheduleAutoScroll()
        }
    }

    /**
     * Returns true only the first time a non-empty id is added, which gates a single browse report
     * per novel.
     */
    private fun markNovelSeen(novelId: String?): Boolean {
        if (novelId.isNullOrEmpty()) {
            return false
        }
        return seen.add(novelId)
    }

    /** 上报 Top Pick 的浏览事件（曝光） */
    private fun reportTopPickBrowse(item: OperateItem, sequence: Int) {
        // sequence is already reduced modulo the list size by the page callback, so it indexes
        // contentList directly.
        val subject = item.contentList?.get(sequence)
        val novelId = subject?.novelId
        if (!markNovelSeen(novelId)) {
            return
        }
        val params = hashMapOf<String?, String?>()
        params["event_type"] = "browse_top_picks_item"
        params["ope_type"] = OptItemType.TOP_PICK.value
        params["item_type"] = "OPT"
        params["sequence"] = sequence.toString()
        params["tabId"] = tabId.toString()
        if (subject != null) {
            OperateParamsMapper.putNovelParams(subject, params)
        }
        EventTracker.reportBrowse(
            OperateTabFragment.getPageName(tabId),
            params
        )
    }

    /** 上报 Top Pick 的“View All”点击事件 */
    private fun reportViewAllClick(item: OperateItem) {
        // Navigates first, then reports the click with the item's index in the provider's list
        // adapter: -1 if the item is absent, and the text null if there is no adapter.
        item.link?.let { deeplink ->
            deeplink.navigateToUri()
        }
        val adapter = getAdapter()
        val data = adapter?.data
        val index = data?.indexOf(item)
        val map = hashMapOf<String?, String?>()
        map["event_type"] = "click_top_pick_view_all"
        map["ope_type"] = "${OptItemType.TOP_PICK.value}_view_all"
        map["item_type"] = "OPT"
        map["sequence"] = index.toString()
        map["deeplink"] = item.link ?: ""
        map["tabId"] = tabId.toString()
        EventTracker.reportClick(
            OperateTabFragment.getPageName(tabId),
            map
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Only an attached banner has a countdown to cancel, because detach already removed it.
        if (isAttached) handler?.removeCallbacks(run)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Restarts auto-scroll only for an attached banner; nothing is posted while the handler is
        // still null.
        if (isAttached) handler?.postDelayed(run, autoScrollDelay)
    }

    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        isAttached = true
        // Attaching starts the countdown again once a bind has created the handler.
        handler?.postDelayed(run, autoScrollDelay)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        isAttached = false
        // Stops auto-scroll while the banner is off screen.
        handler?.removeCallbacks(run)
        cancelJob()
    }
}
