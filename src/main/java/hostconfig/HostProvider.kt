package hostconfig

import com.tn.lib.net.dns.or.CacheIpPool
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Where the API lives. The system property [API_URL_PROPERTY] points it at another server, such as
 * the local stand-in; without it the address comes from [CacheIpPool].
 */
object HostProvider {

    const val API_URL_PROPERTY = "subroom.api.url"

    fun getBaseUrl(): String = System.getProperty(API_URL_PROPERTY) ?: CacheIpPool.getCurrentUrl()

    /** Points the subtitle search (OpenSubtitles' REST API, [getOpenSubtitlesUrl]) at another server. */
    const val OPENSUBTITLES_URL_PROPERTY = "subroom.opensubtitles.url"

    fun getOpenSubtitlesUrl(): String = System.getProperty(OPENSUBTITLES_URL_PROPERTY) ?: "https://rest.opensubtitles.org"

    /**
     * The API host name, sent as the "host" query value of the calls.
     */
    fun getHost(): String = getBaseUrl().toHttpUrl().host
}
