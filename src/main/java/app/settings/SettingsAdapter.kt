/*
 * Binds settings rows. Each row shows a title from a resource id and either its content text or a
 * progress bar. The diff callback identifies rows by titleId and compares content and isLoading,
 * so only changed rows are rebound.
 */
package app.settings

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tn.lib.widget.TnTextView
import com.transsion.usercenter.R
import model.SettingItem

class SettingsAdapter : BaseQuickAdapter<SettingItem, BaseViewHolder>(R.layout.user_item_setting) {
    init {
        setDiffCallback(SettingDiffCallback())
    }

    override fun convert(holder: BaseViewHolder, item: SettingItem) {
        // setTextById takes the title's resource id, not literal text.
        holder.getView<TnTextView>(R.id.tv_title).setTextById(item.titleId)
        // When isLoading is true the progress bar shows and tv_content is gone; when it is false
        // the reverse holds, so exactly one of the two is visible.
        holder.setText(R.id.tv_content, item.content)
            .setGone(R.id.progress_bar, item.isLoading.not())
            .setGone(R.id.tv_content, item.isLoading)
    }

    class SettingDiffCallback : DiffUtil.ItemCallback<SettingItem>() {
        /**
         * Two rows sharing a titleId are treated by the diff as the same item.
         */
        override fun areItemsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean {
            // 标题相同即视为同一条数据
            return oldItem.titleId == newItem.titleId
        }

        /**
         * Content and isLoading are compared, so a change in either rebinds the row.
         */
        override fun areContentsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean {
            // 内容文本与加载状态相同则无需刷新
            return oldItem.content == newItem.content && oldItem.isLoading == newItem.isLoading
        }
    }
}
