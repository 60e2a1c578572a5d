package com.transsion.publish.api

import androidx.annotation.Keep
import java.io.Serializable

/** A group a post can be published to; select marks the one chosen before. */
@Keep
class GroupBean(
    var groupId: String? = null,
    var name: String? = null,
    var avatar: String? = null
) : Serializable {

    private var select = false

    fun setSelect(select: Boolean) {
        this.select = select
    }

    fun isSelect() = select
}
