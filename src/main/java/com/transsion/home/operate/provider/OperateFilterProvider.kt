/*
 * Binds a genre filter block: a header with an optional title and View All link above a
 * three-column grid of at most six genres. convert passes each item to bindFilterItem, which hides
 * the whole row when there are no genres. Otherwise it rebuilds the grid's layout manager and
 * adapter on every bind. The View All text navigates to the item's link and reports the click.
 */
package com.transsion.home.operate.provider

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.lib.view.layoutmanager.NpaGridLayoutManager
import com.transsion.home.R
import com.transsion.home.enum_.OptItemType
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.adapter.OperateFilterAdapter
import com.transsion.home.operate.base.navigateToUri
import com.transsion.home.operate.data.FilterItem
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import decoration.GridSpaceDecoration
import extensions.ViewUtils
import report.EventTracker

class OperateFilterProvider(private val tabId: Int) :
    BaseItemProvider<OperateItem>() {
    override val itemViewType: Int get() {
        return OperateItemType.FILTER.ordinal
    }

    override val layoutId: Int get() {
        return R.layout.operate_filter
    }

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        bindFilterItem(helper, item)
    }

    /**
     * 绑定筛选项数据
     */
    fun bindFilterItem(helper: BaseViewHolder, item: OperateItem) {
        val filterItems: List<FilterItem> = item.genreList ?: arrayListOf()
        // The whole row is gone when genreList is null or empty; the next visible call restores it
        // for a recycled view.
        if (filterItems.isEmpty()) {
            ViewUtils.gone(helper.itemView)
            return
        }
        ViewUtils.visible(helper.itemView)
        val filterHeadName = helper.getView<TextView>(R.id.sub_operation_filter_title)
        // A missing title removes the title view, while a missing link only hides the View All
        // text and keeps its space.
        if (item.title.isNullOrEmpty()) {
            ViewUtils.gone(filterHeadName)
        } else {
            filterHeadName.text = item.title
            ViewUtils.visible(filterHeadName)
        }
        val filterHeadAllSubject = helper.getView<TextView>(R.id.filter_operation_movie_more_text)
        if (item.link.isNullOrEmpty()) {
            ViewUtils.invisible(filterHeadAllSubject)
        } else {
            ViewUtils.visible(filterHeadAllSubject)
            filterHeadAllSubject.setOnClickListener { v ->
                reportViewAllClick(item)
            }
        }

        val filterRv = helper.itemView.findViewById<RecyclerView>(R.id.sub_operation_filter_recycler)
        filterRv.layoutManager = NpaGridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        // The view is reused across binds, so the spacing decoration is added only once.
        if (filterRv.itemDecorationCount <= 0) {
            filterRv.addItemDecoration(
                GridSpaceDecoration(
                    0,
                    SizeUtils.dp2px(4f),
                    0,
                    SizeUtils.dp2px(16f)
                )
            )
        }
        val filterAdapter = OperateFilterAdapter(tabId = tabId, operateItem = item)
        // Caps the grid at six entries, two full rows of three; e.g. eight genres show only the
        // first six.
        filterAdapter.setList(if (filterItems.size >= 6) filterItems.subList(0, 6) else filterItems)
        filterRv.adapter = filterAdapter
    }

    /** 上报 “查看全部(Genre)” 点击事件并跳转链接（若有） */
    private fun reportViewAllClick(item: OperateItem) {
        item.link?.let { deeplink ->
            deeplink.navigateToUri()
        }
        val adapter = getAdapter()
        val data = adapter?.data
        // index is -1 if the item is not in the adapter data, and becomes the text null when there
        // is no adapter.
        val index = data?.indexOf(item)
        val map = hashMapOf<String?, String?>()
        map["event_type"] = "click_genres_view_all"
        map["sequence"] = index.toString()
        map["deepLink"] = item.link ?: ""
        map["title"] = item.title ?: ""
        map["item_type"] = "OPT"
        map["tabId"] = tabId.toString()
        map["opt_type"] = "${OptItemType.GENRES.value}_view_all"
        EventTracker.reportClick(
            OperateTabFragment.getPageName(tabId),
            map
        )
    }
}
