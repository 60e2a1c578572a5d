/*
 * Turns a failed profile request into a successful one by reading the profile JSON cached under
 * "PROFILE_JSON", and is meant for onErrorResumeNext. If the cached copy cannot be used, it passes
 * the original error on.
 */
package com.transsion.usercenter.profile

import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.bean.BaseDto
import com.transsion.usercenter.profile.bean.ProfileInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * cached info fallback，以恢复
 */
internal class CachedInfoFallback(
    private val userId: String?,
    private val model: ProfileViewModel
) :
    Function<Throwable, ObservableSource<BaseDto<ProfileInfo>>> {
    override fun apply(originError: Throwable): ObservableSource<BaseDto<ProfileInfo>> {
        //请求的是其它用户的信息时，不使用本地缓存
        if (!userId.isNullOrEmpty() && userId != model.mLoginApi.getUserInfo()?.userId) {
            return Observable.error(originError)
        }
        val profileInfoJson = ProfileKV.mmkv.getString("PROFILE_JSON",null)
        if(!profileInfoJson.isNullOrEmpty()){
            try {
                val profileInfo: ProfileInfo = GsonUtils.fromJson(
                    profileInfoJson, ProfileInfo::class.java
                )
                // Code "0" makes the cached data look like a normal successful response to
                // downstream callbacks.
                return Observable.just(
                    BaseDto<ProfileInfo>().apply {
                        code = "0"
                        data = profileInfo
                    })
            }catch (e:Exception){
                //解析失败时返回原始错误
            }
        }
        // Reached when nothing is cached or the JSON fails to parse.
        return Observable.error(originError)
    }
}
