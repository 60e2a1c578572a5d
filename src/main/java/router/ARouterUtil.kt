package router

import android.net.Uri

/** Turns the server's deep links into ARouter targets. */
object ARouterUtil {
    /**
     * The link as a route Uri (its path is the route, its query the extras), or null when the
     * path is not a two-part route such as "/trending/all".
     */
    fun getPathFromDeepLink(uri: Uri): Uri? {
        val segments = uri.pathSegments ?: return null
        return if (segments.size >= 2) uri else null
    }
}
