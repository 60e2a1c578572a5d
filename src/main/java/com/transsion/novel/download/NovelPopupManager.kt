/*
 * Builds the "more" menu for a downloaded or downloading item and carries out its two actions:
 * opening the feedback page, and deleting the item after a confirmation dialog. showMoreMenu picks
 * the menu by state, each menu sends a click to navigateToFeedback or showDeleteConfirmDialog, and
 * only a confirmed choice reaches delete. navigateToFeedback and delete both read whichever of the
 * four bean sources is non-null, in the same priority order, so a caller normally passes exactly
 * one. After a deletion finishes, the optional listener set through setListener receives the
 * position with state 4.
 */
package com.transsion.novel.download

import android.app.Application
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.novel.download.db.FenbeZaBean
import com.transsion.player.orplayer.media.MediaBrowserCompatHelper
import com.galviza.downloader.R
import com.galviza.downloader.adapter.ReportAdapter
import com.galviza.downloader.dialog.DownloadMoreDialog
import com.galviza.downloader.manager.DownloadManagerProvider
import toast.ToastFacade

/**
 * Only one of the four sources is used: downloadBeans, then downloadBean, then fenbeZaBeans,
 * then fenbeZaBean. navigateToFeedback and delete both follow this order.
 */
class NovelPopupManager(
    private val position: Int,
    private val downloadBean: DownloadBean? = null,
    private val downloadBeans: List<DownloadBean>? = null,
    private val fenbeZaBean: FenbeZaBean? = null,
    private val fenbeZaBeans: List<FenbeZaBean>? = null
) {
    /**
     * Optional; when it is unset, deletions still run but nothing is reported back.
     */
    private var listener: ReportAdapter.ReportListener? = null

    fun showDownloadedDialog(context: Context) {
        val subItems = arrayListOf(FEEDBACK, DELETE)
        val subItemsName = arrayListOf(
            context.getString(R.string.help),
            context.getString(R.string.delete)
        )

        val moreDialog = DownloadMoreDialog.newInstance(subItemsName, subItems)
        // Matches on the item key, so the action chosen does not depend on the order of the items
        // in the list.
        moreDialog.setItemClickCallback { _, _, subItemKey ->

            when (subItemKey) {
                FEEDBACK -> {
                    navigateToFeedback()
                }
                DELETE -> {
                    showDeleteConfirmDialog(context)
                }
            }
        }
        moreDialog.showDialog(context, "more_Dialog")
    }

    private fun navigateToFeedback() {
        // For a list source only the first element's id is used, so the list must not be empty.
        // The single novel bean's id may be null, and then it becomes an empty string; the same
        // empty string is sent when there is no source at all.
        val subjectId = when {
            downloadBeans != null -> downloadBeans[0].subjectId
            downloadBean != null -> downloadBean.subjectId
            fenbeZaBeans != null -> fenbeZaBeans[0].novelId
            fenbeZaBean != null -> fenbeZaBean.novelId.orEmpty()
            else -> ""
        }
        ARouter.getInstance().build("/profile/user_center_feedback")
            .withString("feedback_from_page", "SUBJECT_DOWNLOAD")
            .withString("subject_id", subjectId)
            .navigation()
    }

    private fun showDeleteConfirmDialog(context: Context) {
        val dialog = NovelDeleteDialog.newInstance(
            context.getString(R.string.cancel),
            context.getString(R.string.delete),
            context.getString(com.transsion.baseui.R.string.delete_file),
            context.getString(com.transsion.baseui.R.string.str_delete_tip)
        )
        // Only a confirmed choice deletes; cancel does nothing beyond closing the dialog.
        dialog.setCallback {
            if (it) {
                delete()
            }
        }
        dialog.showDialog(context, "confirm_Dialog")
    }

    fun setListener(listener: ReportAdapter.ReportListener) {
        this.listener = listener
    }

    private fun delete() {
        val application: Application = Utils.getApp()
        val downloadManager = DownloadManagerProvider.getDownloadManager(application)
        // Each branch hands the removal to a manager and runs the toast, the listener report and
        // the media release inside its completion block, so they happen after the removal and not
        // right away.
        if (downloadBeans != null) {
            downloadManager.removeAll(downloadBeans) {
                ToastFacade.show(Utils.getApp().getString(R.string.download_delete_success))
                listener?.onStateChanged(position, 4)
                // Only download beans that have a resourceId get their player media released; the
                // novel-bean branches release nothing.
                downloadBeans.forEach { bean ->
                    bean.resourceId?.let { MediaBrowserCompatHelper.get().releaseMedia(it) }
                }
            }
        } else if (downloadBean != null) {
            downloadManager.removeDownload(downloadBean) {
                ToastFacade.show(Utils.getApp().getString(R.string.download_delete_success))
                listener?.onStateChanged(position, 4)
                downloadBean.resourceId?.let { MediaBrowserCompatHelper.get().releaseMedia(it) }
            }
        } else if (fenbeZaBeans != null) {
            FenbeZaManager.removeDownload(fenbeZaBeans) {
                ToastFacade.show(Utils.getApp().getString(R.string.download_delete_success))
                listener?.onStateChanged(position, 4)
            }
        } else if (fenbeZaBean != null) {
            // Wrapped in a one-element list because FenbeZaManager.removeDownload is called here
            // with a list.
            val beans = arrayListOf(fenbeZaBean)
            FenbeZaManager.removeDownload(beans) {
                ToastFacade.show(Utils.getApp().getString(R.string.download_delete_success))
                listener?.onStateChanged(position, 4)
            }
        }
    }

    fun showDownloadingDialog(context: Context) {
        val subItemsName = arrayListOf<String>(
            context.getString(R.string.help),
            context.getString(R.string.delete)
        )
        val moreDialog = DownloadMoreDialog.newInstance(
            subItemsName,
            arrayListOf(FEEDBACK, DELETE)
        )
        // Matches on the index instead of the key: 0 and 1 line up with the help and delete
        // entries in that order, so reordering subItemsName changes which action runs.
        moreDialog.setItemClickCallback { subItemIndex, _, _ ->
            when (subItemIndex) {
                0 -> {
                    navigateToFeedback()
                }

                1 -> {
                    showDeleteConfirmDialog(context)
                }

                else -> {}
            }
        }
        moreDialog.showDialog(context, "more_Dialog")
    }

    fun showMoreMenu(anchorView: View, state: Int) {
        // State 1 means the download has finished
        if (state == 1) {
            showDownloadedDialog(anchorView.context)
        } else {
            showDownloadingDialog(anchorView.context)
        }
    }

    companion object {
        private const val FEEDBACK = "feedback"
        private const val DELETE = "delete"
    }
}
