package com.transsion.fluttersupport

/** The HTTP methods the Flutter network channel sends, matched on their lowercase [value]. */
enum class RequestMethod(val value: String) {
    GET("get"), POST("post"), PUT("put"), DELETE("delete"), PATCH("patch")
}
