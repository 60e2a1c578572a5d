/*
 * Runs an auto-scrolling, looping banner carousel with a dot indicator. bindBanner wires a
 * ViewPager2, a CircleIndicator and a page-change callback, starts the pager near the middle of
 * the int range, and sets the interval. autoScrollTask turns one page, and the resulting
 * onPageSelected reposts it, so auto-play is a chain of delayed posts on one main-thread Handler.
 * Window attach and detach start or cancel that chain, while lifecycle pause and resume and
 * download-dialog events do so only while the banner is attached.
 */
package com.transsion.home.operate.provider

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.home.R
import com.transsion.home.operate.adapter.BannerAdapter
import com.transsion.home.operate.base.OperateScrollableHost
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.home.operate.view.indicator.CircleIndicator
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import com.galviza.flow.event.sync.event.DownloadDialogShowEvent
import kotlinx.coroutines.Dispatchers

class BannerProvider(private val viewType: Int, private val fragment: BaseFragment<*>) :
    BaseItemProvider<OperateItem>(), DefaultLifecycleObserver {
    private var handler: Handler? = null
    private var attached = false
    private lateinit var viewPager2: ViewPager2
    private lateinit var circleIndicator: CircleIndicator
    /**
     * Last selected pager position, kept across rebinds so a rebound banner returns to the same
     * page; it stays -1 until a page is first selected.
     */
    private var currentPage = -1
    /**
     * bindBanner replaces this only with a positive server interval; otherwise the previous value
     * is kept.
     */
    private var intervalMillis: Long = 5000
    private var autoPlay = false
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val seenIds = mutableSetOf<String>()

    init {
        observeDownloadDialog()
    }

    /**
     * Does not repost itself after turning a page, because the page change fires onPageSelected,
     * which posts the next run. If the fragment is added but not visible, it retries after one
     * interval; once the fragment is no longer added, the chain ends.
     */
    private val autoScrollTask = Runnable {
        if (!autoPlay) return@Runnable
        if (fragment.isVisible) {
            val nextItem = viewPager2.currentItem + 1
            viewPager2.setCurrentItem(nextItem % viewPager2.adapter?.itemCount!!)
        } else if (fragment.isAdded) {
            scheduleAutoScroll()
        }
    }

    private fun scheduleAutoScroll() {
        handler?.postDelayed(autoScrollTask, intervalMillis)
    }

    private fun bindBanner(helper: BaseViewHolder, item: OperateItem) {
        // The old callback is removed from the previously bound pager before viewPager2 is
        // reassigned, so rebinding does not leave stale callbacks firing. viewPager2 is only read
        // here when a callback exists, which means it was already set.
        pageChangeCallback?.let { viewPager2.unregisterOnPageChangeCallback(it) }
        viewPager2 = helper.itemView.findViewById(R.id.sub_operation_view_pager)
        pageChangeCallback = null
        autoPlay = item.banner?.autoPlay == true
        helper.itemView.findViewById<OperateScrollableHost>(R.id.sub_operation_view_scroll_helper)
            .interceptAllEvent(true)
        circleIndicator = helper.itemView.findViewById(R.id.sub_operation_view_pager_indicator)
        val data = item.banner?.banners ?: ArrayList()
        viewPager2.adapter = BannerAdapter(data, viewType, this, item)
        if (data.isEmpty()) return
        // Cancels pending turns on the old handler before replacing it, so its chain stops.
        handler?.removeCallbacks(autoScrollTask)
        handler = Handler(Looper.getMainLooper())
        //监听viewpager滑动
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (item.banner?.autoPlay == true) {
                    handler?.removeCallbacks(autoScrollTask)
                    handler?.postDelayed(autoScrollTask, intervalMillis)
                }
                currentPage = position
                // Pager positions are huge (see below), so the position is reduced modulo the
                // banner count to a dot index.
                circleIndicator.onPageSelected(position % data.size)
            }
        }
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        this.pageChangeCallback = pageChangeCallback

        circleIndicator.indicatorConfig.apply {
            setSelectedColor(Color.WHITE)
            setNormalColor(Color.parseColor("#747474"))
            setNormalWidth(SizeUtils.dp2px(4f))
            setSelectedWidth(SizeUtils.dp2px(4f))
            setIndicatorSize(data.size)
        }

        circleIndicator.post { circleIndicator.requestLayout() }

        // The interval is in seconds as text: "3" gives 3000 ms. Null, "0" or non-numeric text
        // give 0 and leave intervalMillis unchanged.
        val interval = item.banner?.interval?.toIntOrNull() ?: 0
        val millis = interval * 1000L
        intervalMillis = (if (millis <= 0) intervalMillis else millis)

        // On first display, the pager starts at the largest multiple of the banner count not above
        // Int.MAX_VALUE / 2, so swiping works far in both directions and the dot index starts at
        // 0. For example, with 4 banners, 1073741823 % 4 = 3, giving 1073741820.
        if (currentPage < 0) {
            viewPager2.setCurrentItem(Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % data.size, false)
        } else {
            viewPager2.setCurrentItem(currentPage, false)
        }
    }

    //去重
    fun addSeenId(id: String?): Boolean {
        // Returns true only the first time a given non-empty id is seen; null or empty ids return
        // false and are not stored.
        return if (!id.isNullOrEmpty()) seenIds.add(id)
        else false
    }

    /**
     * Subscribes from init to the app-scope event bus, tied to the fragment's lifecycle at
     * CREATED, on the main dispatcher. While the banner is attached, a shown download dialog
     * cancels pending turns and a hidden one schedules the next.
     */
    private fun observeDownloadDialog() {
        val observer: (DownloadDialogShowEvent) -> Unit = {
            if (attached) {
                if (it.show) {
                    handler?.removeCallbacks(autoScrollTask)
                } else {
                    handler?.postDelayed(autoScrollTask, intervalMillis)
                }
            }
        }
        AppScopeVMlProvider.getApplicationScopeViewModel(
            FlowEventBus::class.java
        ).observeEvent(
            fragment, DownloadDialogShowEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, observer
        )
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        attached = true
        // If no banner with data was ever bound, handler is still null and nothing is posted.
        handler?.postDelayed(autoScrollTask, intervalMillis)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        attached = false
        handler?.removeCallbacks(autoScrollTask)
    }

    override val itemViewType: Int
        get() = OperateItemType.BANNER.ordinal
    override val layoutId: Int
        get() = R.layout.operate_banner

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (attached) {
            handler?.removeCallbacks(autoScrollTask)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (attached) {
            handler?.postDelayed(autoScrollTask, intervalMillis)
        }
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        bindBanner(helper, item)
    }
}
