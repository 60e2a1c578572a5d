package com.transsion.home.utils

import java.io.Serializable

/**
 * 通知权限申请结果
 * @param granted 是否已授权
 */
data class NotificationPermissionEvent(
    val granted: Boolean,
) : Serializable
