/*
 * Writes the data of each profile response as JSON under "PROFILE_JSON", the key
 * CachedInfoFallback reads back. A response with null data leaves the earlier cache in place.
 */
package com.transsion.usercenter.profile

import com.blankj.utilcode.util.GsonUtils
import com.tn.lib.net.bean.BaseDto
import com.transsion.usercenter.profile.bean.ProfileInfo
import io.reactivex.rxjava3.functions.Consumer

/**
 * 保存ProfileInfo的方法对象
 */
object ProfileInfoSaver : Consumer<BaseDto<ProfileInfo>> {
    override fun accept(t: BaseDto<ProfileInfo>) {
        val data = t.data
        if (data != null) {
            ProfileKV.mmkv.putString("PROFILE_JSON", GsonUtils.toJson(data))
        }
    }
}
