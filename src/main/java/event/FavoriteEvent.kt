package event

import java.io.Serializable

/**
 * 收藏状态变化
 * @param id 剧集id
 * @param hasFavorite 是否已收藏
 */
data class FavoriteEvent(
    val id: String,
    val hasFavorite: Boolean,
) : Serializable
