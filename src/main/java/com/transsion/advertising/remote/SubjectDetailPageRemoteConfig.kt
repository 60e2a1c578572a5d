/*
 * Subject-detail ad config, created once on the first getInstance call. Its applyConfig adds an
 * off switch and two non-negative ints to the placement that the base class writes.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class SubjectDetailPageRemoteConfig : RemoteConfig() {

    companion object{
        private val lazyInstance = lazy { SubjectDetailPageRemoteConfig() }
        fun getInstance(): SubjectDetailPageRemoteConfig = lazyInstance.value
    }

    override fun getConfigName(): String = "subjectDetail"

    override fun getSwitchKey(): String = "subjectDetailOff"

    override fun getStorageKey(): String = "sk14"

    /**
     * super stores the sk14 placement, and the lines after it add this page's own keys.
     */
    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)

        // JsonUtils.getBoolean gives false for an absent field, so isOff then returns false unless
        // ads are disabled globally.
        val subjectDetailOff = JsonUtils.getBoolean(configJson, "subjectDetailOff")
        // Writes the key that isOff reads for this config.
        setSubjectDetailOff(subjectDetailOff)

        setSubjectDetailX(JsonUtils.getInt(configJson, "subjectDetailX"))

        setSubjectDetailY(JsonUtils.getInt(configJson, "subjectDetailY"))
    }

    private fun setSubjectDetailOff(subjectDetailOff: Boolean) {
        TranAdManager.mmkv.putBoolean("subjectDetailOff",subjectDetailOff)
    }

    private fun setSubjectDetailX(subjectDetailX: Int ) {
        // JsonUtils.getInt gives -1 for an absent field, so this guard keeps the last stored value
        // instead of writing -1. A value of 0 is still stored.
        if (subjectDetailX < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("subjectDetailX",subjectDetailX)
    }

    private fun setSubjectDetailY(subjectDetailY: Int ) {
        if (subjectDetailY < 0 ) {
            return
        }
        TranAdManager.mmkv.putInt("subjectDetailY",subjectDetailY)
    }
}
