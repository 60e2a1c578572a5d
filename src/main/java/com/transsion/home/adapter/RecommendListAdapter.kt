/*
 * Feeds NovelSubject rows to a multi-type list. getItemType marks rows that carry a nonAdDelegate
 * as TYPE_AD and all other rows as TYPE_NORMAL, and only the TYPE_NORMAL provider is registered
 * here. setRankEnabled is passed through to that provider, and each row that attaches reports its
 * position to the optional scroll helper.
 */
package com.transsion.home.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.home.bean.NovelSubject
import adapter.module.LoadMoreHelperFactory
import scroll.ListScrollHelper

class RecommendListAdapter(
    datas: MutableList<NovelSubject>,
    val scrollHelper: ListScrollHelper?,
    pageName: String
) : BaseProviderMultiAdapter<NovelSubject>(datas),
    LoadMoreHelperFactory {

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_AD = 2
    }

    private val recommendListItemProvider by lazy {
        RecommendListItemProvider(pageName)
    }

    init {
        addItemProvider(recommendListItemProvider)
    }

    override fun getItemType(data: List<NovelSubject>, position: Int): Int {
        if (data[position].nonAdDelegate != null) {
            return TYPE_AD
        }
        return TYPE_NORMAL
    }

    fun setRankEnabled(value: Boolean) {
        recommendListItemProvider.setRankEnabled(value)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.bindingAdapterPosition
        scrollHelper?.also {
            // The cast requires the list to use a LinearLayoutManager or a subclass; any other
            // layout manager makes it throw.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            it.onItemAttached(layoutManager, pos, true)
        }

    }

}
