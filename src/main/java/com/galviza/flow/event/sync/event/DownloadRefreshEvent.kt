package com.galviza.flow.event.sync.event

import java.io.Serializable

/**
 * 处理剧集或单个视频在下载页面列表刷新，是否存在
 * @param subjectId 剧集id
 * @param resourceId 单个视频id
 * @param add 是否添加，false表示删除
 * @param isSeries 是否是剧集 true, false 单个视频
 */
data class DownloadRefreshEvent(
    val subjectId: String?,
    val resourceId: String?,
    val add: Boolean = false,
    val isSeries: Boolean = false,
) : Serializable
