package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A subject as an item of a post feed, with the report fields the feed sends along.
 */
@Keep
data class PostSubjectItem(
    var subject: Subject? = null,
    var ops: String? = null,
    var itemType: String? = null,
    var postId: String? = null,
    var rec_ops: String? = null,
    var builtIn: Boolean = false
) : Serializable
