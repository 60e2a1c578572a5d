/*
 * Shows a bottom-sheet confirmation for removing one entry from a profile's seen list and passes
 * the user's choice to a host that implements DeleteCallback. newInstance stores the id and
 * PostType in the fragment arguments, and onCreate reads them back. Both buttons hand these values
 * and the dialog itself to the callback, so the host decides what to delete and when to dismiss.
 */
package com.transsion.usercenter.profile.see

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.transsion.user.action.bean.PostType
import com.transsion.usercenter.R

class ProfileSeeDeleteDialog : BaseDialog(R.layout.profile_dialog_delete_see) {

    /**
     * Implemented by the hosting activity or parent fragment. onlySeen is false when the confirm
     * button is tapped and true when the cancel button is tapped.
     */
    interface DeleteCallback {
        fun onDelete(subjectId: String?, type: PostType?, onlySeen: Boolean, dialog: BaseDialog)
    }

    private var subjectId: String? = null

    private var postType: PostType? = null

    companion object {
        /**
         * The values travel in the arguments Bundle rather than in constructor fields, so they are
         * restored when the system recreates the fragment.
         */
        fun newInstance(subjectId: String, type: PostType?) = ProfileSeeDeleteDialog().apply {
            arguments = Bundle().apply {
                putString("subjectId", subjectId)
                putSerializable("postType", type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            subjectId = it.getString("subjectId")
            postType = it.getSerializable("postType") as PostType?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { onConfirmClick() }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick() }
    }

    private fun onConfirmClick() {
        getCallback()?.onDelete(subjectId, postType, false, this)
    }

    private fun onCancelClick() {
        getCallback()?.onDelete(subjectId, postType, true, this)
    }

    /**
     * The activity is checked first, so if both the activity and the parent fragment implement the
     * interface, the activity wins. Returns null when neither does, and the clicks then do
     * nothing. requireActivity throws if the dialog is detached.
     */
    private fun getCallback(): DeleteCallback? {
        return (requireActivity() as? DeleteCallback) ?: run {
            val parentFragment = parentFragment
            if (parentFragment is DeleteCallback) {
                parentFragment
            } else {
                null
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The window takes the full screen width and the height of its content, with no background
        // drawable, so the layout's own background shows edge to edge at the bottom.
        return BottomSheetDialog(context, R.style.BottomDialog1).apply {
            window?.apply {
                setGravity(Gravity.BOTTOM)
                setDimAmount(0.5f)
                val params: WindowManager.LayoutParams =
                    getAttributes() ?: WindowManager.LayoutParams()
                params.width = DisplayUtil.getScreenWidth(context)
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                setBackgroundDrawable(null)
                setAttributes(params)
            }
        }
    }
}
