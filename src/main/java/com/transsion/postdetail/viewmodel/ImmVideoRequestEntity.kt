package com.transsion.postdetail.viewmodel

import androidx.annotation.Keep
import event.LatestEvents

/** The body of a short-video feed request (the For You feed and the discover trending list). */
@Keep
class ImmVideoRequestEntity {
    var page: String = "1"
    var perPage: Int = 10
    var sessionId: String? = null
    var deepLink: String? = null
    var userPrefer: String? = null
    var latest_events: LatestEvents? = null
    var postId: String? = null
    var tabId: Int = 0
    var immersiveRecType: Int = 0
}
