package com.transsion.commercialization.belnodex

import com.transsion.baselib.config.ab.ConfigManager

/** How the app center lays out its list: "grid" (in columns) or a plain list, from the remote config. */
object LayoutConfig {
    fun getLayoutType(): String = ConfigManager.getInstance().getConfig("app_center_layout")?.value ?: "linear"

    fun getSpanCount(): Int = 3
}
