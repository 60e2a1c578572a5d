package com.galviza.flow.event.sync.event

import java.io.Serializable

/**
 * 加入或退出房间
 * @param join 是否加入
 * @param groupId 房间id
 */
data class JoinRoomEvent(
    val join: Boolean,
    val groupId: String,
) : Serializable
