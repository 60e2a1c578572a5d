package com.transsion.usercenter.profile.bean

import androidx.annotation.Keep

/**
 * Whether the user has unread messages, as /message/internal/has-new sends it.
 */
@Keep
data class ProfileNewMessage(
    var hasNew: Boolean = false,
    var count: Int = 0
)
