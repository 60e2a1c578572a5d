/*
 * Holds fission state shared across the module: an IO coroutine scope used for event observation
 * and the parsed remote config, which FissionProvider.update writes and getConfig reads.
 */
package com.transsion.fission

import com.alibaba.android.arouter.launcher.ARouter
import com.tn.lib.net.manager.NetServiceGenerator
import com.galviza.loginapi.ILoginApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import api.LoginEmailApi

object FissionManager {

    private val TAG = "FissionManager"
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Null until update parses a config; set back to null when parsing fails.
     */
    internal var config: FissionConfig? = null

    fun getConfig(): FissionConfig? {
        return config
    }

    private val mFissionInvitationApi: LoginEmailApi? by lazy {
        NetServiceGenerator.instance.getService(LoginEmailApi::class.java)
    }

    /**
     * 登录api
     */
    private val loginApi: ILoginApi? by lazy {
        ARouter.getInstance().navigation(ILoginApi::class.java)
    }
}
