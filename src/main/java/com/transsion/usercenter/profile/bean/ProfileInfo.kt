package com.transsion.usercenter.profile.bean

import androidx.annotation.Keep

/**
 * A user's profile as /user-api/profile sends it; kept as JSON in ProfileKV as the offline copy of
 * one's own profile.
 */
@Keep
data class ProfileInfo(
    var userId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var signature: String? = null
)
