/*
 * Picks one displayable ad plan for a scene from the stored plans, and converts plans between the
 * database row form and the bean form. getAdPlans reads every row through NonAdManager and runs
 * each row through a chain of filters: scene, country, denied brand, denied model, time window and
 * daily display count. It converts the first row that passes and returns it only if that plan's
 * materials are already on disk. Rows keep list fields as JSON array strings, so each filter
 * parses them with GsonUtils before use, and toNonAdPlans writes them back in the same shape.
 */
package com.transsion.wrapperad.non

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.tn.lib.util.device.TNDeviceHelper
import com.transsion.baselib.db.non.NonAdPlans
import com.transsion.wrapperad.util.AdLogger
import com.transsion.wrapperad.util.AdUtil
import com.transsion.wrapperad.util.MccUtil
import java.lang.reflect.Type
import java.util.Locale
import storage.MmkvManager

object AdPlansTransform {

    val logTag: String
        get() = AdPlansTransform::class.java.simpleName

    public fun transform(adPlansEntry: NonAdPlans): AdPlans? {
        return adPlansEntry.transformPlanDb2Bean()
    }

    suspend fun getAdPlans(sceneId: String): AdPlans? {
        val allAdPlans = NonAdManager.getAllAdPlans()
        AdLogger.debug("$logTag --> getAdPlans() --> 从数据库获取所有的广告计划 -- allAdPlans?.size = ${allAdPlans?.size}")
        // Plans are tried in the order the DAO returns them, and the first one that passes every
        // filter and has its materials downloaded wins. A null or empty list, or no passing plan,
        // gives null.
        allAdPlans?.forEach { plan ->
            if (!isSceneAllowed(sceneId, plan)) return@forEach
            if (!checkCountry(plan)) return@forEach
            if (isBrandInDenyList(plan)) return@forEach
            if (isModelInDenyList(plan)) return@forEach
            if (!isValidTime(plan)) return@forEach
            if (!isWithinDisplayTimes(plan)) return@forEach

            // Conversion yields null when a JSON column fails to parse. isAdResourceDownloaded
            // then returns false and the loop moves on to the next row.
            val adPlans = transform(plan)
            if (isAdResourceDownloaded(adPlans)) {
                return adPlans
            }
        }
        return null
    }


    /**
     * 广告素材是否已经下载好
     */
    public fun isAdResourceDownloaded(adPlans: AdPlans?): Boolean {
        // every material must be on disk, not only the last one
        val materials = adPlans?.adMaterialList.orEmpty()
        // A text material counts as downloaded when its image has a local path, and any other type
        // needs a video path. isNotEmpty is required because all() alone is true for an empty
        // list.
        val downloaded = materials.isNotEmpty() && materials.all {
            if (it.type == "TextAdMaterial") {
                !TextUtils.isEmpty(it.image?.path)
            } else {
                !TextUtils.isEmpty(it.video?.path)
            }
        }

        if (!downloaded) {
            AdLogger.error("${logTag} --> isAdResourceDownloaded() --> id=${adPlans?.id} size=${adPlans?.adMaterialList?.size} 广告资源未下载完成")
        }
        return downloaded
    }

    /**
     * 检查国家 MCC
     */
    suspend fun checkCountry(plan: NonAdPlans): Boolean {
        // When parsing yields no entries, the plan has no country restriction and passes.
        // Otherwise the decision is left to MccUtil.
        val countryArr = GsonUtils.fromJson(plan.country, Array<String>::class.java)
        return if (countryArr.isNullOrEmpty()) {
            true
        } else {
            MccUtil.isCountryInWhitelist(countryArr, plan.country.orEmpty())
        }
    }

    /**
     * 判断当前手机品牌是否在黑名单中
     */
    fun isBrandInDenyList(plan: NonAdPlans): Boolean {
        val denyBrand = plan.denyBrand
        val denyBrandArr = GsonUtils.fromJson(denyBrand, Array<String>::class.java)
        if (denyBrandArr.isNullOrEmpty()) return false

        // The brand cached in MMKV under phone_brand is preferred, and the device helper is asked
        // only when that value is missing or empty.
        val mmkv: MMKV? = MmkvManager.getMmkv()
        var currentBrand = mmkv?.getString("phone_brand", "") ?: ""
        if (currentBrand.isEmpty()) {
            currentBrand = TNDeviceHelper.getBrand()
        }

        var result = false
        // Matching is a case-insensitive substring test in both directions. For example, the
        // denied entries "hua" and "huawei-pro" both match the brand "HUAWEI".
        denyBrandArr.forEach {
            if (it.lowercase(Locale.ROOT).contains(currentBrand.lowercase(Locale.ROOT))
                || currentBrand.lowercase(Locale.ROOT).contains(it.lowercase(Locale.ROOT))) {
                result = true
            }
        }
        if (result) {
            AdLogger.error("$logTag --> isBrandInWhitelist() --> 当前手机品牌在黑名单中 -- currentBrand = $currentBrand -- denyBrand = $denyBrand -- plans.id = ${plan.id}")
        }
        return result
    }

    /**
     * 判断当前手机机型是否在黑名单中
     */
    fun isModelInDenyList(plan: NonAdPlans): Boolean {
        val denyModel = plan.denyModel
        val denyModelArr = GsonUtils.fromJson(denyModel, Array<String>::class.java)
        if (denyModelArr.isNullOrEmpty()) return false

        val currentModel = TNDeviceHelper.getModel()

        var result = false
        // Uses the same two-way substring test as for brands, against the model reported by the
        // device helper.
        denyModelArr.forEach {
            if (it.lowercase(Locale.ROOT).contains(currentModel.lowercase(Locale.ROOT))
                || currentModel.lowercase(Locale.ROOT).contains(it.lowercase(Locale.ROOT))) {
                result = true
            }
        }
        if (result) {
            AdLogger.error("$logTag --> isModelInWhitelist() --> 当前手机机型在黑名单中 -- currentModel = $currentModel -- denyModel = $denyModel -- plans.id = ${plan.id}")
        }
        return result
    }

