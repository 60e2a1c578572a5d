package com.galviza.flow.event.sync.event

import java.io.Serializable

/**
 * 点赞状态变化
 * @param like 是否点赞
 * @param subjectId 主题id
 */
data class LikeEvent(
    val like: Boolean,
    val subjectId: String,
) : Serializable
