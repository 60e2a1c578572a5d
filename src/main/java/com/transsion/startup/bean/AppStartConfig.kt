package com.transsion.startup.bean

import com.transsion.baselib.config.ab.ConfigBean

/** Body of GET /wefeed-short-bff/app/config: the remote config entries. */
data class AppStartConfig(val configList: List<ConfigBean>? = null)
