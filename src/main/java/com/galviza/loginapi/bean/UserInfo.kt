package com.galviza.loginapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The signed-in user as the server sends it. Open, as the login answer (LoginThirdUserInfo) is
 * used as one.
 */
@Keep
open class UserInfo(
    var userId: String? = null,
    var userType: Int = 0,
    var nickname: String? = null
) : Serializable
