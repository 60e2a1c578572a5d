/*
 * Fetches the invite page data from the app's API host as a JSON string, or returns "{}" when the
 * service or the response is null.
 */
package com.transsion.fission.activity

import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.manager.NetServiceGenerator
import hostconfig.HostProvider

object ActivityManager {

    val activityApi: SharePageApi? by lazy {
        NetServiceGenerator.instance.getService(SharePageApi::class.java)
    }

    fun setEnabled(enable: Boolean) {
        // No-op.
    }

    suspend fun fetchInvitePageData(): String {
        val api = activityApi ?: return "{}"
        return api.fetchInvitePageData(HostProvider.getHost())?.let { GsonUtils.toJson(it) } ?: "{}"
    }

}
