/*
 * Shows a string resource as a toast on the main thread 500 ms after the call, whichever thread
 * makes the call.
 */
package com.galviza.login

import androidx.annotation.StringRes
import com.blankj.utilcode.util.ThreadUtils
import toast.ToastFacade

abstract class ToastHelper {
    companion object {
        fun showToastDelayed(@StringRes messageId: Int) {
            ThreadUtils.getMainHandler().postDelayed({
                ToastFacade.showTextRes(messageId)
            }, 500)
        }
    }
}
