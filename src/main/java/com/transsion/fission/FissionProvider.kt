package com.transsion.fission

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.transsion.fission.activity.ActivityManager
import com.transsion.fissionapi.IFissionProvider

import dialog.TRDialog

@Route(path = "/fission/provider")
class FissionProvider : IFissionProvider {

    private lateinit var context: Context

    override fun init(context: Context?) {
        // A null context falls back to the application context, so later use never hits an
        // uninitialised lateinit.
        this.context = context ?: Utils.getApp()

    }

    override fun getHostUrl(): String {
       return FissionCache.getCacheHtmlUrl()
    }

    override fun handleInviteCode(inviteCode: String) {
        FissionCache.saveInviteCode(inviteCode)
    }

    override suspend fun fetchInviteData(): String {
        return ActivityManager.fetchInvitePageData()
    }

    override fun setEnabled(enable: Boolean) {
        ActivityManager.setEnabled(enable)
    }

    override fun enable(): Boolean {
        // False when config is null, htmlUrl is null or htmlUrl is empty.
        return FissionManager.getConfig()?.htmlUrl?.isNotEmpty() == true
    }

    override fun showFissionDialog(context: Context) {
        TRDialog(context).show()
    }
}
