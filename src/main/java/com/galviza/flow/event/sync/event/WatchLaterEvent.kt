package com.galviza.flow.event.sync.event

import java.io.Serializable

/**
 * 稍后观看状态变化
 * @param watchLater 是否加入稍后观看，false表示移除
 * @param subjectId 主题id
 */
data class WatchLaterEvent(
    val watchLater: Boolean,
    val subjectId: String,
) : Serializable
