package com.transsion.commercializationapi

import com.alibaba.android.arouter.facade.template.IProvider
import intercept.InterceptListener

/** The task center (route /commercialize/TaskCenterProvider): tasks that earn a download. */
interface ITaskCenterApi : IProvider {

    /** Runs the download tasks; the listener hears whether the download may go ahead. */
    fun triggerDownload2(listener: InterceptListener)

    /** The download gate as the downloads page calls it. */
    fun checkLogin(listener: InterceptListener)
}
