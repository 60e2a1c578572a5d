/*
 * Refreshes rows from the start position to itemCount: start 4 with 10 items marks 6 rows changed.
 */
package com.galviza.downloader.fragment

import kotlin.jvm.internal.Ref

fun DownloadReDetectorShortTVFragment.notifyItemsChangedToEnd(positionStart: Ref.IntRef) {
    adapter?.notifyItemRangeChanged(positionStart.element, itemCount - positionStart.element)
}
