/*
 * Looks up per-scene ad settings from the remote "ad_scene_config" JSON array, caches each scene
 * object by its "id", and reads flags and ids out of a scene object. Most getters come in two
 * forms: one takes a scene object the caller already has, and a ...ForScene form fetches it
 * through getSceneConfig first. Every reader catches any Throwable, so a missing key, a value of
 * the wrong type or a parse failure gives false or null instead of an exception.
 */
package com.transsion.wrapperad.middle

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.remote.AdCacheRemoteConfig
import com.transsion.baselib.config.ab.ConfigManager

object AdSceneConfig {

    /**
     * Filled from the whole config array on the first cache miss. Entries are never removed, so
     * once a scene is cached it is served without reading the config again.
     */
    private val sceneConfigCache = HashMap<String, JsonObject>()

    /**
     * 获取场景配置
     */
    fun getSceneConfig(sceneId:String):JsonObject?{
        try {
            // A hit returns at once. A miss reads and parses the full array again, so an unknown
            // sceneId costs a parse on every call.
            if (sceneConfigCache.containsKey(sceneId)){
                return sceneConfigCache[sceneId]
            }
            val adConfig = ConfigManager.getInstance().getConfig("ad_scene_config")
            val jsonObject: JsonArray? = GsonUtils.fromJson(adConfig?.value,JsonArray::class.java)

            jsonObject?.forEach {
                val obj = it?.asJsonObject
                if (obj != null){
                    // Every array element is stored, not only the requested one. A later element
                    // with the same id replaces an earlier one.
                    sceneConfigCache[obj.get("id")?.asString ?: ""] = obj
                }
            }

            if (sceneConfigCache.containsKey(sceneId)){
                return sceneConfigCache[sceneId]
            }

            return null
        }catch (e:Throwable){
            return null
        }
    }

    fun isAdEnabled() = !TranAdManager.isAdLinkClosed()

    fun getAdCacheLimit(): Int {
        return AdCacheRemoteConfig.INSTANCE.nativeCacheUpperLimit
    }

    /**
     * 关闭整个场景广告
     */
    fun isSceneOff(sceneConfig:JsonObject?):Boolean{
        return try {
            // A null config or a missing key gives false. A value that Gson cannot read as a
            // boolean throws and is also turned into false.
            sceneConfig?.get("sceneOff")?.asBoolean ?: false
        }catch (e:Throwable){
             return false
        }
    }

     fun isSceneOffForScene(sceneId:String):Boolean{
        return try {
            getSceneConfig(sceneId)?.get("sceneOff")?.asBoolean ?: false
        }catch (e:Throwable){
            false
        }
    }

    /**
     * 关闭非标广告
     */
    fun isNonOff(sceneConfig:JsonObject?):Boolean{
        return try {
            sceneConfig?.get("nonOff")?.asBoolean ?: false
        }catch (e:Throwable){
            return false
        }
    }

    /**
     * 关闭HiSavana广告
     */
    fun isHiOff(sceneConfig:JsonObject?):Boolean{
        return try {
            sceneConfig?.get("hiOff")?.asBoolean ?: false
        }catch (e:Throwable){
            return false
        }
    }

    fun isHiOffForScene(sceneId:String):Boolean{
        return try {
            getSceneConfig(sceneId)?.get("hiOff")?.asBoolean ?: false
        }catch (e:Throwable){
            false
        }
    }


    fun getSceneId(sceneConfig:JsonObject?):String?{
        return try {
            sceneConfig?.get("id")?.asString
        }catch (e: Throwable){
            null
        }
    }

    /**
     * 获取HiSavana广告ID
     */
    fun getHiId(sceneConfig:JsonObject?):String?{
        return try {
            sceneConfig?.get("hiId")?.asString
        }catch (e: Throwable){
            null
        }
    }

    fun getHiIdForScene(sceneId: String):String?{
        return try {
            getSceneConfig(sceneId)?.get("hiId")?.asString
        }catch (e: Throwable){
            null
        }
    }

}
