package com.transsion.fissionapi

import androidx.annotation.Keep

/** The invite page's data: the user's own invite code, how many joined and the coins earned. */
@Keep
data class FissionInviteData(
    val inviteCode: String? = null,
    val invitedCount: Int? = null,
    val rewardCoin: Int? = null,
    val shareUrl: String? = null
)
