package interceptor

import android.webkit.WebResourceResponse

/**
 * Answers a web view's resource request locally, or returns null to let it go to the network.
 */
interface WebResourceInterceptor {

    fun shouldInterceptRequest(url: String?, headers: Map<String, String>): WebResourceResponse?

    companion object {
        /** Headers of a locally served response: pages may read it from any origin. */
        fun getResponseHeaders(): Map<String, String> = mapOf("Access-Control-Allow-Origin" to "*")
    }
}
