/*
 * Binds hot search subjects into a ranked list. Each row shows the title and a one-based rank
 * badge, and the badge background marks the top three. Every bind also sends an exposure event
 * with the zero-based position.
 */
package search.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.search.R
import com.transsion.search.bean.HotSubject
import adapter.module.LoadMoreHelperFactory
import report.EventTracker

class HotSubjectAdapter(layoutResId: Int = R.layout.item_hot_subject) :
    BaseQuickAdapter<HotSubject, BaseViewHolder>(layoutResId), LoadMoreHelperFactory {

    override fun convert(holder: BaseViewHolder, item: HotSubject) = bindHotSubject(holder, item)

    private fun bindHotSubject(holder: BaseViewHolder, item: HotSubject) {
        holder.setText(R.id.tv_title, item.title)
        // The position is looked up in the adapter's data, so the badge follows the item's current
        // index. For example, index 0 shows "1" on the no1 background, and index 5 shows "6" on
        // the no4 background.
        val no = this.getItemPosition(item)
        holder.setText(R.id.tv_num, (no + 1).toString())
        when (no) {
            0 -> holder.setBackgroundResource(R.id.tv_num, R.drawable.bg_hot_subject_no1)
            1 -> holder.setBackgroundResource(R.id.tv_num, R.drawable.bg_hot_subject_no2)
            2 -> holder.setBackgroundResource(R.id.tv_num, R.drawable.bg_hot_subject_no3)
            else -> holder.setBackgroundResource(R.id.tv_num, R.drawable.bg_hot_subject_no4)
        }
        trackItemExposure(item.subjectId, item.subjectType, item.ops, no)
    }

    fun trackItemExposure(subjectId: String?, subjectType: Int?, ops: String?, no: Int) {
        val options = HashMap<String, String>()
        options["subject_id"] = subjectId ?: ""
        options["sequence"] = "$no"
        // A null id or ops is sent as an empty string, while a null type is sent as the text
        // "null".
        options["subject_type"] = "$subjectType"
        options["ops"] = ops ?: ""
        EventTracker.track(
            "",
            "search_hot_subject",
            options
        )
    }
}
