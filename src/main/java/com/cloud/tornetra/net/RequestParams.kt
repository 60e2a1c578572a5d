/*
 * Holds mutable per-request settings: header and parameter maps, plus the body and flags for
 * redirects, caching, security and streaming.
 */
package com.cloud.tornetra.net

import java.util.concurrent.ConcurrentHashMap

class RequestParams {
    private val headers = ConcurrentHashMap<String, String>()
    private val params = ConcurrentHashMap<String, Any>()
    var body: Any = ""
    var isFollowRedirects: Boolean = true
    var isCacheEnabled: Boolean = false
    var isSecure: Boolean = false
        private set
    var isStream: Boolean = false
    /**
     * Returns the live map, so changes made by callers alter this request directly.
     */
    fun getHeaders(): ConcurrentHashMap<String, String> {
        return headers
    }

    fun getParams(): ConcurrentHashMap<String, Any> {
        return this.params
    }

    fun addHeader(key: String?, `val`: String?) {
        // A null key or value is dropped silently, since ConcurrentHashMap would otherwise throw
        // on null.
        if (key == null || `val` == null) {
            return
        }
        headers.put(key, `val`)
    }
}
