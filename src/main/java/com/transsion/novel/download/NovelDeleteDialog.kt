/*
 * Shows a two-button confirmation dialog whose button labels, optional title and optional tips
 * text come from its arguments bundle. newInstance packs the four strings into arguments,
 * onViewCreated copies them into fields, and bindViews writes them into the layout, hiding the
 * title or tips view when that text is null or empty. Either button dismisses the dialog and then
 * reports the choice through the callback given to setCallback: true for the yes button, false for
 * the no button.
 */
package com.transsion.novel.download

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.transsion.baseui.dialog.BaseDialog
import fenbeza.FenbeZaDialogBinding
import extensions.hide
import extensions.show

class NovelDeleteDialog : BaseDialog(R.layout.dialog_novel_delete) {
    private var noText: String? = null
    private var yesText: String? = null
    private var title: String? = null
    private var tips: String? = null

    /**
     * Kept only in this field and not in the arguments, so the caller must set it after creating
     * the dialog; when it is null, a click only dismisses the dialog.
     */
    private var callback: ((OnConfirm: Boolean) -> Unit)? = null

    private var binding: FenbeZaDialogBinding? = null

    companion object {
        fun newInstance(
            noText: String,
            yesText: String,
            title: String?,
            tips: String?
        ): NovelDeleteDialog {
            return NovelDeleteDialog().apply {
                arguments = bundleOf(
                    "no_text" to noText,
                    "yes_text" to yesText,
                    "title" to title,
                    "tips" to tips
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.galviza.downloader.R.style.BaseDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the strings back with the same keys newInstance used; with no arguments the fields
        // stay null and the buttons get null text.
        arguments?.let {
            noText = it.getString("no_text")
            yesText = it.getString("yes_text")
            title = it.getString("title")
            tips = it.getString("tips")
        }
        bindViews(view)
    }

    private fun bindViews(view: View) {
        binding = FenbeZaDialogBinding.bind(view)
        binding?.btnNo?.text = noText
        binding?.btnYes?.text = yesText

        binding?.btnNo?.setOnClickListener(::onCancelClick)
        binding?.btnYes?.setOnClickListener(::onConfirmClick)

        val t = title
        if (!t.isNullOrEmpty()) {
            binding?.titleText?.show()
            binding?.titleText?.text = t
        } else {
            binding?.titleText?.hide()
        }
        val tp = tips
        if (!tp.isNullOrEmpty()) {
            binding?.tipsText?.show()
            binding?.tipsText?.text = tp
        } else {
            binding?.tipsText?.hide()
        }

    }

    /**
     * Dismisses first and then calls the callback, so the listener runs after the dialog has
     * started closing; the state-loss variant lets dismissal go ahead even after state has been
     * saved.
     */
    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
        callback?.invoke(false)
    }

    private fun onConfirmClick(view: View) {
        dismissAllowingStateLoss()
        callback?.invoke(true)
    }

    fun setCallback(call: (OnConfirm: Boolean) -> Unit) {
        this.callback = call
    }
}
