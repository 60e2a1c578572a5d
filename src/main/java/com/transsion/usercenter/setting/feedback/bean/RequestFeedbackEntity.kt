/*
 * The request body of a feedback submission; every field is nullable, starts as null and is set by
 * the sender.
 */
package com.transsion.usercenter.setting.feedback.bean

import androidx.annotation.Keep

@Keep
class RequestFeedbackEntity {
    var uid: String? = null
    var content: String? = null
    var imageUrl: MutableList<String>? = null
    var email: String? = null
    var whatsApp: String? = null
    var pageName: String? = null
    var subjectId: String? = null
    var logId: String? = null
}
