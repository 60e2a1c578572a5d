/*
 * Holds per-placement ad settings in TranAdManager.mmkv. Each subclass names a switch key and a
 * storage key. Its applyConfig parses a JSON string and writes values under those keys, and isOff
 * and getPlacement read them back later. The only state the two sides share is the mmkv store, so
 * reads before any applyConfig get the defaults: off, and the primary channel key.
 */
package com.transsion.advertising.remote

import com.blankj.utilcode.util.JsonUtils
import com.transsion.advertising.ChannelKeys
import com.transsion.advertising.TranAdManager

abstract class RemoteConfig {
    companion object{

        /**
         * Fallback placement. getPlacement uses it both as the mmkv default and when the stored
         * value is empty.
         */
        fun getDefaultPlacement(): String = ChannelKeys.getPrimaryKey()



        /**
         * 把存储 key 映射为带业务前缀的名字
         */
        fun getPrefixedKey(key :String) :String{
            // Known keys get a name prefix and keep the key as the suffix. For example, "sk14"
            // becomes "subject_detail__sk14", and sk18_1 and sk18_2 take a single underscore. Any
            // other key returns one fixed fallback text instead of a prefixed key.
            return when(key){
                "sk1" -> "analysing_result__"+key
                "sk2" -> "download_tab__"+key
                "sk3" -> "download_series__"+key
                "sk4" -> "home_video_tab__"+key
                "sk5" -> "land_end_ad__"+key
                "sk6" -> "land_pause_ad__"+key
                "sk7" -> "land_start_ad__"+key
                "sk8" -> "local_video_continue__"+key
                "sk9" -> "local_video_in_portrait__"+key
                "sk10" -> "local_video_pause__"+key
                "sk11" -> "post_detail_for_you__"+key
                "sk12" -> "profile__"+key
                "sk13" -> "search__"+key
                "sk14" -> "subject_detail__"+key
                "sk15" -> "trending__"+key
                "sk16" -> "video_detail__"+key
                "sk17" -> "video_vertical_screen_for_you__"+key
                "sk18_1" -> "home_tab_apps_1_"+key
                "sk18_2" -> "home_tab_apps_2_"+key
                else -> "为匹配到 --> BUG BUG BUG --> 找开发 找开发 找开发"
            }
        }
    }



    /**
     * 配置名字
     */
    abstract fun getConfigName(): String

    /**
     * 开关的 key
     */
    abstract fun getSwitchKey(): String

    /**
     * placement 存储的 key
     */
    abstract fun getStorageKey(): String

    open fun isOff(): Boolean {
        // A switch that was never stored counts as off (default true). The result is also true
        // whenever isOpenAdDisabled is set.
        return TranAdManager.mmkv.getBoolean(getSwitchKey(),true) || TranAdManager.isOpenAdDisabled
    }

    /**
     * 返回存储的 placement，为空时返回默认值
     */
    fun getPlacement(): String {
        return TranAdManager.mmkv.getString(getStorageKey(),getDefaultPlacement())
            .takeIf { it.isNullOrEmpty().not() }
            ?: getDefaultPlacement()
    }

    open fun applyConfig(configJson: String) {
        // Blankj JsonUtils returns an empty string when the field is absent or the JSON cannot be
        // parsed. That empty value overwrites any earlier placement, so getPlacement then returns
        // the default.
        val pl = JsonUtils.getString(configJson, getStorageKey())

        TranAdManager.mmkv.putString(getStorageKey(),  pl )
    }
}
