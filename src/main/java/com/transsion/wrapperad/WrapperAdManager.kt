/*
 * Starts ad support by registering process lifecycle observers on the main thread, then running
 * the HiSavana SDK setup on the IO dispatcher and logging when it is done; also owns a lazily
 * opened shared MMKV store.
 */
package com.transsion.wrapperad

import androidx.lifecycle.ProcessLifecycleOwner
import com.tencent.mmkv.MMKV
import com.transsion.advertising.manager.KtxAppLifeObserver
import com.transsion.wrapperad.hi.TorneTraAdManager
import com.transsion.wrapperad.util.AdLogger
import com.transsion.wrapperad.util.AppLifecycleObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object WrapperAdManager {

    /**
     * Opened on first use; TorneTraAdManager reads its lowMemoryValue threshold from this store.
     */
    private val mmkvLazy = lazy { MMKV.mmkvWithID("one_room_advertising") }

    fun getMmkv(): MMKV = mmkvLazy.value

    suspend fun initAd() {
        // Lifecycle observers must be added on the main thread, hence the switch before
        // registering.
        withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver)
            ProcessLifecycleOwner.get().lifecycle.addObserver(KtxAppLifeObserver)
        }
        withContext(Dispatchers.IO) {
            // Awaited at once, so the log line runs only after initAd2 returns.
            val result = async {
                //初始化HiSavana广告SDK
                TorneTraAdManager.initAd2()
                "HiSavana广告SDK初始化完成"
            }.await()
            AdLogger.warn("广告初始化 --> $$result")
        }
    }
}
