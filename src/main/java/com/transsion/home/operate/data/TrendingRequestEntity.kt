/*
 * A plain mutable holder: every field starts null, zero or false until a caller sets it.
 */
package com.transsion.home.operate.data

import androidx.annotation.Keep
import event.LatestEvents

/**
 * The body of a home feed request.
 */
@Keep
class TrendingRequestEntity {
    var page: String? = null
    var perPage: Int = 0
    var sessionId: String? = null
    var deepLink: String? = null
    var latest_events: LatestEvents? = null
    var optPlaylistIds: List<String>? = null
    var tabId: Int = 0
    var disablePlaylist: Boolean = false
}
