package event

import androidx.annotation.Keep

/**
 * The names of the user's latest events, sent along with a feed request.
 */
@Keep
data class LatestEvents(val events: List<String>)
