/*
 * Answers WebView image requests with files fetched through Glide and returns null for every other
 * request, so the WebView loads those itself. The MIME type comes from the URL alone, so an image
 * URL whose type can't be read from it is not intercepted.
 */
package app.webcache

import android.content.Context
import android.util.Log
import android.webkit.WebResourceResponse
import com.bumptech.glide.Glide
import interceptor.WebResourceInterceptor
import logging.Logger2
import mime.MimeTypeUtil
import java.io.FileInputStream

class WebViewGlideLoader(private val context: Context) : WebResourceInterceptor {

    private val tag = "WebViewGlideLoader"

    override fun shouldInterceptRequest(url: String?, headers: Map<String, String>): WebResourceResponse? {
        if (url == null) return null
        try {
            val mimeType = MimeTypeUtil.getMimeType(url)
            if (mimeType?.contains("image/") == true) {
                val imageInputStream = Glide.with(context)
                        .asFile()
                        .load(url)
                        .submit()
                        .let {
                            // get() blocks the calling thread until Glide has the file. Any
                            // failure, including a failed download, is caught below, and the
                            // request goes on to the network.
                            FileInputStream(it.get())
                        }
                Logger2.log(tag, "interceptRequest glide file" +
                        "   \nurl:" + url +
                        "  \nmimeType:" + mimeType
                )
                return WebResourceResponse(mimeType, "", 200, "OK", WebResourceInterceptor.getResponseHeaders(), imageInputStream)
            }
        } catch (ex: Exception) {
            // Errors are logged and the method falls through to returning null instead of failing
            // the request.
            Log.e(tag, "Exception:" + url)
            ex.printStackTrace()
        }
        Logger2.log(tag, "interceptRequest service  url:" + url)
        return null
    }

}
