/*
 * Keeps one message, the last one shown, as JSON under a single MMKV key; each save overwrites the
 * one before.
 */
package com.transsion.push.helper

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.utils.NotificationMMKVUtil

/** The last message shown, kept in the notification store. */
object RoomHelper {
    private const val KEY_LATEST_MESSAGE = "latest_message"

    fun loadLatestMessage(context: Context): MsgBean? {
        // Returns null when nothing is stored, and the runCatching below also gives null for JSON
        // that fails to parse.
        val json = NotificationMMKVUtil.getMmkv().getString(KEY_LATEST_MESSAGE, null) ?: return null
        return runCatching { GsonUtils.fromJson(json, MsgBean::class.java) }.getOrNull()
    }

    fun saveShownMessage(context: Context, msgBean: MsgBean) {
        // Stamps the copy with the current time in milliseconds as a string, leaving the caller's
        // object unchanged.
        val shown = msgBean.copy(showTime = System.currentTimeMillis().toString())
        NotificationMMKVUtil.getMmkv().putString(KEY_LATEST_MESSAGE, GsonUtils.toJson(shown))
    }
}
