package event

import java.io.Serializable

/**
 * 观看或阅读历史变化
 * @param isNovel 是否是小说历史
 * @param isDelete 是否是删除
 */
data class HistoryChangedEvent(
    val isNovel: Boolean,
    val isDelete: Boolean,
) : Serializable
