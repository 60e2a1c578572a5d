/*
 * Builds the home tab strip and pager from AppTab data held by PreloadTrendingData. initView shows
 * whatever tabs are available at once, then re-renders on each cache or network update. showTabs
 * filters them and, when the list changes, installs a new pager adapter, a new navigator and a
 * fresh page callback that links the pager to the indicator. After each rebuild, pointGuide hands
 * tab title views to the GuideHelper by tab type and asks it to show once.
 */
package com.transsion.home.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.home.binding.FragmentHomeBinding
import com.transsion.home.bean.AppTab
import com.transsion.home.bean.HomeTabItem
import com.transsion.home.enum_.HomeTabType
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.viewmodel.PreloadTrendingData
import com.transsion.baseui.fragment.BaseFragment
import guide.GuideHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * The Home tab: a strip of content tabs from the tab config (cached or built-in first, then the
 * server's) with one operation feed page per tab. The first start points the guide at the tabs.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private var guideHelper: GuideHelper? = null
    private var tabs: List<HomeTabItem> = emptyList()
    /**
     * Held so that the previous callback can be unregistered when the tabs are rebuilt; otherwise
     * each rebuild would add another forwarder to the indicator.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    fun setGuideHelper(guideHelper: GuideHelper) {
        this.guideHelper = guideHelper
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentHomeBinding =
        FragmentHomeBinding.inflate(inflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val preload = PreloadTrendingData.instance
        // The preload started by MainActivity may still be running: what it has not posted yet is
        // read from the cache (or the built-in tabs) here.
        showTabs(preload.appTabFromNetLiveData.value ?: preload.appTabFromCacheLiveData.value ?: preload.loadCachedAppTab())
        // Both sources are observed, and each emission goes through showTabs, which ignores an
        // unchanged list, so the current value delivered on observe does not rebuild twice.
        preload.appTabFromCacheLiveData.observe(viewLifecycleOwner) { showTabs(it) }
        preload.appTabFromNetLiveData.observe(viewLifecycleOwner) { showTabs(it) }
    }

    /** Rebuilds the strip and pages only when the kept tabs differ from those shown. */
    private fun showTabs(appTab: AppTab?) {
        val list = PreloadTrendingData.instance.filterTabs(appTab?.homeAppTabs).orEmpty()
        // An empty list keeps the current tabs, so a filtered-out or missing config never clears
        // the strip.
        if (list.isEmpty() || list == tabs) return
        tabs = list
        val binding = mViewBinding ?: return
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            // Item ids are tab ids, so FragmentStateAdapter keeps a tab's page across rebuilds
            // that reorder tabs and, through containsItem, drops pages whose tab is gone.
            override fun getItemId(position: Int): Long = tabs[position].tabId.toLong()

            override fun containsItem(itemId: Long): Boolean = tabs.any { it.tabId.toLong() == itemId }

            override fun createFragment(position: Int): Fragment =
                OperateTabFragment.newInstance(tabs[position].tabId, tabs[position].tabCode, position == 0)
        }
        val navigator = CommonNavigator(requireContext())
        // Up to four tabs share the width evenly; more tabs scroll.
        navigator.isAdjustMode = tabs.size <= 4
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabs.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                SimplePagerTitleView(context).apply {
                    text = tabs[index].name
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    normalColor = Color.parseColor("#99FFFFFF")
                    selectedColor = Color.WHITE
                    // A title tap moves the pager; the page callback below then moves the
                    // indicator.
                    setOnClickListener { binding.viewPager.currentItem = index }
                }

            override fun getIndicator(context: Context): IPagerIndicator =
                LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    setColors(Color.WHITE)
                }
        }
        binding.magicIndicator.navigator = navigator
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        }
        // The old callback is removed first, since each rebuild creates a new one that closes over
        // the current binding.
        pageCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageCallback = callback
        binding.viewPager.registerOnPageChangeCallback(callback)
        pointGuide(navigator)
    }

    private fun pointGuide(navigator: CommonNavigator) {
        val helper = guideHelper ?: return
        tabs.forEachIndexed { index, tab ->
            val title = navigator.getPagerTitleView(index) as? View
            when (tab.tabType) {
                HomeTabType.NOVEL.value -> helper.setNovelTarget(title)
                HomeTabType.COMIC.value -> helper.setComicTarget(title)
                HomeTabType.SHORT_TV.value -> helper.setShortTarget(title)
            }
        }
        // Posted to the indicator's message queue so it runs after the current work, with the
        // titles attached; it is skipped if the fragment is no longer resumed by then.
        mViewBinding?.magicIndicator?.post { if (isResumed) helper.showOnce() }
    }
}
