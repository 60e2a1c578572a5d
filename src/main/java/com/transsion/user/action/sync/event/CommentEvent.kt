/*
 * Carries a comment's status, id, count and optional subject id as serializable data.
 */
package com.transsion.user.action.sync.event

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommentEvent(
    val status: Boolean,
    val commentsId: String,
    val commentsNum: String,
    val subjectId: String? = null,
) : Serializable
