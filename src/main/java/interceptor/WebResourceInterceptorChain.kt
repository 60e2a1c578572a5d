package interceptor

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.webcache.WebViewFileCacheLoader

/**
 * Asks the interceptors in order; the first response wins.
 */
class WebResourceInterceptorChain(
    private val context: Context,
    private val interceptors: List<WebResourceInterceptor>
) {

    fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? =
        intercept(request.url?.toString(), request.requestHeaders ?: emptyMap())

    fun shouldInterceptRequest(url: String?): WebResourceResponse? = intercept(url, emptyMap())

    private fun intercept(url: String?, headers: Map<String, String>): WebResourceResponse? {
        interceptors.forEach { interceptor ->
            interceptor.shouldInterceptRequest(url, headers)?.let { return it }
        }
        return null
    }

    private fun fileLoader() = interceptors.filterIsInstance<WebViewFileCacheLoader>().firstOrNull()

    /** Whether the page itself was served from a preloaded bundle. */
    fun isFromCache(): Boolean = fileLoader()?.usedFallback == true

    /** The MD5 of the bundle the page came from. */
    val zipMd5: String?
        get() = fileLoader()?.relativePath
}
