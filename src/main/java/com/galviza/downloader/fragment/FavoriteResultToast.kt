/*
 * Shows a toast for a nullable favorite result code by mapping the code to a string resource.
 */
package com.galviza.downloader.fragment

import com.galviza.downloader.R
import toast.ToastFacade

object FavoriteResultToast : (Int?) -> Unit {

    override fun invoke(favorite: Int?) {
        ToastFacade.show(
            when(favorite) {
                // 0 shows the failure text and 2 the removal text; null or any other code shows
                // the added text.
                0 -> {
                    com.tn.lib.widget.R.string.failed_toast
                }
                2 -> {
                    R.string.short_tv_favorite_remove_toast
                }
                else -> {
                    R.string.short_tv_favorite_toast
                }
            }
        )
    }
}
