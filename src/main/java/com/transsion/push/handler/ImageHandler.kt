/*
 * Shows a push message as a notification with its image, as one handler in a chain. handleRequest
 * takes the first image URL: built-in messages decode it from the app's assets at once, and others
 * hand it to Glide, whose BitmapTarget shows the notification later when the bitmap arrives.
 */
package com.transsion.push.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.helper.NotificationShowHelper
import com.transsion.push.utils.NotificationUtil
import logging.Logger2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageHandler : BaseHandler() {
    /**
     * Glide target for one message; it keeps the message and context until the load finishes, then
     * shows the notification.
     */
    class BitmapTarget constructor(
        private val msgBean: MsgBean,
        private val context: Context,
    ) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(
            bitmap: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            Logger2.log(TAG, "onSuccess")
            // Permanent messages go to showPermanentNotification, all others to showNotification.
            if (msgBean.isPermanent) {
                NotificationShowHelper.showPermanentNotification(context, msgBean, bitmap)
            } else {
                NotificationShowHelper.showNotification(context, msgBean, bitmap)
            }
        }

        /**
         * Only logs; no notification is shown for this message.
         */
        override fun onLoadCleared(errorDrawable: Drawable?) {
            Logger2.log(TAG, "onFailure")
        }
    }

    override fun handleRequest(context: Context, msgBean: MsgBean) {
        Logger2.log(TAG, "handleRequest")
        val imageUrls = NotificationShowHelper.getImageUrls(msgBean)
        // With no image URL, nothing is shown.
        if (imageUrls.isNotEmpty()) {
            try {
                // Only the first URL is used; with two URLs, the second is ignored.
                val url = imageUrls[0]
                // This path calls showNotification whatever isPermanent is.
                if (msgBean.builtIn) {
                    // Built-in images are read from the app's assets
                    NotificationShowHelper.showNotification(
                        context,
                        msgBean,
                        context.assets.open(
                            url
                        ).use { BitmapFactory.decodeStream(it) }
                    )
                } else {
                    // DATA keeps the downloaded source data in Glide's disk cache.
                    Glide.with(context).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .load(NotificationUtil.toLoadUrl(url))
                        .into(BitmapTarget(msgBean, context))
                }
            } catch (e: Exception) {
                // This catches failures in the asset read and decode, or in starting the Glide
                // request, but not in the later load.
                Logger2.log(TAG, "onFailure")
            }
        }
    }

    companion object {
        private const val TAG = "ImageHandler"
    }
}
