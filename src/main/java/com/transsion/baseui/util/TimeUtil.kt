/*
 * Formats durations and epoch milliseconds as display text, and runs a countdown that ticks once
 * per second. Each function works on its own. Only formatDateSmart reads the current calendar
 * year.
 */
package com.transsion.baseui.util

import android.annotation.SuppressLint
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Emits max, max-1, … down to 0, with no delay after 0, so max=3 gives four ticks over about three
 * seconds. onFinish runs only when the flow ends without a throwable, so cancelling the returned
 * Job skips it.
 */
fun countdownByFlow(max: Int, scope: CoroutineScope, onTick: (Int) -> Unit, onFinish: (() -> Unit)?): Job =
    flow {
        (max downTo 0).forEach { time ->
            emit(time)
            if (time != 0) delay(1000)
        }
    }.flowOn(Dispatchers.Main).onEach { onTick.invoke(it) }.onCompletion { if (it == null) onFinish?.invoke() }.launchIn(scope)

/**
 * Leaves out any zero unit, so 3725 gives "1 h 2 min 5 sec" and 0 gives an empty string.
 */
fun formatSecondsToHms(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60

    val sb = StringBuilder()

    if (hours > 0) {
        sb.append(hours).append(" h ")
    }
    if (minutes > 0) {
        sb.append(minutes).append(" min ")
    }
    if (secs > 0) {
        sb.append(secs).append(" sec")
    }

    return sb.toString()
}


@SuppressLint("SimpleDateFormat")
fun formatDateSmart(millis: Long): String {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    // The year is recovered by formatting the millis and parsing the result back into a Date.
    val dateStr = TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"))
    val targetYear = Calendar.getInstance().apply {
        time = TimeUtils.string2Date(dateStr)
    }.get(Calendar.YEAR)
    // Dates in the current year drop the year and show only "MM-dd".
    return if (currentYear == targetYear) {
        TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat("MM-dd"))
    } else {
        TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
    }
}

@SuppressLint("SimpleDateFormat")
fun formatDate(millis: Long): String {
    return TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
}

@SuppressLint("SimpleDateFormat")
fun formatMillisToClock(millis: Long): String {
    // Zero gives an empty string rather than "00:00".
    if (0L == millis) return ""
    // The cutoff is 3,600,000 ms, so one hour or more adds an hours field.
    val formatter = if (millis >= 1000 * 60 * 60) {
        SimpleDateFormat("HH:mm:ss")
    } else {
        SimpleDateFormat("mm:ss")
    }

    // With GMT, the millis are read as an elapsed duration instead of a local time of day.
    formatter.timeZone = TimeZone.getTimeZone("GMT+0:00")
    return formatter.format(millis)
}

/**
 * 3725 gives "01:02:05". Zero or negative input gives "00:00". Exactly 3600 or 60 seconds roll
 * over into the next unit.
 */
fun formatSecondsToClock(seconds: Long): String {
    val sb = StringBuilder()
    var newSeconds = seconds
    // Below 3600 there is no hours field, so 125 gives "02:05".
    if (newSeconds >= 3600) {
        val hour = newSeconds / 3600
        newSeconds %= 3600
        // Pads only single-digit hours; 100 hours prints as "100".
        if (hour < 10) sb.append("0")
        sb.append(hour).append(":")
    }

    if (newSeconds >= 60) {
        val minute = newSeconds / 60
        newSeconds %= 60
        if (minute < 10) sb.append("0")
        sb.append(minute).append(":")
    } else {
        sb.append("00:")
    }
    if (newSeconds <= 0) {
        sb.append("00")
    } else if (newSeconds > 60) {
        sb.append("59")
    } else if (newSeconds < 10) {
        sb.append("0" + newSeconds)
    } else {
        sb.append(newSeconds)
    }
    return sb.toString()
}
