/*
 * Lists resolutions in a horizontal RecyclerView backed by DownloadResolutionAdapter and keeps the
 * single selection itself. A tap flips isSelected only on items whose state changes and refreshes
 * only those rows. It then reports the position and item to the listener from
 * setResolutionItemClickListener. setContentData replaces the list and takes its isSelected flags
 * as given.
 */
package com.galviza.downloader.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galviza.downloader.adapter.DownloadResolutionAdapter
import com.transsion.moviedetailapi.bean.DownloadResolutionItem

/** The picker's resolutions, one selected; a tap selects another and tells the listener. */
class DownloadResolutionTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val resolutionAdapter = DownloadResolutionAdapter()
    private var itemClickListener: ((Int, DownloadResolutionItem) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = resolutionAdapter
        resolutionAdapter.setOnItemClickListener { _, _, position ->
            val items = resolutionAdapter.data
            // A tap on the item already selected changes nothing and the listener is not told.
            if (items[position].isSelected) return@setOnItemClickListener
            items.forEachIndexed { index, item ->
                if (item.isSelected != (index == position)) {
                    item.isSelected = index == position
                    // The new state is passed as a payload so only changed rows rebind; moving the
                    // selection from 0 to 2 among three items notifies rows 0 and 2 only.
                    resolutionAdapter.notifyItemChanged(index, item.isSelected)
                }
            }
            itemClickListener?.invoke(position, items[position])
        }
    }

    fun setResolutionItemClickListener(listener: (Int, DownloadResolutionItem) -> Unit) {
        itemClickListener = listener
    }

    fun setContentData(items: MutableList<DownloadResolutionItem>) {
        resolutionAdapter.setList(items)
    }
}
