/*
 * Binds each upcoming title's cover, title and date, then shows the checked or unchecked marker
 * depending on whether HomeMMKV holds an event id for that subject. Both markers hand their work
 * to onAppointmentClick as a callback that receives the permission result, and only a granted
 * result touches the calendar provider. The stored id, with -1 meaning none, is the state that
 * bindState, addReminder and removeReminder share.
 */
package com.transsion.home.operate.adapter

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.operate.data.AppointSubject
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.utils.HomeMMKV
import toast.ToastFacade
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The upcoming titles of an appointment row. "Remind me" asks for the calendar permission
 * (onAppointmentClick) and adds an all-day event on the release date; a second tap removes it.
 * The event id is kept per subject in HomeMMKV.
 */
class OperateAppointmentAdapter(
    private val onAppointmentClick: ((Boolean) -> Unit) -> Unit,
    private val spanCount: Int,
    private val item: OperateItem
) : BaseQuickAdapter<AppointSubject, BaseViewHolder>(R.layout.item_sub_operation_appointment_item) {

    override fun convert(holder: BaseViewHolder, item: AppointSubject) {
        holder.setText(R.id.sub_operation_appointment_item_title, item.title)
        holder.setText(R.id.sub_operation_appointment_corner, item.appointmentDate)
        ImageHelper.loadImage(context, holder.getView<ImageView>(R.id.sub_operation_appointment_image), item.cover?.url)
        bindState(holder, item)
        holder.itemView.findViewById<android.view.View>(R.id.sub_operation_appointment_unchecked).setOnClickListener {
            // The work runs inside the callback, so it happens only once the host reports the
            // permission result. A failed add shows no toast and leaves the row unchanged.
            onAppointmentClick { granted ->
                if (!granted) {
                    ToastFacade.show(R.string.no_calender_permission)
                } else if (addReminder(context, item)) {
                    ToastFacade.show(R.string.appointment_add_success)
                    bindState(holder, item)
                }
            }
        }
        holder.itemView.findViewById<android.view.View>(R.id.sub_operation_appointment_checked).setOnClickListener {
            onAppointmentClick { granted ->
                if (!granted) {
                    ToastFacade.show(R.string.no_calender_permission)
                } else {
                    // Removing always resets the stored id to -1, even when no event was recorded,
                    // so the rebind then shows the unchecked marker.
                    removeReminder(context, item)
                    ToastFacade.show(R.string.appointment_delete_success)
                    bindState(holder, item)
                }
            }
        }
    }

    private fun bindState(holder: BaseViewHolder, item: AppointSubject) {
        // -1 is the no-event value: eventId defaults to it, and removeReminder stores it.
        val added = eventId(item) != -1L
        holder.setGone(R.id.sub_operation_appointment_checked, !added)
        holder.setGone(R.id.sub_operation_appointment_unchecked, added)
    }

    private fun key(item: AppointSubject) = "appointment_event_${item.subjectId}"

    private fun eventId(item: AppointSubject): Long = HomeMMKV.getMMKV().getLong(key(item), -1L)

    /** Adds an all-day event on the release date to the first calendar; false when there is none. */
    private fun addReminder(context: Context, item: AppointSubject): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // A yyyy-MM-dd string becomes midnight UTC of that day in epoch milliseconds. Null, blank
        // or malformed text makes the method return false.
        val start = runCatching { format.parse(item.appointmentDate ?: "")?.time }.getOrNull() ?: return false
        val resolver = context.contentResolver
        // The first row of the calendars query is used, whichever calendar that is. A null cursor
        // or an empty result returns false.
        val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return false
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, item.title)
            put(CalendarContract.Events.DTSTART, start)
            // The end is exactly one day later (24 × 60 × 60 × 1000 = 86,400,000 ms), so the
            // all-day event spans only the release day.
            put(CalendarContract.Events.DTEND, start + 24 * 60 * 60 * 1000L)
            put(CalendarContract.Events.ALL_DAY, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
        }
        val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return false
        // The event id is read from the last path segment of the inserted row's URI and stored
        // under key(item). A non-numeric segment returns false without storing anything.
        HomeMMKV.getMMKV().putLong(key(item), uri.lastPathSegment?.toLongOrNull() ?: return false)
        return true
    }

    private fun removeReminder(context: Context, item: AppointSubject) {
        val id = eventId(item)
        if (id != -1L) {
            context.contentResolver.delete(
                android.content.ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null
            )
        }
        HomeMMKV.getMMKV().putLong(key(item), -1L)
    }
}
