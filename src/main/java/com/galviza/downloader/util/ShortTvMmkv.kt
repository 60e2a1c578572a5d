/*
 * Keeps the auto-unlock switch in its own MMKV file and mirrors it into one LiveData, so observers
 * see each value setAutoUnlock stores.
 */
package com.galviza.downloader.util

import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV

/**
 * The short-TV store: the switch that unlocks the next episode with coins without asking.
 */
object ShortTvMmkv {
    private const val KEY_AUTO_UNLOCK = "auto_unlock"

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID("kv_short_tv") }

    /**
     * Stays empty until the key has been stored, so observers get nothing rather than a false
     * default.
     */
    private val autoUnlock by lazy { if (hasAutoUnlockSetting()) MutableLiveData(isAutoUnlock()) else MutableLiveData<Boolean>() }

    fun hasAutoUnlockSetting(): Boolean = mmkv.containsKey(KEY_AUTO_UNLOCK)

    fun isAutoUnlock(): Boolean = mmkv.getBoolean(KEY_AUTO_UNLOCK, false)

    fun setAutoUnlock(autoUnlock: Boolean) {
        mmkv.putBoolean(KEY_AUTO_UNLOCK, autoUnlock)
        // postValue lets callers off the main thread update observers.
        this.autoUnlock.postValue(autoUnlock)
    }

    fun getAutoUnlockLiveData(): MutableLiveData<Boolean> = autoUnlock
}
