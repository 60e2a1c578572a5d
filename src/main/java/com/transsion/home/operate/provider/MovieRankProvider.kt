/*
 * Binds one ranking row of the operate feed: it fills the title, shows the "view all" text only
 * when the item carries a link, and fills a horizontal RecyclerView with a fresh MovieRankAdapter
 * built from the item's content list. Taps on the title or on "view all" go through trackViewAll,
 * which navigates to the link and then reports an event. Taps on a list entry go through
 * trackItemClick, which opens the detail page and then reports. Both events are sent under the
 * page name of the tab given as tabId.
 */
package com.transsion.home.operate.provider

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.enum_.OptItemType
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.adapter.MovieRankAdapter
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.OperateSpaceDecoration
import com.transsion.home.operate.base.navigateToUri
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.moviedetailapi.bean.Subject
import extensions.gone
import extensions.visible
import report.EventTracker

class MovieRankProvider(val tabId: Int) : BaseItemProvider<OperateItem>() {
    
    override val layoutId: Int get() = R.layout.operate_movie_rank

    /**
     * Items whose view type equals the OP_SUBJECTS_MOVIE ordinal are bound by this provider.
     */
    override val itemViewType: Int get() = OperateItemType.OP_SUBJECTS_MOVIE.ordinal

    override fun convert(holder: BaseViewHolder, item: OperateItem) {
        holder.apply {
            val titleView = getView<TextView>(R.id.main_operation_movie_rank_title)
            titleView.text = item.title
            val viewAllTextView = getView<TextView>(R.id.main_operation_movie_more_text)
            // With no link there is nothing to open. The "view all" text is hidden, and any click
            // listener on it or on the title is cleared.
            if (item.link.isNullOrEmpty()) {
                viewAllTextView.gone()
                titleView.setOnClickListener(null)
                viewAllTextView.setOnClickListener(null)
            } else {
                viewAllTextView.visible()
                titleView.setOnClickListener {
                    trackViewAll(item)
                }
                viewAllTextView.setOnClickListener {
                    trackViewAll(item)
                }
            }
            val recycleView = getView<RecyclerView>(R.id.main_operation_movie_rank_recycler)
            // A new adapter is made on every bind, so a reused holder never keeps entries from the
            // item it showed before.
            val adapter = MovieRankAdapter(operateItem = item, tabId = tabId)
            recycleView.adapter = adapter
            recycleView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Holders are reused across binds. Without this check, each bind would add one more
            // spacing decoration and the gaps would keep growing.
            if (recycleView.itemDecorationCount == 0) {
                recycleView.addItemDecoration(OperateSpaceDecoration(8f, edgeSpacing = 0f))
            }
            // A null content list binds as empty. Lists longer than 30 are cut with subList(0,
            // 31), so 45 entries become the first 31.
            var showList = item.contentList ?: mutableListOf()
            if (showList.size > 30) {
                showList = showList.subList(0, 31)
            }
            adapter.setList(showList)
            adapter.setOnItemClickListener { _, _, position ->
                var subject = item.contentList?.get(position)
                subject?.let { subject ->
                    // item view type 100 is the "view all" entry
                    if (adapter.getItemViewType(position) == 100) {
                        trackViewAll(item)
                    } else {
                        trackItemClick(subject, position, item)
                    }
                }
            }
        }
    }

    private fun trackViewAll(item: OperateItem) {
        item.link?.let { link ->
            link.navigateToUri()
        }
        val adapter = getAdapter()
        // indexOf gives the row's position in the outer adapter, or -1 if the item is not there.
        // With no adapter, the sequence is sent as "null".
        var itemIndex = adapter?.data?.indexOf(item)
        val param = hashMapOf<String, String>()
        param["event_type"] = "click_top_pick_view_all"
        param["ope_type"] = OptItemType.TOP_PICK.value + "_view_all"
        param["item_type"] = "OPT"
        param["sequence"] = itemIndex.toString()
        param["deeplink"] = item.link ?: ""
        param["tabId"] = tabId.toString()
        EventTracker.trackEvent(OperateTabFragment.getPageName(tabId), param)
    }

    fun trackItemClick(subject: Subject, position: Int, item: OperateItem) {
        // The detail page opens before tracking, with "opt_movie_rank" as its source. Novel
        // subjects also add their own fields to the event map.
        openNovelDetail(subject, "opt_movie_rank")
        val param = hashMapOf<String, String>()
        param["event_type"] = "click_top_pick_item"
        param["ope_type"] = OptItemType.TOP_PICK.value
        param["item_type"] = "OPT"
        param["sequence"] = position.toString()
        param["tabId"] = tabId.toString()
        if (subject is NovelSubject) {
            OperateParamsMapper.putNovelParams(subject, param)
        }
        EventTracker.trackEvent(OperateTabFragment.getPageName(tabId), param)
    }
}
