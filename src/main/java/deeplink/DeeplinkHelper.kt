package deeplink

import android.net.Uri

object DeeplinkHelper {

    /**
     * Turns an app link (example://app.example?type=/post/detail&id=1&channel=push) into the ARouter
     * uri of its page (example://app.example/post/detail?type=/post/detail&id=1&channel=push): the
     * route path comes from "type"; the query stays whole, so the route's declared values become the
     * page's extras and its raw uri keeps "type" too, which FlutterRouterActivity reads. Null when
     * the link names no route.
     */
    @JvmStatic
    fun convert(uri: Uri?): Uri? {
        if (uri == null || uri.isOpaque) return null
        val path = uri.getQueryParameter("type")
        if (path.isNullOrEmpty() || !path.startsWith("/")) return null
        return uri.buildUpon().path(path).build()
    }
}
