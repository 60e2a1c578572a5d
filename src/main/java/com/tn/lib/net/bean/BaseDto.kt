package com.tn.lib.net.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The envelope of every API answer. Code "0" is success; any other code comes with msg and, for
 * some calls, reason.
 */
@Keep
data class BaseDto<T>(
    var msg: String? = null,
    var code: String? = null,
    var data: T? = null,
    var reason: String? = null
) : Serializable
