/*
 * Lists the places a download can be saved, drawing each row with one of three providers picked by
 * the item's itemType: 1, 2 or 3.
 */
package com.galviza.downloader.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import ui.ResPathItem

/**
 * @Description 下载目录切换列表
 */
class DownloadResPathAdapter(
    showSave: Boolean, data: MutableList<ResPathItem>
) :
    BaseProviderMultiAdapter<ResPathItem>(data) {

    init {
        addItemProvider(MbStorageProvider())
        // showSave is handed only to the album provider; the other two rows always show their
        // size.
        addItemProvider(AlbumStorageProvider(showSave))
        addItemProvider(SdCardStorageProvider())
    }

    override fun getItemType(data: List<ResPathItem>, position: Int): Int {
        return data[position].itemType
    }
}
