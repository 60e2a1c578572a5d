/*
 * A list of play records drawn by a single provider, so every item's itemType must be 1.
 */
package com.galviza.downloader.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import entity.ListItem

class ShortTvPlayRecordAdapter2 : BaseProviderMultiAdapter<ListItem>() {
    init {
        addItemProvider(ShortTvPlayRecordProvider())
    }

    override fun getItemType(data: List<ListItem>, position: Int): Int {
        return data[position].itemType
    }
}
