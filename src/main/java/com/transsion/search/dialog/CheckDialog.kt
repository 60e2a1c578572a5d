/*
 * Shows a yes/no dialog and reports the choice to a DialogListener. The yes button calls onConfirm
 * and then closes the dialog, so the listener always gets onConfirm before onDismiss. The no
 * button only closes it.
 */
package com.transsion.search.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.search.R

/** Asks to confirm quitting a group: confirm tells the listener, and any close its onDismiss. */
class CheckDialog : BaseDialog(R.layout.dialog_search_check) {

    companion object {
        fun create() = CheckDialog()
    }

    /**
     * Null until setListener is called. While it is null, the buttons and onDismiss tell no one.
     */
    private var listener: DialogListener? = null

    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onConfirm runs before dismissSafely, so a confirm is reported ahead of the close it
        // causes.
        view.findViewById<View>(R.id.btn_yes).setOnClickListener {
            listener?.onConfirm()
            dismissSafely()
        }
        view.findViewById<View>(R.id.btn_no).setOnClickListener { dismissSafely() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}
