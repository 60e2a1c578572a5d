/*
 * Shows a delete confirmation whose button labels, title and tip are packed into arguments by
 * newInstance and read back in onViewCreated before the views are bound. Either button dismisses
 * the dialog first and then reports the choice, false for no and true for yes, to the listener set
 * by setOnConfirmListener.
 */
package com.transsion.home.manager

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import app.home.binding.DeleteDialogBinding
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.home.R
import extensions.hide
import extensions.show

@StabilityInferred(parameters = 0)
class DeleteConfirmDialog: BaseDialog(R.layout.dialog_delete_confirm) {
    companion object {
        fun newInstance(
            noText: String,
            yesText: String,
            title: String?,
            tips: String?
        ): DeleteConfirmDialog {
            return DeleteConfirmDialog().apply {
                // Kept in arguments so the texts survive recreation of the dialog; title and tips
                // may be null.
                arguments = bundleOf(
                    Pair("no_text", noText),
                    Pair("yes_text", yesText),
                    Pair("title", title),
                    Pair("tips", tips)
                )
            }
        }
    }

    /**
     * Not stored in arguments, so a recreated dialog has no listener and its buttons only dismiss
     * it.
     */
    private var onConfirm: ((Boolean) -> Unit)? = null
    private var binding: DeleteDialogBinding? = null

    private var noText: String? = null
    private var yesText: String? = null
    private var title: String? = null
    private var tips: String? = null

    private fun bindViews(view: View) {
        binding = DeleteDialogBinding.bind(view)
        binding?.run {
            btnNo.setText(noText)
            btnYes.setText(yesText)
            btnNo.setOnClickListener {
                dismissAllowingStateLoss()
                onConfirm?.invoke(false)
            }
            btnYes.setOnClickListener {
                dismissAllowingStateLoss()
                onConfirm?.invoke(true)
            }
            // A null or empty title or tip hides its view rather than showing a blank line.
            if (!title.isNullOrEmpty()) {
                tvTitle.show()
                tvTitle.text = title
            } else {
                tvTitle.hide()
            }

            if (!tips.isNullOrEmpty()) {
                tvTips.show()
                tvTips.text = tips
            } else {
                tvTips.hide()
            }
        }
    }

    fun setOnConfirmListener(call: (Boolean) -> Unit) {
        this.onConfirm = call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog window is created.
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            noText = bundle.getString("no_text")
            yesText = bundle.getString("yes_text")
            title = bundle.getString("title")
            tips = bundle.getString("tips")
        }
        // The arguments must be read first, because bindViews uses the fields they fill.
        bindViews(view)
    }
}
