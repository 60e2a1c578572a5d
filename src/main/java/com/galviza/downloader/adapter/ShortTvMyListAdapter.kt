/*
 * Shows a mixed list in which itemType 1 items render as date headers and itemType 2 items as
 * subject rows.
 */
package com.galviza.downloader.adapter

import entity.ListItem
import adapter.module.LoadMoreHelperFactory
import com.chad.library.adapter.base.BaseProviderMultiAdapter

class ShortTvMyListAdapter : BaseProviderMultiAdapter<ListItem>(), LoadMoreHelperFactory {

    init {
        addItemProvider(ShortTvMyListTimeProvider())
        addItemProvider(ShortTvMyListProvider())
    }

    /**
     * Each item's itemType must be 1 or 2 to match one of the two registered providers.
     */
    override fun getItemType(data: List<ListItem>, position: Int): Int {
        return data[position].itemType
    }
}
