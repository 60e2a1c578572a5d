/*
 * Each invoke builds a new Handler on the calling thread's Looper, and throws if that thread has
 * none.
 */
package com.transsion.postdetail.layer.local

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda

/**
 * 加载状态使用的 Handler 初始化器。
 */
internal object LoadingHandlerInit : Lambda<Handler>(0), () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.myLooper()!!)
    }
}
