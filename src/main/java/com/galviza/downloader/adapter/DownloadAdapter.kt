/*
 * Binds download-picker rows and keeps checkedItems in step with each bean's check flag. The click
 * listener set in init toggles a row, updates the list, redraws the row and reports the change.
 * updateData swaps in rows matched by url, and convert draws the title, the size and the checkbox.
 */
package com.galviza.downloader.adapter

import android.widget.ImageView
import adapter.module.LoadMoreHelperFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galviza.downloader.R
import com.transsion.baselib.db.download.DownloadBean
import util.FileSizeFormat

/**
 * The download picker's resource rows: a tap checks or unchecks a row (an unable one stays as it
 * is), the checked rows kept in [checkedItems] in the order they were checked.
 */
class DownloadAdapter(
    data: MutableList<DownloadBean>,
    private val pageFrom: String?,
    private val subjectId: String?,
    private val subjectType: Int?
) : BaseQuickAdapter<DownloadBean, BaseViewHolder>(R.layout.item_download_re_resource, data), LoadMoreHelperFactory {

    val checkedItems = mutableListOf<DownloadBean>()
    private var checkedChangeListener: ((DownloadBean, Boolean) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            val bean = getItem(position)
            if (bean.isUnable) return@setOnItemClickListener
            bean.check = !bean.check
            if (bean.check) checkedItems.add(bean) else checkedItems.remove(bean)
            // The click position counts data rows only, while notifyItemChanged needs an adapter
            // position, so the header count is added back: with one header, data row 0 redraws at
            // position 1.
            notifyItemChanged(position + headerLayoutCount)
            // The listener runs after checkedItems is updated, so it already sees the new
            // selection.
            checkedChangeListener?.invoke(bean, bean.check)
        }
    }

    fun setOnCheckedChangeListener(listener: (DownloadBean, Boolean) -> Unit) {
        checkedChangeListener = listener
    }

    /** Puts these beans (same url) in place of their rows. */
    fun updateData(beans: List<DownloadBean>) {
        beans.forEach { bean ->
            val index = data.indexOfFirst { it.url == bean.url }
            // A bean whose url matches no row is skipped, and when several rows share a url only
            // the first is replaced.
            if (index >= 0) setData(index, bean)
        }
    }

    override fun convert(holder: BaseViewHolder, item: DownloadBean) {
        holder.setText(R.id.tv_title, item.name ?: item.epse)
        holder.setText(R.id.tv_desc, FileSizeFormat.format(item.size, 1))
        holder.getView<ImageView>(R.id.iv_check).apply {
            // An unable row shows the unchecked box even when its check flag is true.
            isEnabled = !item.isUnable
            setImageResource(
                if (item.check && !item.isUnable) android.R.drawable.checkbox_on_background
                else android.R.drawable.checkbox_off_background
            )
        }
    }
}
