/*
 * Wraps Glide so that callers get a downloaded GIF or bitmap, or a failure signal, through plain
 * lambdas instead of Glide targets. Each call builds an anonymous CustomTarget that first writes
 * the outcome and the image URL to the ad SDK log and then invokes the matching lambda. The two
 * methods differ only in the decoded type. Glide.with binds each request to the given context, so
 * a request made from an activity follows that activity's lifecycle.
 */
package com.transsion.wrapperad.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageLoader {
    fun loadGif(
        context: Context,
        imageUrl: String?,
        onLoadFailed: () -> Unit,
        onResourceReady: (GifDrawable) -> Unit
    ) {
        Glide.with(context)
            .asGif()
            .load(imageUrl)
            .into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    AdLogger.logToAdSdk("${getTag()} --> downloadGif() --> onResourceReady() --> 图片加载成功 --> imageUrl = $imageUrl", false)
                    onResourceReady.invoke(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    AdLogger.logToAdSdk("${getTag()} --> downloadGif() --> onLoadFailed() --> imageUrl = $imageUrl", false)
                    onLoadFailed.invoke()
                }

                // Left empty, so the caller gets no signal when Glide clears this target.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    fun loadBitmap(
        context: Context,
        imageUrl: String?,
        onLoadFailed: () -> Unit,
        onResourceReady: (Bitmap) -> Unit
    ) {
        // asBitmap decodes a static bitmap, so an animated source delivers only a single frame
        // here.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        AdLogger.logToAdSdk("${getTag()} --> downloadImage() --> onResourceReady() --> 图片加载成功 --> imageUrl = $imageUrl", false)
                        onResourceReady.invoke(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Both outcomes are logged with error set to false.
                        super.onLoadFailed(errorDrawable)
                        AdLogger.logToAdSdk("${getTag()} --> downloadImage() --> onLoadFailed() --> imageUrl = $imageUrl", false)
                        onLoadFailed.invoke()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                }
            )
    }

    private fun getTag(): String {
        return ImageLoader::class.java.simpleName
    }
}
