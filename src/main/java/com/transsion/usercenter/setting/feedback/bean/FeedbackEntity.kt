package com.transsion.usercenter.setting.feedback.bean

import androidx.annotation.Keep

/**
 * The feedback answer: result is true when the server took the feedback.
 */
@Keep
data class FeedbackEntity(var result: Boolean? = null)
