/*
 * Holds one FSNManager, built lazily from the app icon, the app name, lifecycle-based foreground
 * and interactive checks, a JSON remote config, a deep-link intent, and senders that pass FSI and
 * fallback messages to PushHelper. The first call to getFsnManager builds the manager, and
 * loadAppConfig stores each parse result in cachedConfig. Both sendFsnMessage and startFsn call
 * initialize first, and initialize reloads and pushes the config only while cachedConfig is still
 * null. A missing or unparsable config is therefore retried on later calls.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.baseui.R
import com.transsion.push.api.IPushProvider
import com.transsion.push.helper.PushHelper
import com.transsion.sunflower.FSNConfig
import com.transsion.sunflower.FSNManager
import com.transsion.sunflower.FSNManagerBuilder

import logging.Logger2

object FSNControl {

    /**
     * This is null before the first load and after any load that yields no config, which keeps
     * initialize reloading.
     */
    private var cachedConfig: FSNConfig? = null

    private val fsnManager: Lazy<FSNManager> = lazy {
        val context = Utils.getApp()
        FSNManagerBuilder(context).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setAppName(AppUtils.getAppName())
            setForegroundChecker {
                RoomActivityLifecycleCallbacks.isAppForeground()
            }
            setInteractiveChecker {
                RoomActivityLifecycleCallbacks.isAppInteractive()
            }
            setConfig(loadAppConfig())
            setDeepLinkIntent(buildDeepLinkIntent(getConfig()?.deepLink))
            setFsiSender {
                Logger2.log("qqqq", "sendFSI- msg:$it")
                PushHelper.sendFsiNotification(it)
            }
            setFallbackSender {
                Logger2.log("qqqq", "sendFSI- msg:$it")
                PushHelper.sendFallbackNotification(it)
            }
        }.build()
    }

    private fun buildDeepLinkIntent(deepLink: String?): Intent? {
        Logger2.log("qqqq", "deepLink:$deepLink")
        if (deepLink == null) {
            return null
        }
        val pushProvider = ARouter.getInstance().navigation(IPushProvider::class.java)
        return if (pushProvider != null) {
            val context = Utils.getApp()
            pushProvider.getLaunchIntent(context).apply {
                // Together these flags bring an existing instance of the launch activity to the
                // top and reuse it, and a channel=alive query parameter is added to the deep link.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = Intent.ACTION_VIEW
                data = Uri.parse(deepLink).buildUpon()
                    .appendQueryParameter("channel", "alive").build()
            }
        } else {
            // Resolve the route target directly when no push provider is available
            runCatching {
                // When there is no push provider, any exception while building the route,
                // completing it or creating the intent is caught and gives a null intent.
                val postcard = ARouter.getInstance().build(Uri.parse(deepLink))
                LogisticsCenter.completion(postcard)
                val context = Utils.getApp()
                Intent(context, postcard.destination).apply {
                    putExtras(postcard.extras)
                }
            }.getOrNull()
        }
    }

    fun initialize() {
        if (cachedConfig == null) {
            getFsnManager().updateConfig(loadAppConfig())
        }
    }

    private fun loadAppConfig(): FSNConfig? {
        // A missing config entry is parsed as an empty string, and a parse that throws is
        // swallowed and returns null.
        val json = ConfigManager.getInstance().getConfig("sa_dauupupup_config")?.value ?: ""
        Logger2.log("qqqq", " getAppConfig json:$json")
        return runCatching {
            GsonUtils.fromJson<FSNConfig>(json, GsonUtils.getType(FSNConfig::class.java))
        }.getOrNull().also {
            cachedConfig = it
        }
    }

    fun getFsnManager(): FSNManager {
        return fsnManager.value
    }

    fun sendFsnMessage(msg: String) {
        // Gives a still-missing config one more load before the message is sent.
        initialize()
        getFsnManager().sendMessage(msg)
    }

    fun startFsn() {
        initialize()
        getFsnManager().start()
    }
}
