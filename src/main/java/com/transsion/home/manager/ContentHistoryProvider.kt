/*
 * Binds each ShortTvPlayRecord row of the content history list: the cover, the selection checkbox,
 * the play icon, the progress text, the title, and a date shown only on the first record of each
 * day. In normal mode a tap goes to the callback's onItemClick. In edit mode a tap toggles the
 * checkbox, whose listener writes isSelect back to the record and asks the callback to refresh the
 * select-all state. The adapter sets edit mode and then redraws, so every visible row is rebound
 * with the new mode. Each bind reports an exposure event, and each normal-mode click reports a
 * click event, both under the same page name.
 */
package com.transsion.home.manager

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.indexOfIdentity
import com.transsion.moviedetailapi.bean.Subject
import entity.ListItem
import report.EventTracker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ContentHistoryProvider(private val callback: ContentHistoryCallback) : BaseItemProvider<ListItem>() {

    /**
     * Read on every bind and inside click listeners, so it only takes visible effect once rows are
     * rebound.
     */
    private var isEditMode: Boolean = false
    /**
     * These are computed once per provider and passed to loadImage, so every cover requests the
     * same resized image.
     */
    private val coverWidth = SizeUtils.dp2px(68f)
    private val coverHeight = SizeUtils.dp2px(94f)

    /**
     * Sends the row position as a string, plus the novel fields that OperateParamsMapper adds when
     * the subject is a NovelSubject.
     */
    private fun trackExposure(position: Int, novel: Subject?) {
        val params = HashMap<String, Any?>().apply {
            put("sequence", position.toString())
            if (novel is NovelSubject) {
                OperateParamsMapper.putNovelParams(novel, this)
            }
        }
        EventTracker.reportShow(
            "content_history_page",
            params,
        )
    }

    private fun trackClick(position: Int, novel: Subject?) {
        val params = HashMap<String, Any?>().apply {
            put("sequence", position.toString())
            if (novel is NovelSubject) {
                OperateParamsMapper.putNovelParams(novel, this)
            }
        }
        EventTracker.reportClick(
            "content_history_page",
            params,
        )
    }

    fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
    }

    /**
     * Must equal ShortTvPlayRecord.getItemType(), which is 1, or the adapter will not route
     * records to this provider.
     */
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_content_history_list_layout

    override fun convert(
        helper: BaseViewHolder,
        item: ListItem
    ) {
        // Items that are not ShortTvPlayRecord are left unbound, keeping whatever the recycled
        // view last showed.
        val item = item as? ShortTvPlayRecord
        item?.let {
            bindRecordItem(helper, item)
        }
    }

    fun bindRecordItem(holder: BaseViewHolder, item: ShortTvPlayRecord) {
        // Position of this record in the adapter's data, found by indexOfIdentity. It is null when
        // there is no adapter or data. The callbacks and tracking below fall back to 0 in that
        // case.
        val index = getAdapter()?.data?.indexOfIdentity(item)

        val coverIv = holder.getView<ImageView>(R.id.ivCover)
        // A null cover URL or thumbnail is passed as an empty string rather than null.
        val coverUrl = item.shortTVPlayBean.coverUrl ?: ""
        ImageHelper.loadImage(
            context = coverIv.context,
            target = coverIv,
            url = coverUrl,
            width = coverWidth,
            height = coverHeight,
            thumbnail = item.shortTVPlayBean.thumbnail ?: "",
        )

        val cbSelect = holder.getView<CheckBox>(R.id.cb_item_select).apply {
            // Detach the previous binding's listener so restoring the state doesn't fire it
            setOnCheckedChangeListener(null)
            // In edit mode the box shows the record's saved isSelect. Outside edit mode it is only
            // hidden, and its checked state is left as it was.
            if (isEditMode) {
                isVisible = true
                isChecked = item.isSelect
            } else {
                isVisible = false
            }
        }
        // Attached after the state is restored, so only user changes or the row-tap toggle below
        // update isSelect.
        cbSelect.setOnCheckedChangeListener { _, isChecked ->
            item.isSelect = isChecked
            callback.updateSelectAllState(index ?: 0)
        }

        // In edit mode the tap flips the checkbox, and that change fires the listener above rather
        // than opening the item.
        holder.itemView.setOnClickListener {
            if (isEditMode) {
                cbSelect.isChecked = !cbSelect.isChecked
            } else {
                callback.onItemClick(index ?: 0)
                trackClick(
                    index ?: 0,
                    toNovelSubject(item.shortTVPlayBean)
                )
            }
        }

        holder.getView<ImageView>(R.id.iv_play).apply {
            // A novelType of 3 shows the play icon and uses episode wording below. Every other
            // type hides the icon and uses chapter wording.
            if (item.shortTVPlayBean.novelType == 3) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        val totalChapterTV = holder.getView<TextView>(R.id.tv_total_chapters)
        val readProgressTV = holder.getView<TextView>(R.id.tv_read_progress)
        if (item.shortTVPlayBean.novelType == 3) {
            totalChapterTV.text = "${item.shortTVPlayBean.totalEp} ${context.getString(R.string.str_episodes)}"
            readProgressTV.text = "${context.getString(R.string.str_read_up)} ${context.getString(R.string.str_episode)} ${item.shortTVPlayBean.ep}"
        } else {
            totalChapterTV.text = "${item.shortTVPlayBean.totalEp} ${context.getString(R.string.str_chapters)}"
            // The stored chapter index is shown plus one, so an index of 0 reads as chapter 1.
            readProgressTV.text = "${context.getString(R.string.str_read_up)} ${context.getString(R.string.str_chapter)} ${item.shortTVPlayBean.currentChapterIndex + 1}"
        }

        holder.setText(R.id.tvTitle, item.shortTVPlayBean.title)

        // Show the date only on the first record of each day
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        tvTime.text = formatDate(item.shortTVPlayBean.timeStamp)
        // The date is hidden when the previous row is a record from the same calendar day. For
        // example, rows at 09:00 and 21:00 on one day show the date only on the first. Row 0, or a
        // null index, always shows it.
        if (index != null && index > 0) {
            val previousShortTvPlayRecord = getAdapter()?.data?.get(index - 1)
            if (previousShortTvPlayRecord is ShortTvPlayRecord &&
                isSameDay(previousShortTvPlayRecord.shortTVPlayBean.timeStamp, item.shortTVPlayBean.timeStamp)) {
                tvTime.visibility = View.GONE
            } else {
                tvTime.visibility = View.VISIBLE
            }
        } else {
            tvTime.visibility = View.VISIBLE
        }
        // Runs on every bind. A row that is rebound, for example after scrolling back or after an
        // edit-mode redraw, reports another exposure.
        trackExposure(
            index ?: 0,
            toNovelSubject(item.shortTVPlayBean)
        )
    }

    /**
     * Format timestamp to display only date (MM/dd/yyyy format)
     */

    private fun formatDate(timestamp: Long): String {
        // A new formatter is made per call and uses the default locale and time zone.
        return SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date(timestamp))
    }

    /**
     * Builds a NovelSubject holding only the id, type and title, for tracking. Because the result
     * is always a NovelSubject, the putNovelParams branch always runs for these calls.
     */
    private fun toNovelSubject(
        item: ShortTVPlayBean,
    ): NovelSubject {
        return NovelSubject().apply {
            novelId = item.subjectId
            novelType = item.novelType
            title = item.title
        }
    }

    /**
     * Check if two timestamps are in the same day
     */
    private fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        // Compares calendar fields in the default time zone, so 23:30 and 00:10 the next morning
        // count as different days.
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.timeInMillis = timestamp1
        calendar2.timeInMillis = timestamp2
        
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
               calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
               calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }
}
