/*
 * Adapts two callbacks to TRDialogListener: the left button runs the first and the right button
 * the second, ignoring the dialog argument.
 */
package com.tn.lib.widget.dialog

import callback.VoidCallback

class DialogClickListener(
    private val leftClickListener: VoidCallback, private val rightClickListener: VoidCallback
) : TRDialogListener {
    override fun onLeftButtonClick(dialog: TRDialog) {
        leftClickListener.invoke()
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        rightClickListener.invoke()
    }
}
