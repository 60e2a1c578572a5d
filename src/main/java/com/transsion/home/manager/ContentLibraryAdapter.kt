/*
 * Binds each NovelSubject to a cover, title, play icon and selection checkbox, and passes taps and
 * checkbox changes to ContentLibraryCallback using the position found at bind time. A shared
 * selectMode flag, changed only through setSelectMode, decides two things: whether checkboxes
 * show, and whether a row tap toggles selection or opens the item. Every bind sends an impression
 * event. Every tap outside select mode sends a click event. Both events carry pageName and the
 * item's position.
 */
package com.transsion.home.manager

import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.indexOfIdentity
import com.transsion.moviedetailapi.bean.Subject
import adapter.module.LoadMoreHelperFactory
import report.EventTracker

class ContentLibraryAdapter(
    private val pageName: String,
    private val callback: ContentLibraryCallback
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_content_library), LoadMoreHelperFactory {
    /**
     * Read on every bind, so changing it through setSelectMode rebinds all rows together.
     */
    private var selectMode = false
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every list item must be a NovelSubject, because the cast throws for any other type.
        bindItem(holder, item as NovelSubject)
    }

    /**
     * 绑定列表 Item 视图
     */
    fun bindItem(holder: BaseViewHolder, item: NovelSubject) {
        val adapterPosition = data.indexOfIdentity(item)
        val imageView = holder.getView<ImageView>(R.id.ivCover)
        ImageHelper.loadImage(
            context,
            imageView,
            item.cover?.url.orEmpty(),
            thumbnail = item.cover?.thumbnail.orEmpty()
        )
        val cbSelect = holder.getView<CheckBox>(R.id.cb_item_select)
        // Cleared before isChecked is restored, so a recycled holder's old listener does not fire
        // and mark its previous item.
        cbSelect.setOnCheckedChangeListener(null)
        // 处理多选状态
        if (selectMode) {
            cbSelect.isVisible = true
            cbSelect.isChecked = item.isSelect
        } else {
            cbSelect.isVisible = false
        }

        // 监听选择框变化
        cbSelect.setOnCheckedChangeListener { _, isChecked ->
            item.isSelect = isChecked
            callback.onItemSelectChanged(adapterPosition)
        }

        // 处理播放按钮显示状态
        holder.getView<ImageView>(R.id.iv_play).isVisible = (item.novelType == 3)

        // 显示标题文本
        holder.setText(R.id.tvTitle, item.title)

        holder.itemView.setOnClickListener {
            if (selectMode) {
                // Toggling the checkbox fires the listener above, so item.isSelect and
                // onItemSelectChanged are updated through that one path.
                cbSelect.isChecked = !cbSelect.isChecked
            } else {
                callback.onItemClick(adapterPosition)
                reportClick(adapterPosition, item)
            }
        }
        // Runs on every bind, so rebinding the same item reports it again, for example after
        // setSelectMode.
        reportImpression(getItemPosition(item), item)
    }

    fun reportImpression(position: Int, subject: Subject) {
        val params = HashMap<String, String>()
        // The position is sent as decimal text, so the third row gives "2".
        params["sequence"] = position.toString()
        if (subject is NovelSubject) {
            OperateParamsMapper.putNovelParams(subject, params)
        }
        EventTracker.trackImpression(pageName, params)
    }

    fun reportClick(position: Int, subject: Subject) {
        val params = HashMap<String, String>()
        params["sequence"] = position.toString()
        if (subject is NovelSubject) {
            OperateParamsMapper.putNovelParams(subject, params)
        }
        EventTracker.trackClick(pageName, params)
    }

    fun setSelectMode(selectable: Boolean) {
        selectMode = selectable
        notifyDataSetChanged()
    }
}
