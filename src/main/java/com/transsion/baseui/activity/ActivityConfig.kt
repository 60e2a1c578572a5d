package com.transsion.baseui.activity

import com.blankj.utilcode.util.Utils
import com.tn.lib.util.networkinfo.NetworkInfoUtil

object ActivityConfig {

    /**
     * Run once per process at app start: the base activities' network states rest on it.
     */
    @JvmStatic
    fun init() {
        NetworkInfoUtil.init(Utils.getApp())
    }
}
