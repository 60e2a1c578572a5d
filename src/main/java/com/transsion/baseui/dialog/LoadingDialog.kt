package com.transsion.baseui.dialog

import com.transsion.baseui.R

/**
 * A plain progress dialog shown while a request runs; the caller dismisses it.
 */
class LoadingDialog : BaseDialog(R.layout.base_loading_dialog) {

    companion object {
        @JvmStatic
        fun newInstance(): LoadingDialog = LoadingDialog()

        @JvmStatic
        fun getInstance(): LoadingDialog = newInstance()
    }
}
