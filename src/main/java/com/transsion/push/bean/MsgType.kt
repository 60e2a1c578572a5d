package com.transsion.push.bean

/** Where a notification's message came from, sent with its tap as "MESSAGE_TYPE". */
enum class MsgType(val type: String) {
    LOCAL_PUSH("local_push")
}
