/*
 * Binds one comic row of the download list from the first entry of the item's novelList. The row
 * shows a title, opens the reader page through the Flutter API provider when tapped, and has a
 * selection checkbox. In edit mode, tapping the check area flips the checkbox, reports the new
 * state through onSelectChanged so the owning adapter can recount, and stores it on the item.
 * Payload refreshes redraw only the checkbox from item.isSelected.
 */
package com.transsion.novel.download.page.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.fluttersupportapi.IFlutterApiProvider
import com.transsion.novel.download.R
import com.transsion.novel.download.data.AdapterDownloadWrapType
import extensions.ViewUtils
import downloaditem.AdapterDownloadItem

class ComicItemProvider (private val onSelectChanged: (Boolean) -> Unit) : BaseItemProvider<AdapterDownloadItem>() {
    override val layoutId: Int
        get() = R.layout.proivder_comic_item

    override val itemViewType: Int
        get() = AdapterDownloadWrapType.COMIC_LIST.ordinal

    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem) {
        bindComicItem(helper, item)
    }

    /**
     * Payload refreshes skip the title and click listeners, and the payload content itself is
     * ignored.
     */
    override fun convert(helper: BaseViewHolder, item: AdapterDownloadItem, payloads: List<Any>) {
        bindCheckbox(helper, item, payloads)
    }

    fun bindComicItem(helper: BaseViewHolder, item: AdapterDownloadItem) {
        val title = helper.getView<TextView>(R.id.novel_download_comic_title)
        val checkbox = helper.getView<CheckBox>(R.id.provider_comic_select_checkbox)
        val checkArea = helper.getView<View>(R.id.provider_comic_edit_click_area)

        // Only the first entry of novelList drives both the title and the reader target.
        val bean = item.novelList?.get(0)

        // An empty or null chapterName falls back to the start chapter, e.g. startChapter 12 shows
        // "Chapter 12".
        title.text = bean?.chapterName?.ifEmpty { "Chapter ${bean.startChapter}" }
            ?: "Chapter ${bean?.startChapter}"

        // Missing fields fall back to an empty novelId, novelType 1, empty ops and targetIndex 0.
        fun openReader(view: View) {
            ARouter.getInstance().navigation(IFlutterApiProvider::class.java).openPage(
                context,
                "/book/novel-reader-page",
                mapOf(
                    "novelId" to (bean?.novelId ?: ""),
                    "novelType" to (bean?.novelType ?: 1),
                    "ops" to (bean?.ops ?: ""),
                    "targetIndex" to (bean?.startChapter ?: 0),
                )
            )
        }

        helper.itemView.setOnClickListener(::openReader)

        // The callback receives the flipped state before that state is stored on the item.
        fun onCheckClick(view: View) {
            checkbox.isChecked = !checkbox.isChecked
            onSelectChanged.invoke(checkbox.isChecked)
            item.isSelected = checkbox.isChecked
        }

        checkArea.setOnClickListener(::onCheckClick)

        // Holders are reused, so every full bind resets the checkbox from the item.
        if (item.editMode) {
            checkbox.isChecked = item.isSelected
            ViewUtils.show(checkbox)
            ViewUtils.show(checkArea)
        } else {
            ViewUtils.gone(checkbox)
            // INVISIBLE keeps the check area's layout space, while GONE removes the checkbox from
            // layout.
            ViewUtils.invisible(checkArea)
        }
    }

    fun bindCheckbox(helper: BaseViewHolder, item: AdapterDownloadItem, payloads: List<Any>) {
        val checkbox = helper.getView<CheckBox>(R.id.provider_comic_select_checkbox)
        checkbox.isChecked = item.isSelected
    }
}
