/*
 * Shows a bottom sheet that lists text rows and hands the picked row to the caller. newInstance
 * stores two parallel string lists, the row labels and their types, in the arguments.
 * onViewCreated reads them back, binds the views and then builds the list, in that order because
 * setupRecyclerView uses the lateinit binding. A row tap dismisses the sheet and passes the row's
 * index, label and matching type to itemClickCallback, which is held only in a field and not in
 * the arguments.
 */
package com.galviza.downloader.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.baseui.R.style
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.galviza.downloader.R
import downloader.view.ListDialogBinding

class DownloadMoreDialog : BaseDialog(R.layout.dialog_download_more) {
    private lateinit var binding: ListDialogBinding
    private var adapter: DownloadMoreAdapter? = null
    private var itemClickCallback: ((Int, String, String?) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    private var contents: MutableList<String>? = null
    /**
     * Matched to contents by index, and it may be shorter than contents or absent.
     */
    private var types: MutableList<String>? = null

    companion object {
        const val KEY_CONTENTS: String = "contents"
        const val KEY_TYPE: String = "types"

        fun newInstance(contents: ArrayList<String>, types: ArrayList<String>): DownloadMoreDialog {
            val instance = DownloadMoreDialog()
            val bundle = bundleOf()
            bundle.putStringArrayList(KEY_CONTENTS, contents)
            bundle.putStringArrayList(KEY_TYPE, types)
            instance.arguments = bundle
            return instance
        }
    }

    private fun setupRecyclerView() {
        // Without contents no adapter is made and the list stays empty, while an empty list gives
        // an adapter with no rows.
        val list = contents ?: return
        adapter = DownloadMoreAdapter(list).apply {
            setOnItemClickListener { baseQuickAdapter, _, position ->
                dismissAllowingStateLoss()
                // A missing type gives null: with contents [A, B] and types [x], tapping row 1
                // passes (1, B, null).
                val type = types?.getOrNull(position)
                itemClickCallback?.invoke(position, baseQuickAdapter.getItem(position) as String, type)
            }
        }
        binding.apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // Qualified because inside recyclerView.apply a bare adapter would name the
                // RecyclerView's own property.
                adapter = this@DownloadMoreDialog.adapter
            }
        }
    }

    private fun bindViews(rootView: View) {
        binding = ListDialogBinding.bind(rootView)
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
            cancelCallback?.invoke()
        }
    }

    /**
     * 设置按钮点击回调
     */
    fun setItemClickCallback(call: (Int, String, String?) -> Unit) {
        itemClickCallback = call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()
        val dialog = BottomSheetDialog(context, theme)
        dialog.window?.setWindowAnimations(style.BaseBottomDialogAnimation)
        dialog.window?.run {
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.5f)
            val params: WindowManager.LayoutParams = this.attributes ?: WindowManager.LayoutParams()
            params.width = DisplayUtil.getScreenWidth(context)
            setBackgroundDrawable(null)
            attributes = params
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copied into new mutable lists, so the adapter works on copies rather than on the
        // argument lists.
        contents = arguments?.getStringArrayList(KEY_CONTENTS)?.toMutableList()
        types = arguments?.getStringArrayList(KEY_TYPE)?.toMutableList()
        bindViews(view)
        setupRecyclerView()
    }
}
