package com.transsion.baselib.config.ab

/**
 * One server config of the app-config request's configList; value is usually JSON or "true"/"false".
 */
data class ConfigBean(
    val key: String? = null,
    val value: String? = null
)
