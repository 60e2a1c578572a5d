package deeplink

import android.net.Uri

object DeeplinkHelper {

    /**
     * Turns an app link (example://app.example?type=/post/detail&id=1&channel=push) into the ARouter
     * uri of its page (example://app.example/post/detail?id=1&channel=push): the route path comes
     * from "type" and the other query values become the page's extras. Null when the link names no
     * route.
     */
    @JvmStatic
    fun convert(uri: Uri?): Uri? {
        if (uri == null || uri.isOpaque) return null
        val path = uri.getQueryParameter("type")
        if (path.isNullOrEmpty() || !path.startsWith("/")) return null
        val builder = uri.buildUpon().path(path).clearQuery()
        uri.queryParameterNames.filter { it != "type" }.forEach { name ->
            builder.appendQueryParameter(name, uri.getQueryParameter(name))
        }
        return builder.build()
    }
}
