package com.tn.lib.widget.dialog

interface TRDialogListener {
    fun onLeftButtonClick(dialog: TRDialog)

    fun onRightButtonClick(dialog: TRDialog)
}
