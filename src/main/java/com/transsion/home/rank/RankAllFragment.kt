/*
 * Shows the all-rankings page by driving RankAllViewModel. lazyLoadData and genre taps call load,
 * which shows the loading frame and asks the model to refresh for a genre and this tab. The
 * refreshData observer hides the loading frame, then either shows the error view for null data or
 * redraws the genre bar and passes the data to the child list. The model is scoped to the
 * activity.
 */
package com.transsion.home.rank

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.home.binding.FragmentRankAllBinding
import com.blankj.utilcode.util.SizeUtils
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.home.R
import com.transsion.home.bean.RankAllData
import extensions.gone
import extensions.visible

/**
 * The all-rankings page: a genre bar over the ranked list of the chosen genre. The list itself is
 * [RankListFragment], which shares this page's [RankAllViewModel] and takes the later pages.
 */
class RankAllFragment : BaseFragment<FragmentRankAllBinding>() {
    private var viewModel: RankAllViewModel? = null
    private var category: String? = null
    private var tabId = 0

    companion object {
        fun newInstance(category: String?, tabId: Int) = RankAllFragment().apply {
            arguments = Bundle().apply {
                putString("category", category)
                putInt("tabId", tabId)
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentRankAllBinding {
        // Taken from the activity's ViewModelProvider so the child list and this page get one
        // instance; it is set here, before initView registers its observer.
        viewModel = ViewModelProvider(requireActivity())[RankAllViewModel::class.java]
        return FragmentRankAllBinding.inflate(inflater)
    }

    private fun listFragment() =
        childFragmentManager.findFragmentById(R.id.rank_all_category_item_fragment) as RankListFragment?

    override fun initView(view: View, savedInstanceState: Bundle?) {
        category = arguments?.getString("category")
        tabId = arguments?.getInt("tabId") ?: 0
        mViewBinding?.rankingTitleBack?.setOnClickListener { activity?.finish() }
        // Adds the list only when none is present, so a child restored after recreation is kept
        // rather than replaced; commitNow makes it findable before any data arrives.
        if (listFragment() == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.rank_all_category_item_fragment, RankListFragment())
                .commitNow()
        }
        viewModel?.refreshData?.observe(viewLifecycleOwner) { data ->
            mViewBinding?.rankAllLoadingFrame?.gone()
            if (data == null) {
                mViewBinding?.rankAllError?.visible()
            } else {
                mViewBinding?.rankAllError?.gone()
                // The server's current genre wins; when it sends none, the last requested genre
                // stays selected.
                category = data.currentCategoryType ?: category
                showCategories(data)
                listFragment()?.renderData(data)
            }
        }
    }

    override fun lazyLoadData() {
        load(category)
    }

    private fun load(genre: String?) {
        mViewBinding?.rankAllLoadingFrame?.visible()
        viewModel?.refresh(genre, tabId)
    }

    /** The genre bar: one title per genre, the current one in the selected colour; a tap loads that genre. */
    private fun showCategories(data: RankAllData) {
        val container = mViewBinding?.rankAllCategoryContainer ?: return
        val row = LinearLayout(container.context)
        data.genres?.forEach { genre ->
            row.addView(TextView(container.context).apply {
                text = genre.name
                gravity = Gravity.CENTER
                val padding = SizeUtils.dp2px(12f)
                setPadding(padding, padding / 2, padding, padding / 2)
                // Matching by genreId drives both the selected state and the colour; a tap on the
                // already selected genre does nothing.
                val selected = genre.genreId == category
                isSelected = selected
                setTextColor(ContextCompat.getColor(context, if (selected) R.color.rank_select_title_color else R.color.rank_all_category_text))
                setOnClickListener { if (genre.genreId != category) load(genre.genreId) }
            })
        }
        // Old views are cleared only after the new row is built, and the whole bar is rebuilt on
        // each data update.
        container.removeAllViews()
        container.addView(HorizontalScrollView(container.context).apply {
            isHorizontalScrollBarEnabled = false
            addView(row)
        })
    }
}
