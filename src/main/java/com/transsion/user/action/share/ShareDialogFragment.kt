/*
 * Shows one item's share options as a horizontal row list and turns a tap into a share or a
 * callback. newInstance packs every input into the arguments bundle. onViewCreated reads the show
 * flags to build the rows, and onRowClick reads the same bundle again on each tap, builds the
 * share bean, acts on the row type and closes the sheet. The callback lives only in a field, set
 * through setShareItemCallback.
 */
package com.transsion.user.action.share

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.transsion.user.action.R
import com.transsion.user.action.bean.PostType
import com.transsion.user.action.bean.ShareType
import com.transsion.user.action.enum_.ReportType
import user.share.ShareData

/**
 * Bottom share sheet for one item: WhatsApp and the system share sheet get the item's share link;
 * the optional download, delete and report rows go to the [ShareItemCallback].
 */
class ShareDialogFragment : BottomSheetDialogFragment() {

    /**
     * This field is not part of the arguments, so after the system recreates the fragment it stays
     * null until set again. Each row's callback call is then skipped.
     */
    private var shareItemCallback: ShareItemCallback? = null

    fun setShareItemCallback(callback: ShareItemCallback?) {
        shareItemCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // WhatsApp and More are always the first two rows. The optional rows follow in download,
        // delete, report order, so showDownload false with showReport true gives WHATSAPP, MORE,
        // REPORT.
        val rows = mutableListOf(
            ShareData(ShareType.WHATSAPP, android.R.drawable.ic_menu_send, getString(R.string.share_whatsapp)),
            ShareData(ShareType.MORE, android.R.drawable.ic_menu_share, getString(R.string.share_more))
        )
        if (args.getBoolean(SHOW_DOWNLOAD)) {
            rows += ShareData(ShareType.DOWNLOAD, android.R.drawable.stat_sys_download, getString(R.string.share_download))
        }
        if (args.getBoolean(SHOW_DELETE)) {
            rows += ShareData(ShareType.DELETE, android.R.drawable.ic_menu_delete, getString(R.string.share_delete))
        }
        if (args.getBoolean(SHOW_REPORT)) {
            rows += ShareData(ShareType.REPORT, android.R.drawable.ic_dialog_alert, getString(R.string.share_report))
        }
        view.findViewById<RecyclerView>(R.id.share_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = ShareAdapter(rows).apply {
                setOnItemClickListener(object : ShareListener {
                    override fun onItemClick(data: ShareData) {
                        onRowClick(data.shareType)
                    }
                })
            }
        }
    }

    private fun onRowClick(type: ShareType) {
        val args = requireArguments()
        // Missing or null strings become empty, so the callbacks never receive null for the id or
        // the title.
        val id = args.getString(ID).orEmpty()
        val title = args.getString(TITLE).orEmpty()
        val postType = args.getSerializable(POST_TYPE) as PostType?
        val bean = ShareUtils.createShareBean("", id, "", title, "")
        // An absent short URL gives an empty link, which is still put in the shared text and
        // passed to the callbacks.
        val link = bean.shortUrl.orEmpty()
        when (type) {
            ShareType.WHATSAPP -> {
                ShareUtils.shareToWhatsApp(requireActivity(), bean, null)
                shareItemCallback?.onShareClick(link)
            }
            ShareType.MORE -> {
                // The shared text is the bean's description, a line break, then the link. The
                // chooser is titled with the item's title.
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "${bean.desc}\n$link")
                startActivity(Intent.createChooser(send, title))
                shareItemCallback?.onShareClick(link)
            }
            // Download gets the link as the url, the title as the file name, an empty size and the
            // cover.
            ShareType.DOWNLOAD -> shareItemCallback?.onDownloadClick(link, title, "", args.getString(COVER).orEmpty())
            ShareType.DELETE -> shareItemCallback?.onDeleteClick(id)
            // A user report is about the sharer, so it carries the user id.
            ShareType.REPORT -> shareItemCallback?.onReportClick(
                if (args.getSerializable(REPORT_TYPE) == ReportType.USER) args.getString(USER_ID).orEmpty() else id,
                postType
            )
        }
        // Every row closes the sheet. The state-loss variant doesn't throw if the activity has
        // already saved its state, as can happen once the chooser or WhatsApp is in front.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val POST_TYPE = "post_type"
        private const val ID = "id"
        private const val USER_ID = "user_id"
        private const val REPORT_TYPE = "report_type"
        private const val TITLE = "title"
        private const val COVER = "cover"
        private const val SHOW_DOWNLOAD = "show_download"
        private const val SHOW_DELETE = "show_delete"
        private const val SHOW_REPORT = "show_report"
        private const val FROM_PAGE = "from_page"

        /**
         * showReport defaults to false, so the report row appears only when asked for.
         */
        fun newInstance(
            postType: PostType,
            id: String?,
            userId: String?,
            reportType: ReportType,
            title: String?,
            cover: String?,
            showDownload: Boolean,
            showDelete: Boolean,
            showReport: Boolean = false,
            fromPage: String = ""
        ): ShareDialogFragment = ShareDialogFragment().apply {
            arguments = bundleOf(
                POST_TYPE to postType, ID to id, USER_ID to userId, REPORT_TYPE to reportType,
                TITLE to title, COVER to cover, SHOW_DOWNLOAD to showDownload,
                SHOW_DELETE to showDelete, SHOW_REPORT to showReport, FROM_PAGE to fromPage
            )
        }
    }
}
