/*
 * Sets up the TAdManager ad SDK at most once per process. initAd2 skips low-memory devices, using
 * a threshold from the shared MMKV store, and blocks repeat calls with a flag. It then runs the
 * SDK setup on IO and, after a five-second wait, marks both itself and TranAdManager as
 * initialized. isInitialized returns that flag and logs an error while it is still false.
 */
package com.transsion.wrapperad.hi

import com.blankj.utilcode.util.Utils
import com.cloud.tornetra.net.CommonOkHttpClient
import com.tornetra.mediation.config.TAdManager
import com.tn.lib.net.manager.NetServiceGenerator
import com.tn.lib.util.device.TNDeviceHelper
import com.transsion.advertising.TranAdManager
import com.transsion.wrapperad.WrapperAdManager
import com.transsion.wrapperad.util.AdLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private val TAG = TorneTraAdManager::class.java.simpleName

object TorneTraAdManager {

    /**
     * Only ever set to true; a device that passes the check leaves it null, so the memory test
     * runs again on each call.
     */
    private var lowMemCache: Boolean? = null

    @Volatile
    private var isInit: Boolean = false

    @Volatile
    private var isIniting = false

    private fun isLowMemDevice(): Boolean {
        //检查内存
        if (lowMemCache == null) {
            //内存不足(1g)，直接关闭初始化
            if (TNDeviceHelper.getMemoryInfo(Utils.getApp()).totalMem <= (1024.0 * 1024 * 1024 * WrapperAdManager.getMmkv()
                    .getFloat("lowMemoryValue", 1.0f))
            ) {
                lowMemCache = true
            }
        }
        return lowMemCache ?: false
    }

    suspend fun initAd2() {
        if (isLowMemDevice()) {
            AdLogger.warn("$TAG --> initAd() --> 2g & 开关不打开直接关闭sdk初始化")
            return
        }
        if (isIniting) {
            AdLogger.warn("$TAG --> initAd() --> initing == true")
            return
        }
        // Never cleared, so any later call returns at the check above.
        isIniting = true
        withContext(Dispatchers.IO) {
            // Exceptions are caught and dropped; if one is thrown, isInit stays false and
            // isInitialized reports that.
            runCatching {
                CommonOkHttpClient.setDispatcher(NetServiceGenerator.instance.okHttpClient.dispatcher)
                val context = Utils.getApp()
                TAdManager.init(
                    context?.applicationContext,
                    TAdManager.AdConfigBuilder()
                        .setAppId("YOUR_APP_ID")
                        .setDebug(false)
                        .testDevice(false)
                        .build()
                )
                AdLogger.warn("$TAG ====================== MB initAd --> complete -- isInit = false ======================")
                delay(5000L)
                AdLogger.warn("$TAG ====================== MB initAd --> complete -- isInit = true ======================")
                isInit = true
                TranAdManager.setInitialized(true)
            }
        }
    }

    fun isInitialized(msg: String): Boolean {
        if (!isInit) {
            AdLogger.error("$TAG --> $msg 广告SDK是否初始化了 --> isInit == false")
        }
        return isInit
    }

}
