/*
 * Stores the post detail For You ad settings. applyConfig runs the base handling, then writes the
 * off flag and the X and Y values to TranAdManager.mmkv, each through its own setter.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.TranAdManager

class PostDetailForYouRemoteConfig : RemoteConfig() {

    companion object {
        private val sInstance = lazy { PostDetailForYouRemoteConfig() }
        fun getInstance() = sInstance.value
    }

    override fun getConfigName() = "postDetailForYou"

    override fun getSwitchKey() = "postDetailForYouOff"

    override fun getStorageKey() = "sk11"

    override fun applyConfig(configJson: String) {
        super.applyConfig(configJson)
        setOff(JsonUtils.getBoolean(configJson, "postDetailForYouOff"))
        setX(JsonUtils.getInt(configJson, "postDetailForYouX"))
        setY(JsonUtils.getInt(configJson, "postDetailForYouY"))
    }

    private fun setOff(off: Boolean) {
        TranAdManager.mmkv.putBoolean("postDetailForYouOff", off)
    }

    private fun setX(x: Int) {
        // A negative value, such as the -1 for a missing key, returns without writing, so the
        // previous X stays. Values of 0 and above are stored, and setY follows the same rule.
        val target = if (x >= 0) x else return
        TranAdManager.mmkv.putInt("postDetailForYouX", target)
    }

    private fun setY(y: Int) {
        val target = if (y >= 0) y else return
        TranAdManager.mmkv.putInt("postDetailForYouY", target)
    }
}