    /**
     * 场景是否允许
     */
    fun isSceneAllowed(sceneId: String, plan: NonAdPlans): Boolean {
        val planScenes = plan.scenes
        val planSceneArr = GsonUtils.fromJson(planScenes, Array<String>::class.java)
        // With no scene list, the plan is allowed for every scene. Otherwise sceneId must equal
        // one entry, ignoring case.
        if (planSceneArr.isNullOrEmpty()) return true

        var result = false
        planSceneArr.forEach {
            if (TextUtils.equals(it.lowercase(Locale.ROOT), sceneId.lowercase(Locale.ROOT))) {
                result = true
            }
        }
        if (!result) {
            AdLogger.error("$logTag --> isSceneInWhitelist() --> 当前场景不在白名单中 -- sceneId = $sceneId -- planScenes = $planScenes -- plans.id = ${plan.id}")
        }
        return result
    }

    fun isValidTime(plan: NonAdPlans): Boolean {
        val currentTimestamp = AdUtil.getCurrentTimeMillis()
        // Both bounds are inclusive and are compared with the current millisecond time. A missing
        // bound becomes 0, so a missing start accepts any time, while a missing end fails for any
        // positive current time.
        val valid = (plan.startTime?.toLong() ?: 0L) <= currentTimestamp && currentTimestamp <= (plan.endTime?.toLong() ?: 0L)
        if (!valid) {
            AdLogger.error("$logTag --> isValidTime() --> 当前不在展示时间内 --> startTime = ${plan.startTime} -- endTime = ${plan.endTime} -- currentTimestamp = $currentTimestamp -- plans.id = ${plan.id}")
        }
        return valid
    }

    /**
     * 展示次数是否未超过设置的最大展示数
     */
    fun isWithinDisplayTimes(plan: NonAdPlans): Boolean {
        val adDisplayTimes = plan.displayTimes ?: 0
        // The stored count applies only when showDate is today, so a plan last shown on another
        // day starts again from 0. Example: with displayTimes 3, showedTimes 3 dated today fails,
        // while the same count dated yesterday gives 0 < 3 and passes. A null displayTimes becomes
        // 0 and never passes.
        val showedTimes = if (TextUtils.equals(plan.showDate, AdUtil.getCurrentDate())) {
            plan.showedTimes ?: 0
        } else {
            0
        }
        val valid = showedTimes < adDisplayTimes
        if (!valid) {
            AdLogger.error("$logTag --> isValidTimes() --> 展示次数已经达到上限 --> showedTimes = $showedTimes -- displayTimes = $adDisplayTimes -- plans.id = ${plan.id}")
        }
        return valid
    }

    /**
     * This is the reverse of transformPlanDb2Bean: scalar fields are copied as they are, and every
     * list field is stored as a JSON string. A null receiver gives a row with an empty id.
     */
    fun AdPlans?.toNonAdPlans(): NonAdPlans {
        return NonAdPlans(this?.id ?: "").also {
            it.version = this?.version
            it.name = this?.name
            it.startTime = this?.startTime
            it.endTime = this?.endTime
            it.extraConfig = this?.extraConfig

            it.displayTimes = this?.displayTimes
            it.showedTimes = this?.showedTimes
            it.showDate = this?.showDate
            it.advertiserName = this?.advertiserName
            it.advertiserAvatar = this?.advertiserAvatar
            it.advertiserAvatarPath = this?.advertiserAvatarPath

            it.brand = GsonUtils.toJson(this?.brand)
            it.denyBrand = GsonUtils.toJson(this?.denyBrand)
            it.model = GsonUtils.toJson(this?.model)
            it.denyModel = GsonUtils.toJson(this?.denyModel)
            it.country = GsonUtils.toJson(this?.country)
            it.scenes = GsonUtils.toJson(this?.scenes)
            it.adMaterialList = GsonUtils.toJson(this?.adMaterialList)
        }
    }

    fun NonAdPlans.transformPlanDb2Bean(): AdPlans? {
        // The TypeToken keeps the generic element type at run time, so Gson builds AdMaterialList
        // objects from the JSON array.
        val listType: Type = object : TypeToken<List<AdMaterialList?>?>() {}.type
        return try {
            AdPlans(
                this.id,
                this.version,
                this.name,
                this.advertiserName,
                this.advertiserAvatar,
                this.advertiserAvatarPath,
                this.displayTimes,
                this.showedTimes,
                this.showDate,
                GsonUtils.fromJson(this.scenes, Array<String>::class.java)?.toList(),
                GsonUtils.fromJson(this.country, Array<String>::class.java)?.toList(),
                GsonUtils.fromJson(this.brand, Array<String>::class.java)?.toList(),
                GsonUtils.fromJson(this.denyBrand, Array<String>::class.java)?.toList(),
                GsonUtils.fromJson(this.model, Array<String>::class.java)?.toList(),
                GsonUtils.fromJson(this.denyModel, Array<String>::class.java)?.toList(),
                this.startTime,
                this.endTime,
                this.extraConfig,
                GsonUtils.fromJson<List<AdMaterialList>?>(this.adMaterialList, listType)
            )
        } catch (e: Throwable) {
            // Any failure while parsing the JSON columns or building AdPlans yields null instead
            // of propagating, so getAdPlans treats that row as not ready.
            null
        }
    }
}
