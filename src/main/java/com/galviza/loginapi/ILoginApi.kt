package com.galviza.loginapi

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.galviza.loginapi.bean.UserInfo
import user.listener.UserListener

/**
 * The login service, found through ARouter: the signed-in user and the listeners told of login,
 * update and logout.
 */
interface ILoginApi : IProvider {

    fun getUserInfo(): UserInfo?

    fun isLogin(): Boolean

    fun login(context: Context?)

    fun logout()

    fun addUserListener(listener: UserListener)

    fun removeUserListener(listener: UserListener)
}
