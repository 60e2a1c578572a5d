/*
 * Marks 30 adapter rows as changed, starting at the given position.
 */
package com.galviza.downloader.fragment

import kotlin.jvm.internal.Ref

fun DownloadReDetectorShortTVFragment.notifyItemsChangedFromStart(positionStart: Ref.IntRef) {
    adapter?.notifyItemRangeChanged(positionStart.element, 30)
}
