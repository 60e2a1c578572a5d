/*
 * Fetches the app's remote start-up config and applies it to the config store, payment SKUs, ads
 * and log upload, then posts a ConfigChangedEvent on the application-scope event bus. Network
 * callbacks, user changes and internal checks all lead into fetchConfig, where the requesting flag
 * allows only one request at a time. Either subscriber callback clears requesting, but only
 * success sets configLoaded, so a failed load is requested again on the next network-available
 * callback.
 */
package com.transsion.startup

import android.net.Network
import android.net.NetworkCapabilities
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.manager.NetServiceGenerator
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.advertising.TranAdManager
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigMMKV
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.fissionapi.IFissionProvider
import com.transsion.payment.lib.PaySkuConfig
import com.transsion.payment.lib.PaymentManager
import com.transsion.startup.bean.AppStartConfig
import com.transsion.upload.UploadLoggerManager
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import com.galviza.loginapi.bean.UserInfo
import io.reactivex.rxjava3.functions.BiPredicate
import event.ConfigChangedEvent
import hostconfig.HostProvider
import logging.Logger2
import network.ApiCallback
import network.SchedulerProvider

object RequestConfig {

    private const val TAG = "RequestConfig"

    /**
     * Null until first queried or set by a network callback; queryNetworkAvailable fills it from
     * NetworkInfoUtil only while it is null, and after that only the callbacks change it.
     */
    private var networkAvailable: Boolean? = null

    private var requesting = false
    private var configLoaded = false

    private val configApiLazy = lazy {
        NetServiceGenerator.instance.getService(AppConfigApi::class.java)
    }
    private val fissionProviderLazy = lazy {
        ARouter.getInstance().navigation(IFissionProvider::class.java)
    }

    /**
     * Both are resolved on first use; fissionProvider may be null, so callers use ?.
     */
    private val configApi by configApiLazy
    private val fissionProvider by fissionProviderLazy

    fun queryNetworkAvailable(): Boolean? {
        if (networkAvailable == null) {
            networkAvailable = NetworkInfoUtil.isNetworkConnected()
        }
        return networkAvailable
    }

    /**
     * ensureConfig already requests when nothing is loaded; if that started a request, the later
     * fetchConfig call sees requesting and only logs.
     */
    fun onNetworkAvailable(network: Network, networkCapabilities: NetworkCapabilities) {
        networkAvailable = true
        ensureConfig()
        fissionProvider?.update(false)

        if (configLoaded) {
            return
        }
        fetchConfig()
    }

    fun onNetworkLost() {
        networkAvailable = false
    }

    /**
     * force does not get past the background check or the in-flight guard; it is only passed to
     * ConfigSubscriber and from there into ensureConfig.
     */
    fun onUserChanged(user: UserInfo) {
        fetchConfig(true)
    }

    fun fetchConfig(force: Boolean = false) {
        // In the background no request is made and requesting stays as it was.
        if (RoomActivityLifecycleCallbacks.isInBackground()) {
            return
        }
        fissionProvider?.update(false)
        //已请求返回
        if (requesting) {
            Logger2.log(TAG, "requestConfig ing...")
            return
        }
        requesting = true
        // Cleared at the start, so configLoaded is true only once the latest request has
        // succeeded.
        configLoaded = false
        configApi.fetchAppConfig(HostProvider.getHost(), "all")
            .compose(SchedulerProvider.applySchedulers())
            .retry(RetryPredicate)
            .subscribe(ConfigSubscriber(force))
    }

    private class ConfigSubscriber(private val force: Boolean) : ApiCallback<AppStartConfig>() {
        override fun onFailure(code: String?, message: String?) {
            Logger2.log(TAG, "onFailure code: $code  message: $message")
            // configLoaded stays false, so the next onNetworkAvailable or ensureConfig call
            // fetches again.
            requesting = false
        }

        override fun onSuccess(config: AppStartConfig?) {
            super.onSuccess(config)
            //成功加载配置
            configLoaded = true
            requesting = false

            if (config == null) {
                return
            }
            Logger2.log(TAG, "onSuccess:$config")
            // Exceptions in applying the config are caught and logged, and the ConfigChangedEvent is
            // still posted. A null configList returns from onSuccess.
            kotlin.runCatching {

                val datas = config.configList ?: return

                ConfigManager.getInstance().updateConfigs(datas)

                PaymentManager.instance.applySkuConfig(
                    ConfigManager.getInstance().getConfig(
                        PaySkuConfig.shortPayProduct
                    )?.value
                )

                ConfigManager.getInstance().getConfig("adConfig")?.value?.let {
                    TranAdManager.applyRemoteConfig(it)
                }

                ensureConfig(force)

                // The entry is stored as ConfigBean JSON, and its value is compared after
                // lowercasing, so "TRUE" or "True" starts the log upload while any other value or
                // null does not.
                val clientRetrieveLogsConfig = ConfigMMKV.getMMKV().getString("clientLogsRetrieve", "")
                if (!TextUtils.isEmpty(clientRetrieveLogsConfig)) {
                    val retrieveLogsConfigBean = GsonUtils.fromJson(clientRetrieveLogsConfig, ConfigBean::class.java)
                    Logger2.log(TAG, "clientLogRetrieve=${retrieveLogsConfigBean.value}")
                    if (retrieveLogsConfigBean.value?.lowercase() == "true") {
                        UploadLoggerManager.startUpload()
                    }
                }

            }.onFailure {
                Logger2.log(TAG, "apply config failed: ${it.message}")
            }
            // Failures while posting the event are caught and dropped without logging.
            kotlin.runCatching {
                val configChangedEvent = ConfigChangedEvent()
                AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java)
                    .postEvent(ConfigChangedEvent::class.java.name, configChangedEvent, 0L)
            }
        }
    }

    // Retries once more, only while the network is available
    object RetryPredicate : BiPredicate<Int, Throwable> {
        /**
         * RxJava passes the retry count starting at 1, so the first failure (t1 = 1) retries if
         * the network is flagged available, and the second (t1 = 2) goes to onFailure.
         */
        override fun test(t1: Int, t2: Throwable): Boolean {
            Logger2.log(TAG, "retry ing.. t1:$t1")
            if (RequestConfig.queryNetworkAvailable() == true && t1 <= 1)
                return true
            return false
        }
    }

    private fun ensureConfig(force: Boolean = false) {
        RequestConfig.requestIfNotLoaded(force)
    }

    /**
     * Skips fetching while a loaded config is in place; otherwise fetchConfig's own checks still
     * decide.
     */
    private fun requestIfNotLoaded(force: Boolean) {
        if (configLoaded) {
            return
        }
        fetchConfig(force)
    }
}
