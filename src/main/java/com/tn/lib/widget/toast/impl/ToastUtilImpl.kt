package com.tn.lib.widget.toast.impl

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import toast.ToastUtil

/**
 * System toasts from any thread. Empty texts are not shown.
 */
class ToastUtilImpl private constructor(private val application: Application) : ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun showResource(resource: Int) {
        showText(application.getString(resource))
    }

    override fun showText(text: CharSequence?) {
        showTextWithDuration(text, Toast.LENGTH_SHORT)
    }

    override fun showTextWithDuration(text: CharSequence?, toastTime: Int) {
        if (text.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(application, text, toastTime).show() }
    }

    companion object {
        /** Null until [init] has run. */
        var instance: ToastUtilImpl? = null
            private set

        fun init(application: Application) {
            if (instance == null) instance = ToastUtilImpl(application)
        }
    }
}
