/*
 * Hosts a two-page ViewPager2 with the library at index 0 and history at index 1, a MagicIndicator
 * tab strip kept in step with the pager, and an edit button. initView builds the pager adapter
 * first and then the tabs. The tabs' page-change callback stores currentTab and enables the edit
 * button only when the selected page's adapter has data. Tapping edit hides the tabs and button,
 * locks swiping and puts the current page into edit mode, and exitEditMode reverses this. Child
 * fragment references are cached on creation and reattached after state restore, so these calls
 * reach the live pages.
 */
package com.transsion.home.manager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.home.binding.FragmentContentManagerBinding
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ConvertUtils
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.home.R
import com.transsion.home.widget.DrawablePagerIndicator
import com.transsion.home.widget.TosPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import report.EventTracker

@StabilityInferred(parameters = 0)
class ContentManagerFragment : BaseFragment<FragmentContentManagerBinding>() {

    private var pagerAdapter: FragmentStateAdapter? = null
    private var navigator: CommonNavigator? = null
    private var libraryFragment: ContentLibraryFragment? = null
    private var historyFragment: ContentHistoryFragment? = null
    /**
     * Selected page, where 0 is the library and 1 is history; the edit-mode methods treat any
     * value other than 0 as history.
     */
    var currentTab = 0
    private val pageKey = "content_manager_page"
    /**
     * Resolved from the application context when the fragment is constructed, and its size sets
     * both the tab count and the page count.
     */
    private val tabTitles = arrayOf(
        Utils.getApp().getString(R.string.str_library),
        Utils.getApp().getString(R.string.str_history)
    )

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initPager()
        setupEditButton()
    }

    private fun setupEditButton() {
        // Screen-level state changes first, and then only the page at currentTab enters edit mode,
        // leaving the other page unchanged.
        mViewBinding?.ivEditor?.setOnClickListener {
            setEditMode(true)
            if (currentTab == 0) {
                libraryFragment?.setEditMode(true)
            } else {
                historyFragment?.setEditMode(true)
            }
            val map = hashMapOf("module_name" to "manage library")
            EventTracker.trackEvent(pageKey, map)
        }
    }

    fun initTabs() {
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.isFollowTouch = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size

            override fun getIndicator(context: Context): IPagerIndicator {
                // Draws a 24dp by 6dp drawable under the selected title.
                return DrawablePagerIndicator(context).apply {
                    drawableHeight = ConvertUtils.dp2px(6f)
                    drawableWidth = ConvertUtils.dp2px(24f)
                    indicatorDrawable = ContextCompat.getDrawable(
                        Utils.getApp(),
                        R.drawable.library_tab_ind
                    )
                    mode = 2
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return buildTabTitle(context, index, tabTitles[index])
            }
        }
        navigator = commonNavigator
        mViewBinding?.run {
            magicIndicator.navigator = navigator
            // The indicator learns of pager movement only through these forwarded calls, which
            // keep the tab highlight following swipes.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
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
                    mViewBinding?.magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mViewBinding?.magicIndicator?.onPageSelected(position)
                    currentTab = position
                    // Null and empty data are handled alike, so switching to a history page whose
                    // adapter is missing or empty greys out the edit button.
                    if (currentTab == 0 && !libraryFragment?.getAdapter()?.data.isNullOrEmpty()) {
                        updateEditIcon(true)
                    } else if(currentTab == 1 && !historyFragment?.getAdapter()?.data.isNullOrEmpty()) {
                        updateEditIcon(true)
                    } else {
                        updateEditIcon(false)
                    }
                }
            })
            // Applies currentTab without a scroll animation.
            viewPager.setCurrentItem(currentTab, false)
        }
    }

    fun exitEditMode() {
        setEditMode(false)
        if (currentTab == 0) {
            libraryFragment?.setEditMode(false)
        } else {
            historyFragment?.setEditMode(false)
        }
    }

    /**
     * Tapping a title scrolls to its page with animation, and onPageSelected then updates
     * currentTab and the edit button.
     */
    fun buildTabTitle(context: Context, index: Int, title: String): IPagerTitleView {
        val padding = SizeUtils.dp2px(6f)
        return TosPagerTitleView(
            context,
            17,
            padding
        ).apply {
            setText(title)
            setOnClickListener {
                mViewBinding?.viewPager?.setCurrentItem(index, true)
            }
            selectedColor = ContextCompat.getColor(context, R.color.rank_tab_title_bg_color)
            normalColor = ContextCompat.getColor(context, R.color.operation_title_color)
        }
    }

    override fun lazyLoadData() {
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentContentManagerBinding {
        return FragmentContentManagerBinding.inflate(inflater)
    }

    /**
     * After recreation, FragmentStateAdapter restores the child pages itself, so createFragment
     * may not run and the cached fields would stay null. They are reattached here by their order
     * in childFragmentManager, with the library expected first and history second. If a cast
     * fails, the earlier references are kept.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        try {
            val fragments = childFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                libraryFragment = fragments[0] as ContentLibraryFragment
                if (childFragmentManager.fragments.size == 2) {
                    historyFragment = childFragmentManager.fragments[1] as ContentHistoryFragment
                }
            }
        } catch (e: Throwable) {
            // 恢复失败时保留现有的 Fragment 引用
        }
    }


    fun initPager() {
        // Reuses a cached page when one exists, so the fields and the pager hold the same
        // instance; position 1 yields history and any other position yields the library.
        pagerAdapter = object : FragmentStateAdapter(this@ContentManagerFragment) {
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    1 -> {
                        if (historyFragment == null) {
                            historyFragment = ContentHistoryFragment()
                        }
                        historyFragment!!
                    }

                    else -> {
                        if (libraryFragment == null) {
                            libraryFragment = ContentLibraryFragment()
                        }
                        libraryFragment!!
                    }
                }
            }

            override fun getItemCount(): Int {
                return tabTitles.size
            }
        }.also {
            mViewBinding?.viewPager?.adapter = it
        }
        // Runs after the adapter is set, so setCurrentItem inside initTabs has pages to move to.
        initTabs()
    }

    fun refreshCurrentTab() {
        // The library is always told its data changed, but history reloads only while it is the
        // selected tab.
        libraryFragment?.onDataChanged()
        if (currentTab == 1) {
            historyFragment?.loadData()
        }
    }

    /**
     * 切换编辑模式时更新标签栏、编辑按钮与翻页状态
     */
    fun setEditMode(enable: Boolean) {
        mViewBinding?.run {
            magicIndicator.visibility = if (enable) View.INVISIBLE else View.VISIBLE
            ivEditor.visibility = if (enable) View.INVISIBLE else View.VISIBLE
            // Swiping is locked so edit mode stays on the page where it started.
            viewPager.isUserInputEnabled = !enable
        }
    }

    /**
     * 更新编辑按钮状态
     */
    fun updateEditIcon(enable: Boolean) {
        // The disabled state also stops clicks, so edit mode cannot be entered on a page with no
        // data.
        if (enable) {
            mViewBinding?.ivEditor?.setImageResource(com.transsion.baseui.R.drawable.icon_library_editor)
            mViewBinding?.ivEditor?.isClickable = true
        } else {
            mViewBinding?.ivEditor?.setImageResource(com.transsion.baseui.R.drawable.icon_library_editor_unable)
            mViewBinding?.ivEditor?.isClickable = false
        }
    }

}
