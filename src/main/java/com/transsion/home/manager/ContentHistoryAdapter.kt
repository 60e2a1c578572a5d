/*
 * Supplies ListItem rows to a multi-type adapter whose one registered provider,
 * ContentHistoryProvider, binds the history records. Edit mode is pushed down to that provider,
 * and then the whole list is redrawn.
 */
package com.transsion.home.manager

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import entity.ListItem
import adapter.module.LoadMoreHelperFactory

class ContentHistoryAdapter(private val callback: ContentHistoryCallback) : BaseProviderMultiAdapter<ListItem>(),
    LoadMoreHelperFactory {

    private var provider: ContentHistoryProvider? = null
    private var isEditMode: Boolean = false

    /**
     * Each row picks its provider through its own getItemType. ShortTvPlayRecord returns 1, which
     * matches the provider's itemViewType.
     */
    override fun getItemType(
        data: List<ListItem>,
        position: Int
    ): Int = data[position].getItemType()

    init {
        provider = ContentHistoryProvider(callback)
        addItemProvider(provider!!)
    }

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
        provider?.setEditMode(isEditMode)
        notifyDataSetChanged()
    }
}
