/*
 * Picks one of two bundled notification payloads from assets and parses it with Gson into a
 * PullMsgResp. When the latest stored message's first image path contains "push/1", the push/2
 * JSON is returned; otherwise the push/1 JSON is returned.
 */
package com.transsion.push.utils

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.transsion.baselib.db.notification.PullMsgResp
import com.transsion.push.helper.NotificationShowHelper
import com.transsion.push.helper.RoomHelper
import logging.Logger2
import okio.buffer
import okio.source

class BuiltInNotificationHelper {
    companion object {

    }

    /**
     * A missing latest message, or one with no image paths, falls through to the push/1 asset.
     */
    suspend fun getBuiltInNotification(context: Context): PullMsgResp? {
        RoomHelper.loadLatestMessage(context)?.let {
            val imagePathList = NotificationShowHelper.getImageUrls(it)
            // 消息图片路径来自 push/1 时，改用 push/2 的内置通知
            if (imagePathList.isNotEmpty() && (imagePathList[0].contains("push/1"))) {
                val open = context.assets.open("push/2/notification.json")
                // use closes the buffered source, and with it the asset stream, after reading the
                // whole file as UTF-8.
                val jsonString = open.source().buffer().use { it.readUtf8() }
                val pullMsgResp = GsonUtils.fromJson(jsonString, PullMsgResp::class.java) as PullMsgResp?
                Logger2.info("NotificationUtil", "load built in notification")
                return pullMsgResp
            }
        }
        val open = context.assets.open("push/1/notification.json")
        val jsonString = open.source().buffer().use { it.readUtf8() }
        val pullMsgResp = GsonUtils.fromJson(jsonString, PullMsgResp::class.java) as PullMsgResp?
        Logger2.info("NotificationUtil", "load built in notification")
        return pullMsgResp
    }
}
