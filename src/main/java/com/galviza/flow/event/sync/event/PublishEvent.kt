package com.galviza.flow.event.sync.event

import java.io.Serializable

/**
 * 发布了帖子
 * @param postId 帖子id
 * @param cover 封面
 * @param posts 帖子数
 */
data class PublishEvent(
    val postId: String,
    val cover: String?,
    val posts: Int,
) : Serializable
