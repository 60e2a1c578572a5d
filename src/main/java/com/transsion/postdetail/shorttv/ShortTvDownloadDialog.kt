package com.transsion.postdetail.shorttv

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.galviza.downloader.fragment.DownloadReDetectorShortTVFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.postdetail.R

/**
 * The bottom sheet of a download page: the series' download panel that the player page opens for
 * its "download" extra, or the download picker that the facade opens for a subject.
 */
class ShortTvDownloadDialog : BaseDialog(R.layout.dialog_fragment) {

    private var page: Fragment? = null

    companion object {
        fun newInstance(subject: Subject?): ShortTvDownloadDialog =
            newInstance(DownloadReDetectorShortTVFragment.newInstance(subject))

        fun newInstance(page: Fragment): ShortTvDownloadDialog = ShortTvDownloadDialog().apply { this.page = page }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomDialogTheme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager already holds the page.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl, page ?: return)
                .commit()
        }
    }
}
