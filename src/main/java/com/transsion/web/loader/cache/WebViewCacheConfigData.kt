package com.transsion.web.loader.cache

/**
 * A page bundle to preload: the page's url, the zip holding it and the zip's MD5.
 */
data class WebViewCacheConfigData(
    val htmlUrl: String?,
    val zipUrl: String?,
    val zipMd5: String?
)
