/*
 * Produces notification-sized bitmaps with rounded corners. An invalid source falls back to a
 * decoded placeholder resource. A valid one is center-cropped or scaled to the target size, then
 * rounded using Glide's bitmap pool. Intermediate bitmaps are recycled once the rounded copy
 * exists, and the caller's source is recycled only when the caller passes the recycle flag.
 */
package com.transsion.push.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.transsion.push.R
import logging.Logger2

object BitmapRoundUtils {
    /**
     * Same as roundBitmap, with the notification placeholder mipmap as the fallback image.
     */
    public fun roundWithPlaceholder(
        context: Context,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        mustRecycled: Boolean
    ):Bitmap?{
        return roundBitmap(
            context,
            bitmap,
            width,
            height,
            mustRecycled,
            R.mipmap.notification_placeholder
        )
    }
    /**
     * Returns the placeholder when bitmap is null or recycled. Otherwise it returns a width x
     * height bitmap whose corner radius comes from the large-radius dimension resource, truncated
     * to whole pixels. Any throwable makes it return a plain scaled copy instead.
     */
    fun roundBitmap(
        context: Context,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        mustRecycled: Boolean,
        placeholder: Int
    ): Bitmap? {
        try {
            if (bitmap == null || bitmap.isRecycled) {
                //原始bitmap无效，取 placeholder 填充
                val create = BitmapFactory.decodeResource(context.resources, placeholder)
                return  create
            } else {
                //原始bitmap有效，正常操作
                val radius = context.resources.getDimension(R.dimen.push_notification_transition_normal_large_radius).toInt()
                val bitmapPool = Glide.get(context).bitmapPool
                // Cropping is chosen only if both sides reach the target. A 400x300 source for
                // 200x200 is center-cropped, while 100x300 for 200x200 is scaled to exactly
                // 200x200, which may stretch it.
                val scaledBitmap = if (bitmap.width >= width && bitmap.height >= height) {
                    // 宽高足够时，居中裁剪到目标尺寸
                    TransformationUtils.centerCrop(bitmapPool, bitmap, width, height)
                } else {
                    // 当 bitmap 宽高小于预期宽高时，缩放到目标尺寸
                    ImageUtils.scale(bitmap, width, height, mustRecycled)
                }
                val dstBitmap = TransformationUtils.roundedCorners(bitmapPool, scaledBitmap, radius)
                // Glide's centerCrop can return the input itself when it already has the target
                // size. The identity check keeps that source alive, so only mustRecycled decides
                // what happens to it.
                if (scaledBitmap !== bitmap) {
                    recycleBitmap(scaledBitmap)
                }
                // ImageUtils.scale may already have recycled the source when mustRecycled is set;
                // recycleBitmap skips already-recycled bitmaps.
                if (mustRecycled) {
                    recycleBitmap(bitmap)
                }
                return dstBitmap
            }
        } catch (itemException: Throwable) {
            // 出错时退化为仅缩放到目标大小
            return ImageUtils.scale(bitmap, width, height, mustRecycled)
        }
    }

    /**
     * Recycles only a non-null, not-yet-recycled bitmap, so repeated calls on the same bitmap do
     * nothing more.
     */
    fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        if (bitmap.isRecycled) {
            return
        }
        bitmap.recycle()
    }

    /**
     * The radius is in pixels and the output buffer comes from Glide's shared pool; toTransform is
     * not recycled here.
     */
    public fun roundCorners(
        context: Context,
        toTransform: Bitmap,
        roundingRadius: Int
    ): Bitmap? {
        val bitmapPool = Glide.get(context).bitmapPool
        return TransformationUtils.roundedCorners(
            bitmapPool,
            toTransform,
            roundingRadius
        )
    }

    /**
     * Unlike roundBitmap, on Android N and later this always scales to the exact business size
     * instead of cropping. On failure it logs and returns null rather than falling back.
     */
    public fun scaleRoundedCorners(
        context: Context, bitmap: Bitmap?,
        businessBitmapWidth: Int,
        businessBitmapHeight: Int,
        needRecycle: Boolean
    ): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) {
            //原始bitmap无效，取 placeholder 填充
            return BitmapFactory.decodeResource(context.resources, R.mipmap.notification_placeholder)
        }
        // Before API 24, this delegates to roundBitmap, including its placeholder fallback and
        // crop-or-scale choice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 低版本系统走裁剪加圆角的方式
            return BitmapRoundUtils.roundBitmap(
                context,
                bitmap,
                businessBitmapWidth,
                businessBitmapHeight,
                needRecycle,
                R.mipmap.notification_placeholder
            )
        }
        try {
            var scaledBitmap: Bitmap? = null
            val radius = context.resources
                .getDimension(R.dimen.push_notification_transition_normal_large_radius)
                .toInt()
            scaledBitmap = ImageUtils.scale(bitmap, businessBitmapWidth, businessBitmapHeight, needRecycle)
            // The scaled copy is asserted non-null; a null would throw into the catch below and
            // yield null.
            val dstBitmap = BitmapRoundUtils.roundCorners(context, scaledBitmap!!, radius)
            if (scaledBitmap !== bitmap) {
                BitmapRoundUtils.recycleBitmap(scaledBitmap)
            }
            return dstBitmap
        } catch (itemException: Throwable) {
            Logger2.error("BitmapRoundUtils", "scaleRoundedCorners:", itemException)
            return null
        }
    }
}
