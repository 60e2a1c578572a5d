/*
 * Shows a yes/no dialog whose four texts come from the arguments bundle that newInstance builds,
 * so they survive recreation. Both buttons go through answer, which reports the choice and then
 * dismisses.
 */
package com.galviza.downloader.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.galviza.downloader.R
import com.transsion.baseui.dialog.BaseDialog
import downloader.view.ConfirmDialogBinding

/** A centred yes/no dialog; the callback gets true for the confirm button, false for cancel. */
class ConfirmDialog : BaseDialog(R.layout.dialog_download_confirm) {

    companion object {
        fun newInstance(cancel: String, confirm: String, title: String, tips: String) = ConfirmDialog().apply {
            arguments = bundleOf("cancel" to cancel, "confirm" to confirm, "title" to title, "tips" to tips)
        }
    }

    /**
     * Held only in memory: after the dialog is recreated this is null, and a tap just dismisses.
     */
    private var confirmCallback: ((Boolean) -> Unit)? = null

    fun setConfirmCallback(callback: (Boolean) -> Unit) {
        confirmCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        ConfirmDialogBinding.bind(view).apply {
            tvTitle.text = args.getString("title")
            tvTips.text = args.getString("tips")
            btnNo.text = args.getString("cancel")
            btnYes.text = args.getString("confirm")
            btnNo.setOnClickListener { answer(false) }
            btnYes.setOnClickListener { answer(true) }
        }
    }

    private fun answer(confirmed: Boolean) {
        confirmCallback?.invoke(confirmed)
        // dismissAllowingStateLoss lets the dismissal run even after the host has saved its state.
        dismissAllowingStateLoss()
    }
}
