/*
 * Hides the loading frame only while the fragment is added, attached and not being removed.
 */
package com.galviza.downloader.fragment

import extensions.ViewUtils

fun DownloadReDetectorShortTVFragment.hideAdFrame() {
    if (isAdded() && !isDetached() && !isRemoving()) {
        mViewBinding?.flLoading?.let {
            ViewUtils.gone(it)
        }
    }
}
