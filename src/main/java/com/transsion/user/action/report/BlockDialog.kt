/*
 * Confirmation dialog that blocks or unblocks a user through ReportViewModel. newInstance packs
 * the report type, the user and the block state into arguments, and onViewCreated reads them back,
 * fills the texts and starts observing the result. When isBlock is true the dialog offers and
 * performs unblocking; when it is false, blocking. The confirm button sends the user id to the
 * matching view-model call. The observer runs the callback given to show on code "200" and
 * otherwise toasts the message, then dismisses in either case.
 */
package com.transsion.user.action.report

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.user.action.R
import com.transsion.user.action.viewmodel.ReportViewModel
import com.galviza.loginapi.bean.UserInfo
import toast.ToastFacade

class BlockDialog : BaseDialog(R.layout.layout_block) {
    private var reportType: String? = null
    private var userInfo: UserInfo? = null
    private var callback: () -> Unit = {}
    private val reportViewModel by viewModels<ReportViewModel>()
    /**
     * Defaults to true, the same fallback used when the arguments lack the key.
     */
    private var isBlock: Boolean = true


    companion object {
        fun newInstance(
            reportType: String?,
            isBlock: Boolean,
            userInfo: UserInfo?
        ) = BlockDialog().apply {
            arguments = bundleOf(
                "report_type" to reportType,
                "userInfo" to userInfo,
                "isBlock" to isBlock
            )
        }
    }


    private fun observeBlockResult() {
        // Bound to the dialog as lifecycle owner. A null emission skips both the callback and the
        // toast, but the dialog is still dismissed.
        reportViewModel.blockLiveData.observe(this) {
            it?.let { baseDto ->
                if (baseDto.code == "200") {
                    callback()
                } else {
                    ToastFacade.show(baseDto.msg)
                }
            }
            dismiss()
        }
    }

    private fun blockUser() {
        // With no user or no user id, no request is sent, so the observer never fires and the
        // dialog stays open until cancelled.
        userInfo?.userId?.apply {
            reportViewModel.block(this)
        }
    }

    private fun unblockUser() {
        userInfo?.userId?.apply {
            reportViewModel.unBlock(this)
        }
    }

    private fun bindViews(root: View) {
        val tvTitle = root.findViewById<TextView>(R.id.tvTitle)
        val tvDesc = root.findViewById<TextView>(R.id.tvDesc)
        val tvBlock = root.findViewById<TextView>(R.id.tvBlock)
        // With a null userInfo, the title and description keep whatever text the layout gives
        // them.
        userInfo?.apply {
            tvTitle.text = if (isBlock) {
                getString(R.string.str_unblock) + " " + nickname + "?"
            } else {
                getString(R.string.str_block) + " " + nickname + "?"
            }
            tvDesc.text = if (isBlock) {
                "$nickname ${getString(R.string.unblock_desc)}"
            } else {
                "$nickname ${getString(R.string.block_desc)}"
            }
        }

        root.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
        tvBlock.setOnClickListener {
            onBlockClick(it)
        }
        tvBlock.text = if (isBlock) {
            getString(R.string.str_unblock)
        } else {
            getString(R.string.str_block)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onBlockClick(view: View) {
        if (isBlock) {
            unblockUser()
        } else {
            blockUser()
        }
    }

    /**
     * The callback is stored after showing, so the no-op default is replaced here. It is run only
     * from the block result observer.
     */
    fun show(activity: Context?, tag: String?, callback: () -> Unit) {
        showDialog(activity, tag)
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.report_style)
    }

    override fun onResume() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, making the window full width and only as
        // tall as its content.
        dialog?.window?.setLayout(-1, -2)
        dialog?.window?.setGravity(Gravity.CENTER)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportType = arguments?.getString("report_type")
        // userInfo travels as a Serializable in the bundle built by newInstance; a missing key
        // yields null.
        userInfo = arguments?.getSerializable("userInfo") as UserInfo?
        isBlock = arguments?.getBoolean("isBlock") ?: true
        bindViews(view)
        // Observing starts once the arguments and views are set, so a result is always handled
        // with isBlock and userInfo already read.
        observeBlockResult()
    }
}
