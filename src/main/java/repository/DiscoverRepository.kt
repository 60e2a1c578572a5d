package repository

import android.content.Context

/**
 * The short TV discover page's bundled data, shown before anything has been fetched or cached.
 */
class DiscoverRepository {
    fun getOperatingJson(context: Context): String = read(context, "short_tv_discover_operating.json")

    fun getTrendingJson(context: Context): String = read(context, "short_tv_discover_trending.json")

    private fun read(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
