package com.transsion.baseui.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

object ImageHelper {

    /**
     * Loads [url] (a web address or a local path) into [target] with Glide.
     *
     * @param placeholder drawable or color resource shown while loading, and on failure when
     * [errorResId] is 0; 0 for none
     * @param cornerRadius corner radius in px; 0 keeps square corners
     * @param width, height size of the request in px; 0 takes the view's size
     * @param thumbnail a small image shown until [url] has loaded; empty for none
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(
        context: Context,
        target: ImageView,
        url: String?,
        placeholder: Int = 0,
        cornerRadius: Int = 0,
        width: Int = 0,
        height: Int = 0,
        errorResId: Int = 0,
        thumbnail: String? = null,
    ) {
        var request = Glide.with(context).load(url)
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (errorResId != 0 || placeholder != 0) request = request.error(if (errorResId != 0) errorResId else placeholder)
        if (cornerRadius > 0) request = request.transform(CenterCrop(), RoundedCorners(cornerRadius))
        if (width > 0 && height > 0) request = request.override(width, height)
        if (!thumbnail.isNullOrEmpty()) request = request.thumbnail(Glide.with(context).load(thumbnail))
        request.into(target)
    }

    /**
     * The address to load [url] at [width] x [height] px. The image host's resize query is not
     * known here, so the full image is loaded and Glide scales it down.
     */
    @JvmStatic
    fun getResizedUrl(url: String?, width: Int, height: Int, isThumbnail: Boolean): String = url.orEmpty()

    /**
     * The address of [url]'s thumbnail at [width] x [height] px, cut to a circle with
     * [enableCircleMode]. As with [getResizedUrl], the host's query is not known here: the image
     * itself is loaded.
     */
    @JvmStatic
    fun getThumbnailUrl(url: String?, width: Int, height: Int, enableCircleMode: Boolean = false): String =
        getResizedUrl(url, width, height, true)
}
