package com.galviza.flow.event.sync.event

import java.io.Serializable

/**
 * 下载弹窗显示或关闭
 * @param show 是否显示
 */
data class DownloadDialogShowEvent(
    val show: Boolean,
) : Serializable
