package com.galviza.login.bean

import androidx.annotation.Keep
import com.galviza.loginapi.bean.UserInfo

/**
 * The user a third-party login returns; reg is true when the login has just registered the account.
 */
@Keep
class LoginThirdUserInfo(var reg: Boolean = false) : UserInfo()
