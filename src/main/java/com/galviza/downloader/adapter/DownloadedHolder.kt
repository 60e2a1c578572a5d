/*
 * Loads an image into an ImageView from one of two sources. A url containing "image/" is treated
 * as an asset path and decoded off the main thread, and any other url is passed to ImageHelper.
 */
package com.galviza.downloader.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.transsion.baseui.R
import com.transsion.baseui.image.ImageHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun loadImageWithBuiltIn(context: Context,
                         imageView: ImageView,
                         url: String,
                         skEx: String?
) {
    // Built-in images are read from the app assets, everything else goes through ImageHelper
    if (url.contains("image/")) {
        // Reading and decoding the asset runs on the IO dispatcher, and post then applies the
        // result on the view's thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bitmap = context.assets.open(url).use { inputStream ->
                    BitmapFactory.decodeStream(inputStream)
                }
                imageView.post { imageView.setImageBitmap(bitmap) }
            } catch (e: Exception) {
                // Any failure, such as a missing asset or a read error, shows the default video
                // placeholder instead.
                imageView.post { imageView.setImageResource(R.mipmap.ic_default_video) }
            }
        }
    } else {
        ImageHelper.loadImage(context, imageView, url)
    }
}
