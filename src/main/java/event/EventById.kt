package event

import java.io.Serializable

/**
 * 按帖子id同步的变动（如帖子被删除）
 * @param postId 帖子id
 */
data class EventById(
    val postId: String,
) : Serializable
