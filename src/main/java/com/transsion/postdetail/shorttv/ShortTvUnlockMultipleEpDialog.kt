/*
 * Shows a bottom sheet that hosts an episode-unlock confirmation screen for a range of short-TV
 * episodes and reports the result to a view model shared with the activity. The confirmation
 * fragment's unlock callback posts the unlocked episode numbers and closes the sheet. Its cancel
 * callback and the back key release both cancel the whole start-to-end range. Each way of closing
 * tells a parent ShortTvListFragment, if that is the parent, that the sheet is gone.
 */
package com.transsion.postdetail.shorttv

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.transsion.baseui.dialog.BaseDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R
import com.galviza.downloader.fragment.ShortTVUnlockConfirmationFragment
import logging.Logger2

class ShortTvUnlockMultipleEpDialog : BaseDialog(R.layout.dialog_fragment) {
    /**
     * Scoped to the activity, so state posted here is visible to other fragments of the same
     * activity.
     */
    private val viewModel: ShortTvPlayListViewModel by activityViewModels()

    private val tag = "ShortUnlockFragment"

    companion object {
        /**
         * These bundle keys must match the ones read in onViewCreated, and subject may be null.
         */
        fun newInstance(subject: Subject?, startEp: Int, endEp: Int): ShortTvUnlockMultipleEpDialog {
            val dialog = ShortTvUnlockMultipleEpDialog()
            dialog.arguments = bundleOf(
                "extra_subject" to subject,
                "extra_short_tv_unlock_start_ep" to startEp,
                "extra_short_tv_unlock_end_ep" to endEp,
            )
            return dialog
        }
    }

    private fun notifyParentDismissed() {
        (parentFragment as? ShortTvListFragment)?.onUnlockDialogDismissed()
    }

    /**
     * The parent is told only after the sheet has been removed.
     */
    override fun dismiss() {
        super.dismiss()
        notifyParentDismissed()
    }

    /**
     * A cancel raised by the dialog itself does not pass through dismiss(), so the parent is
     * notified here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyParentDismissed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireContext(),
            R.style.BottomDialogTheme
        )
        val behavior = dialog.behavior

        // Opens fully expanded, and skipCollapsed makes hiding skip the half-collapsed state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        return dialog
    }

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            window?.apply {
                this.attributes.gravity = Gravity.BOTTOM
                this.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

                // Clears the default sheet container background so only the layout's own
                // background shows.
                findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                    it.setBackgroundResource(android.R.color.transparent)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subject = arguments?.getSerializable("extra_subject") as Subject?
        val startEp = arguments?.getInt("extra_short_tv_unlock_start_ep") ?: return
        val endEp = arguments?.getInt("extra_short_tv_unlock_end_ep") ?: return
        // On first creation a new child is added under the tag. After recreation, the restored
        // child is found by that tag instead of being added again. The callbacks below are set in
        // both cases.
        val unlockFragment = if (savedInstanceState == null) {
            ShortTVUnlockConfirmationFragment.newInstance(subject, startEp, endEp, "minitv_play")
                .also {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fl, it, tag)
                        .commit()
                }
        } else {
            childFragmentManager.findFragmentByTag(tag) as ShortTVUnlockConfirmationFragment?
        }

        unlockFragment?.setUnlockCallback { unlockedEpIds ->
            Logger2.log(tag, "UnlockSuccessCallback")
            // A set drops repeats; for example, entries for episodes 3, 4 and 4 give {3, 4}.
            val unlockedIds = HashSet<Int>()
            for (item in unlockedEpIds) {
                unlockedIds.add(item.episode)
            }
            viewModel.postUnlockState("unlock_success", unlockedIds)
            dismiss()
        }
        unlockFragment?.setCancelCallback {
            Logger2.log(tag, "CloseCallback")
            val cancelledIds = HashSet<Int>()
            // The range is inclusive, so startEp 5 and endEp 7 give {5, 6, 7}.
            for (i in startEp..endEp) {
                cancelledIds.add(i)
            }
            viewModel.cancelUnlock(cancelledIds)
            dismiss()
        }
        // Only the back key release is handled. Returning true blocks the default cancel, so this
        // path notifies the parent through dismiss() rather than onCancel.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // 处理返回键抬起事件
                val cancelledIds = HashSet<Int>()
                for (i in startEp..endEp) {
                    cancelledIds.add(i)
                }
                viewModel.cancelUnlock(cancelledIds)
                dismiss()
                true // 消费事件，不走默认的取消流程
            } else {
                false // 不处理其他按键事件
            }
        }
    }
}
