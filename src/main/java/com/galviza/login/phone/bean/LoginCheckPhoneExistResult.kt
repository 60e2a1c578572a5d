package com.galviza.login.phone.bean

import androidx.annotation.Keep

/**
 * Whether an account already uses the address or number checked.
 */
@Keep
data class LoginCheckPhoneExistResult(var exist: Boolean = false)
