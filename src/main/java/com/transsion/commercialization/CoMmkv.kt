/*
 * Keeps per-day counters in their own MMKV file, each as an int plus a date string under key_date.
 * A read returns 0 when the stored date is not today. An increment rewrites the date, so a counter
 * resets on its first write of a new day.
 */
package com.transsion.commercialization

import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's counts of the download tasks: free downloads granted, recommended apps opened and ads
 * watched. Each count starts again at 0 on a new day.
 */
object CoMmkv {

    private const val KEY_FREE_DOWNLOADED = "co_free_downloaded"
    private const val KEY_DOWNLOAD_TASK = "co_download_task"
    private const val KEY_AD_SHOW = "co_ad_show"

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID("commercialization") }

    /**
     * Locale.US keeps the digits ASCII, so stored dates still compare equal after a locale change.
     * The day follows the device's default time zone.
     */
    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    private fun todayCount(key: String): Int =
        if (mmkv.getString("${key}_date", "") == today()) mmkv.getInt(key, 0) else 0

    private fun increment(key: String) {
        // Example: a count of 3 stored with yesterday's date reads as 0 here, so the new value is
        // 1.
        val count = todayCount(key) + 1
        mmkv.putString("${key}_date", today())
        mmkv.putInt(key, count)
    }

    fun getTodayFreeDownloadedCount(): Int = todayCount(KEY_FREE_DOWNLOADED)

    fun recordDailyBonus() = increment(KEY_FREE_DOWNLOADED)

    fun getTodayDownloadCount(): Int = todayCount(KEY_DOWNLOAD_TASK)

    fun recordDownloadTask() = increment(KEY_DOWNLOAD_TASK)

    fun getTodayAdShowCount(): Int = todayCount(KEY_AD_SHOW)

    fun incrementAdShowCount() = increment(KEY_AD_SHOW)
}
