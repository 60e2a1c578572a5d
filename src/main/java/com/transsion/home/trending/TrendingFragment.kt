/*
 * Shows a tabbed ranking page in which a CommonNavigator tab strip and a ViewPager2 both take
 * their count and titles from rankGroup's ranks. lazyLoadData shows the progress bar and asks
 * TrendingViewModel for the "trending" group with the tabId from the arguments. observeRankGroup
 * then either stores a new, non-empty group and notifies both adapters so tabs and pages rebuild,
 * or after 300 ms fills the error container with an error or no-network view. The retry on either
 * view calls lazyLoadData again. setupTabs runs before observation starts, because both adapters
 * read rankGroup each time they are asked.
 */
package com.transsion.home.trending

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ConvertUtils
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.ContentNoNetworkBigView
import com.tn.lib.view.ContentStateView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.home.R
import com.transsion.home.operate.data.HomeRankGroup as RankGroup
import com.transsion.home.operate.data.RankTitleBean
import com.transsion.home.utils.IndicatorBinder
import com.transsion.home.widget.DrawablePagerIndicator
import com.transsion.home.widget.TosPagerTitleView
import app.home.binding.FragmentTrendingBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import extensions.ViewUtils

class TrendingFragment : BaseFragment<FragmentTrendingBinding>() {
    /**
     * Set from the arguments in lazyLoadData and handed to every sub fragment created later, so
     * pages built before loading get 0.
     */
    private var tabId = 0
    private var viewModel: TrendingViewModel? = null

    /**
     * The group both adapters read from. It is replaced only in the observer, right before both
     * adapters are notified, so counts and titles stay in step.
     */
    private var rankGroup: RankGroup? = null

    fun createSubFragment(bean: RankTitleBean?): Fragment {
        return TrendingSubFragment.newInstance(bean, tabId)
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentTrendingBinding {
        return FragmentTrendingBinding.inflate(inflater)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(
            TrendingViewModel::class.java
        )

        // Moves the title bar below the status bar, but only when its parent is a
        // ConstraintLayout.
        mViewBinding?.titleLayout?.layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
            }
        }
        mViewBinding?.titleBack?.setOnClickListener {
            activity?.finish()
        }
        setupTabs()
        observeRankGroup()
    }

    private fun observeRankGroup() {
        viewModel?.rankLiveData?.observe(this) {
            // A null value, empty ranks, or a group equal to the one already shown all fall to the
            // else branch and end with an error view.
            if (rankGroup != it && !it?.ranks.isNullOrEmpty()) {
                rankGroup = it
                mViewBinding?.viewPager?.setOffscreenPageLimit(1)
                mViewBinding?.indicator?.navigator?.notifyDataSetChanged()
                mViewBinding?.viewPager?.adapter?.notifyDataSetChanged()
                hideLoading()
                mViewBinding?.error?.let { layout -> ViewUtils.gone(layout) }
            } else {
                // No new ranks: after a short delay show the error or no-network view
                Handler(Looper.getMainLooper()).postDelayed({
                    // The fragment can be detached during the 300 ms delay, and requireContext
                    // would then throw.
                    if (!isAdded) return@postDelayed
                    val errorView = if (NetworkInfoUtil.isNetworkConnected(requireContext())) {
                        createErrorView()
                    } else {
                        createNoNetworkView()
                    }
                    hideLoading()
                    mViewBinding?.error?.let { layout ->
                        layout.removeAllViews()
                        layout.addView(errorView)
                        ViewUtils.show(layout)
                    }
                }, 300)
            }
        }

    }

    private fun createNoNetworkView(): View {
        return ContentNoNetworkBigView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            showTitle(false)
            retry {
                // Hides only this view. The container stays visible until a later successful
                // result in the observer hides it.
                ViewUtils.gone(this)
                lazyLoadData()
                reportRetryClick(getPageName())
            }
            goToSetting {
                reportSettingClick(getPageName())
            }
            reportNoNetworkPage(getPageName())
        }
    }

    private fun getPageName() = "ranking_all_page"

    private fun createErrorView(): View {
        return ContentStateView(requireContext()).apply {
            showData(3, 1, false, "", "")
            // Reloading shows the progress bar again, and the observer decides which view follows.
            retry {
                lazyLoadData()
            }
        }
    }

    override fun lazyLoadData() {
        startLoading()
        // newInstance always stores this key, and the ?: 0 only covers a fragment created without
        // arguments.
        tabId = arguments?.getInt("tabId") ?: 0
        viewModel?.getTrendingTab(
            "trending", tabId
        )
    }

    private fun setupTabs() {
        mViewBinding?.indicator?.let { mag ->
            with(CommonNavigator(context)) {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        // Returns 0 until the first non-empty group arrives, so the strip starts
                        // empty.
                        return rankGroup?.ranks?.size ?: 0
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        return createIndicator(context)
                    }

                    override fun getTitleView(
                        context: Context, index: Int
                    ): IPagerTitleView {
                        return createTabTitleView(
                            context,
                            index,
                            rankGroup?.ranks?.get(index)?.title
                        )
                    }
                }
                mag.setNavigator(this)
            }
        }

        mViewBinding?.viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                val rank = rankGroup?.ranks?.get(position)
                // Reuses a child fragment tagged with the rank's title when one exists. Otherwise
                // it builds a new sub fragment for that rank and the current tabId.
                return childFragmentManager.findFragmentByTag(
                    rank?.title
                ) ?: run { createSubFragment(rank) }
            }

            override fun getItemCount(): Int {
                return rankGroup?.ranks?.size ?: 0
            }
        }
        mViewBinding?.let {
            IndicatorBinder.bind(it.indicator, it.viewPager)
        }
    }

    override fun startLoading() {
        mViewBinding?.progressBar?.let {
            ViewUtils.show(it)
        }
    }

    override fun hideLoading() {
        mViewBinding?.progressBar?.let {
            ViewUtils.hide(it)
        }
    }

    private fun createTabTitleView(
        context: Context, index: Int, title: String?
    ): IPagerTitleView {
        val padding = SizeUtils.dp2px(8.0f)
        return TosPagerTitleView(context, Gravity.CENTER, padding).apply {
            this.setText(title)
            // Tapping a tab scrolls the pager to the page at the same index, with animation.
            this.setOnClickListener { mViewBinding?.viewPager?.setCurrentItem(index, true) }
        }
    }

    private fun createIndicator(context: Context): IPagerIndicator {
        return DrawablePagerIndicator(context).apply {
            // The indicator drawable is drawn 24 dp wide and 6 dp high, with sizes converted to
            // pixels for the current screen density.
            this.setDrawableHeight(ConvertUtils.dp2px(6f))
            this.setDrawableWidth(ConvertUtils.dp2px(24f))
            this.setIndicatorDrawable(
                ContextCompat.getDrawable(
                    Utils.getApp(),
                    R.drawable.home_tab_ind
                )
            )
            this.setMode(2)
        }
    }

    companion object {
        fun newInstance(tabId: Int?): TrendingFragment {
            return TrendingFragment().apply {
                val bundle = Bundle()
                // A null tabId is stored as 0, which matches the activity's default for a missing
                // extra.
                bundle.putInt("tabId", tabId ?: 0)
                arguments = bundle
            }
        }
    }


}
