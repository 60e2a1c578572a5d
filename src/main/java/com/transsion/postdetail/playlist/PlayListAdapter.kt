/*
 * Supplies Subject rows to a list through two item providers: a ranked subject row, and a row for
 * items that carry a nonAdDelegate. Each row's position is passed to an optional exposure helper
 * when the row is attached.
 */
package com.transsion.postdetail.playlist

import adapter.module.LoadMoreHelperFactory
import androidx.recyclerview.widget.LinearLayoutManager
import scroll.ListScrollHelper
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.bean.Subject

class PlayListAdapter(
    datas: MutableList<Subject>,
    private val exposureHelper: ListScrollHelper?,
) : BaseProviderMultiAdapter<Subject>(datas), LoadMoreHelperFactory {

    private val playListItemProvider: SubjectRankProvider by lazy { SubjectRankProvider() }

    init {
        addItemProvider(playListItemProvider)
        addItemProvider(NonAdProvider())
    }


    /**
     * Items with a nonAdDelegate get type 2; every other item gets type 1, the rank row.
     */
    override fun getItemType(data: List<Subject>, position: Int): Int {
        return when {
            data[position].nonAdDelegate != null -> 2
            else -> 1
        }
    }

    /**
     * Sets showRank on the single lazily created rank provider, which all type-1 rows share.
     */
    fun setProviderEnabled(show: Boolean) {
        playListItemProvider.showRank = show
    }

    //无限滚动上报
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val itemPosition = holder.bindingAdapterPosition
        // The cast requires the list to use a LinearLayoutManager; any other layout manager makes
        // it throw here.
        exposureHelper?.onItemAttached(recyclerView.layoutManager as LinearLayoutManager, itemPosition, true)
    }

}
