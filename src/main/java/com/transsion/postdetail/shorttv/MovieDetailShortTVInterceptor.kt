/*
 * Redirects ARouter navigation to the movie detail route toward the short-TV detail route when the
 * subject type marks the target as short TV, handing over the same extras bundle. The subject type
 * comes from the extras first and from the URI query otherwise. Every other path, every other type
 * and any failure while reading the type lets navigation continue unchanged.
 */
package com.transsion.postdetail.shorttv

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.moviedetailapi.SubjectType

@Interceptor(name = "/movie/shorttv_interceptor", priority = 2)
class MovieDetailShortTVInterceptor : IInterceptor {

    override fun init(context: Context?) {
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        if (postcard?.getPath() == "/movie/detail") {
            try {
                // 优先读取 extras 中的 subject_type，缺失时从 uri 参数中解析
                val subjectType = postcard.getExtras().getInt("subject_type", -1).takeIf { it >= 0 }
                    ?: postcard.getUri().getQueryParameter("subject_type")?.toInt()
                    ?: -1
                // A missing type ends up as -1, so it can only match SHORT_TV if that value were
                // -1.
                if (subjectType == SubjectType.SHORT_TV.value) {
                    ARouter.getInstance().build("/shorts/detail").with(postcard.getExtras()).navigation(postcard.getContext())
                    // 拦截原有流程
                    callback?.onInterrupt(RuntimeException("movie detail intercept to shortTV"))
                } else {
                    callback?.onContinue(postcard)
                }
            } catch (e: Exception) {
                // A query value that is not an integer makes toInt throw NumberFormatException,
                // which lands here.
                callback?.onContinue(postcard)
            }
        } else {
            callback?.onContinue(postcard)
        }
    }
}
