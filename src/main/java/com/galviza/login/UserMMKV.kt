package com.galviza.login

import com.galviza.login.constant.LoginMmkvUtil
import com.galviza.loginapi.bean.UserInfo
import com.google.gson.Gson

/**
 * The signed-in user, kept as JSON in the "kv_login" store so it outlives the process.
 */
class UserMMKV {

    private var user: UserInfo? = null

    fun getUserInfo(): UserInfo? {
        if (user == null) {
            user = LoginMmkvUtil.kv.getString(KEY_USER, null)?.let { Gson().fromJson(it, UserInfo::class.java) }
        }
        return user
    }

    fun updateUserInfo(userInfo: UserInfo) {
        // Stored as a plain UserInfo, so a login answer's extra fields are not kept.
        val plain = UserInfo(userInfo.userId, userInfo.userType, userInfo.nickname)
        LoginMmkvUtil.kv.putString(KEY_USER, Gson().toJson(plain))
        user = plain
    }

    fun clear() {
        LoginMmkvUtil.kv.putString(KEY_USER, null)
        user = null
    }

    companion object {
        private const val KEY_USER = "user_info"
    }
}
