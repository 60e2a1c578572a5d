package com.transsion.postdetail.shorttv

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.galviza.downloader.fragment.DownloadReDetectorShortTVFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R

/** The bottom sheet the player page opens for its "download" extra: the series' download panel. */
class ShortTvDownloadDialog : BaseDialog(R.layout.dialog_fragment) {

    companion object {
        fun newInstance(subject: Subject?): ShortTvDownloadDialog =
            ShortTvDownloadDialog().apply { arguments = bundleOf("extra_subject" to subject) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomDialogTheme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager already holds the panel.
        if (savedInstanceState == null) {
            val subject = arguments?.getSerializable("extra_subject") as Subject?
            childFragmentManager.beginTransaction()
                .replace(R.id.fl, DownloadReDetectorShortTVFragment.newInstance(subject))
                .commit()
        }
    }
}
