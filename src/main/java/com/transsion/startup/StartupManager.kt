package com.transsion.startup

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Network
import android.net.NetworkCapabilities
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.galviza.flow.event.FlowEventConfig
import com.tencent.mmkv.MMKV
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.transsion.advertising.TranAdManager
import com.transsion.baselib.config.CrashHandler
import com.transsion.baselib.config.FirebaseConfigManager
import com.transsion.baselib.report.LogViewWriter
import com.transsion.novel.download.FenbeZaManager
import com.transsion.startup.pref.consume.AppStartDotState
import com.transsion.startup.pref.consume.AppStartReport
import com.transsion.wrapperad.WrapperAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import toast.ToastFacade

/**
 * The app's setup, per process. The main process gets everything the screens need; other
 * processes only what any code there may touch (storage, events, routes, crash dumps).
 */
class StartupManager private constructor() {

    companion object {
        private const val TAG = "StartupManager"
        private val manager by lazy { StartupManager() }

        @JvmStatic
        fun getInstance(): StartupManager = manager

        /**
         * Route tables ARouter would find by scanning the dex: arouter-api's own and the app's.
         */
        private val ROUTE_TABLES = listOf(
            "Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app",
            "Root\$\$Commercialize", "Root\$\$Download", "Root\$\$FenbeZa", "Root\$\$Fission", "Root\$\$FlutterSupport", "Root\$\$Home", "Root\$\$Login", "Root\$\$Main", "Root\$\$Payment", "Root\$\$PostDetail", "Interceptors\$\$PostDetail", "Root\$\$Search", "Root\$\$UserCenter", "Root\$\$Web",
            "Providers\$\$Commercialize", "Providers\$\$FenbeZa", "Providers\$\$Fission", "Providers\$\$FlutterSupport", "Providers\$\$Login", "Providers\$\$Search", "Providers\$\$UserCenter"
        ).map { "com.alibaba.android.arouter.routes.ARouter\$\$$it" }
    }

    fun attach(base: Context) {
        AppStartReport.addDot(AppStartDotState("app_attach"))
    }

    fun startMainProcess(app: Application) {
        startCommon(app)
        ToastFacade.init(app)
        LogViewWriter.initSDK(app, isDebug(app))
        FenbeZaManager.init()
        // The remote config is fetched now and again each time the network comes back.
        NetworkInfoUtil.register(object : NetworkStateListener {
            override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) =
                RequestConfig.onNetworkAvailable(network, networkCapabilities)

            override fun onDisconnected() = RequestConfig.onNetworkLost()
        })
        RequestConfig.fetchConfig()
        // The V3 ads' reports go to the analytics as the wrapper ads' do: an "ad_link" event of their page.
        TranAdManager.setInitCallback {
            if (it["action"] == "click") LogViewWriter.reportClick(it["pageName"].orEmpty(), "ad_link", it)
            else LogViewWriter.reportShow(it["pageName"].orEmpty(), "ad_link", it)
        }
        CoroutineScope(Dispatchers.Main).launch { WrapperAdManager.initAd() }
        FirebaseConfigManager.instance.initConfig(app) { fetched, _ ->
            Logger2.log(TAG, "firebase remote config fetched=$fetched")
        }
    }

    fun startOtherProcess(app: Application) {
        startCommon(app)
    }

    fun onTrimMemory(level: Int, isMainProcess: Boolean) {
        // Glide and the players trim their own caches, so this only logs the level.
        Logger2.log(TAG, "onTrimMemory level=$level main=$isMainProcess")
    }

    private fun startCommon(app: Application) {
        // Each process keeps its own WebView data; this must come before any WebView is made.
        WebViewProcessHelper.setWebViewDataDirectorySuffix(app)
        MMKV.initialize(app)
        Utils.init(app)
        FlowEventConfig.init(app)
        CrashHandler.INSTANCE.init(app)
        initRouter(app)
    }

    /**
     * Registers the route tables the way the arouter-register plugin does (it writes calls to
     * LogisticsCenter's private register into the build), then starts ARouter, whose dex scan
     * finds nothing on a JVM. Registering first lets ARouter.init find its own interceptor service.
     */
    private fun initRouter(app: Application) {
        if (isDebug(app)) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        ROUTE_TABLES.forEach { register.invoke(null, it) }
        ARouter.init(app)
    }

    private fun isDebug(app: Application) = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
