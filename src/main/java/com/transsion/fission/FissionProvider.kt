/*
 * Exposes the fission feature to other modules through a router-registered provider. It parses the
 * remote config into FissionManager.config and caches its page URL. Invite codes are stored and
 * returned through FissionCache, and invite page fetches go to ActivityManager. enable is true
 * only when a non-empty htmlUrl was parsed.
 */
package com.transsion.fission

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.fission.activity.ActivityManager
import com.transsion.fissionapi.IFissionProvider
import com.galviza.flow.event.observeEvent
import event.ConfigChangedEvent

@Route(path = "/fission/provider")
class FissionProvider : IFissionProvider {

    /**
     * Set by init before use; a null argument falls back to the application context.
     */
    private lateinit var context: Context

    init {
        // The start asks for an update before its remote config is in (RequestConfig): each config that comes in is read again.
        FissionManager.scope.observeEvent<ConfigChangedEvent>(true) { update(true) }
    }

    override fun init(context: Context?) {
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
        return FissionManager.getConfig()?.htmlUrl?.isNotEmpty() == true
    }

    override fun setHost(host: String?) {
        // The invite calls go to the app's API host (HostProvider); nothing else to set.
    }

    override fun update(force: Boolean) {
        // Without force, a config that is already loaded is kept; a forced call always reads it
        // again.
        if (FissionManager.config != null && !force) return
        // A missing key or malformed JSON gives null instead of throwing, so the config is cleared
        // and a null URL is passed to the cache.
        val config = runCatching {
            GsonUtils.fromJson(ConfigManager.getInstance().getConfig(FissionConfig.KEY)?.value, FissionConfig::class.java)
        }.getOrNull()
        FissionManager.config = config
        FissionCache.saveHtmlUrl(config?.htmlUrl)
    }

    override fun getInvitationCode(): String = FissionCache.getInviteCode()
}
