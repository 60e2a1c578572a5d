/*
 * Shows a "no content" placeholder for EMPTY items by placing a ContentStateView inside the row's
 * container. It builds the view only once per container, so rebinding a recycled holder does not
 * stack extra placeholders.
 */
package com.transsion.novel.download.page.adapter

import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.lib.view.ContentStateView
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import downloaditem.AdapterDownloadItem

class EmptyItemProvider : BaseItemProvider<AdapterDownloadItem>() {

    override val itemViewType: Int
        get() = AdapterDownloadWrapType.EMPTY.ordinal

    override val layoutId: Int
        get() = R.layout.provider_no_content

    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem) {
        bindEmpty(helper, item)
    }

    private fun bindEmpty(helper: BaseViewHolder, item: AdapterDownloadItem) {
        val container = helper.getView<FrameLayout>(R.id.novel_no_content_container)
        // The item is not read. The child-count check makes repeated binds reuse the view already
        // added.
        if (container.childCount == 0) {
            container.addView(createEmptyView())
        }
    }

    private fun createEmptyView(): View {
        // The state view is built from the provider's context and shows the shared no-content
        // string.
        return ContentStateView(context).apply {
            showData(
                2, 4, false,
                context.getString(com.tn.lib.widget.R.string.no_content)
            )
        }
    }
}
