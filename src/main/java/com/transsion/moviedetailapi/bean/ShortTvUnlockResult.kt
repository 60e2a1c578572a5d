package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep

/**
 * epInfo is the unlocked episode with its playable video; balanceCoin is the coin balance left.
 */
@Keep
data class ShortTvUnlockResult(
    var epInfo: ShortTVItem? = null,
    var balanceCoin: String? = null
)
