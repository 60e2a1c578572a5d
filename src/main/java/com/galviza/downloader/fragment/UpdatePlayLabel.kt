/*
 * Sets the play button label from the fragment's saved play record.
 */
package com.galviza.downloader.fragment

import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.video.ShortTVPlayBean
import com.galviza.downloader.R

fun DownloadReDetectorShortTVFragment.updatePlayLabel(history: ShortTVPlayBean?) {
    // A saved record shows the continue-watch text and null shows play; a null binding skips the
    // update.
    mViewBinding?.tvPlay?.text =
        if (history != null) {
            Utils.getApp().getString(R.string.continue_watch)
        } else {
            Utils.getApp().getString(com.transsion.baseui.R.string.play)
        }
}
