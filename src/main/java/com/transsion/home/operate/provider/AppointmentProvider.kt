/*
 * Binds the appointment section of the operate feed: a title plus a horizontal list of appointment
 * subjects. convert hands each OperateItem to bindAppointment, which builds a fresh
 * OperateAppointmentAdapter with the click callback and span count. It keeps only the subjects
 * dated after now and gives them to that adapter. When none are left, the item removes itself from
 * the outer adapter through removeItem, posted to run after the bind.
 */
package com.transsion.home.operate.provider

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.home.R
import com.transsion.home.operate.adapter.OperateAppointmentAdapter
import com.transsion.home.operate.base.OperateSpaceDecoration
import com.transsion.home.operate.data.AppointSubject
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class AppointmentProvider(private val onAppointmentCLick: ((Boolean) -> Unit) -> Unit, private val spanCount: Int) :
    BaseItemProvider<OperateItem>() {


    /**
     * Each parsed date is midnight at the start of that day in the default time zone; the English
     * locale fixes how the digits are read.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        bindAppointment(helper, item)
    }

    override val itemViewType: Int
        get() = OperateItemType.APPOINTMENT_LIST.ordinal
    override val layoutId: Int
        get() = R.layout.operate_appointment

    private fun bindAppointment(helper: BaseViewHolder, item: OperateItem) {
        helper.getView<TextView>(R.id.sub_operation_appointment_title).text =
            item.title
        val recycleView = helper.getView<RecyclerView>(R.id.sub_operation_appointment_recycle)
        val adapter = OperateAppointmentAdapter(onAppointmentClick = onAppointmentCLick, spanCount = spanCount, item = item)
        recycleView.adapter = adapter

        // 设置 LayoutManager 为 LinearLayoutManager 并设置为横向滚动
        recycleView.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Recycled views keep their decorations, so adding one on every bind would stack the
        // spacing again and again.
        if (recycleView.itemDecorationCount == 0) {
            val spaceDecoration = OperateSpaceDecoration(horizontalSpacing = 8f, edgeSpacing = 12f)
            recycleView.addItemDecoration(spaceDecoration)
        }

        // 设置预约数据
        val appointments =
            filterUpcoming(item.subjects ?: ArrayList())
        adapter.setList(appointments)

        //没有预约，不展示列表
        if (appointments.isEmpty()) {
            // Removal is posted because RecyclerView does not allow changing and notifying the
            // outer adapter while it is still binding this row.
            helper.itemView.post {
                removeItem(this, item)
            }
        }
    }

    /**
     * Keeps subjects whose date is strictly after now, in input order. Since a date parses to
     * midnight, today's date is dropped once the day has begun: a subject dated tomorrow stays,
     * one dated today goes.
     */
    private fun filterUpcoming(list: List<AppointSubject>): List<AppointSubject> {
        val now = Date()
        val filteredList = mutableListOf<AppointSubject>()
        try {
            for (subject in list) {
                // A null date becomes "", which makes parse throw: that subject alone is left out.
                val dateStr = subject.appointmentDate ?: ""
                val date = runCatching { dateFormat.parse(dateStr) }.getOrNull()
                if (date != null && date.after(now)) {
                    filteredList.add(subject)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filteredList
    }

    companion object {
        /**
         * Removes the item from the provider's owning adapter and redraws the whole list; with no
         * adapter attached, nothing happens.
         */
        fun removeItem(provider: AppointmentProvider, item: OperateItem) {
            provider.getAdapter()?.data?.remove(item)
            provider.getAdapter()?.notifyDataSetChanged()
        }
    }
}
