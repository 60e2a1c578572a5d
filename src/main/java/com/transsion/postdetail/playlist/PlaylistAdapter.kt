/*
 * Feeds a list of Staff into a multi-type RecyclerView adapter. Entries with a non-null
 * nonAdDelegate are drawn by StaffAdProvider as type 2, and all others by StaffProvider as type 1.
 * When an item view attaches, its position and the layout manager are passed to the optional
 * scroller.
 */
package com.transsion.postdetail.playlist

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.moviedetailapi.bean.Staff
import adapter.module.LoadMoreHelperFactory
import scroll.ListScrollHelper

class PlaylistAdapter(
  datas: MutableList<Staff>, private val scroller: ListScrollHelper?
) :
  BaseProviderMultiAdapter<Staff>(datas), LoadMoreHelperFactory {
  init {
    addItemProvider(StaffProvider())
    addItemProvider(StaffAdProvider())
  }

  /**
   * These numbers must match each provider's itemViewType (StaffProvider returns 1,
   * StaffAdProvider returns 2), or no provider is found for the row.
   */
  override fun getItemType(data: List<Staff>, position: Int): Int {
    return if (data[position].nonAdDelegate != null) {
      2
    } else {
      1
    }
  }

  override fun onViewAttachedToWindow(holder: BaseViewHolder) {
    super.onViewAttachedToWindow(holder)
    val position = holder.bindingAdapterPosition
    // The cast throws ClassCastException if the RecyclerView uses anything other than a
    // LinearLayoutManager.
    scroller?.onItemAttached(recyclerView.layoutManager as LinearLayoutManager, position, true)
  }

  companion object
}
