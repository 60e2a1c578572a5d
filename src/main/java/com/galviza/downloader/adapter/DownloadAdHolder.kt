/*
 * Binds a native ad row. When the DownloadBean carries an adDelegate, the delegate is bound into
 * the adTrendingTAdNativeView.
 */
package com.galviza.downloader.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tornetra.mediation.ad.TAdNativeView
import com.transsion.baselib.db.download.DownloadBean
import com.galviza.downloader.R
import entity.ListItem

class DownloadAdHolder(val rootView: View) : BaseViewHolder(rootView), ReportAdapter {
    override fun convert(id: Int, item: ListItem) {
        if (item is DownloadBean) {
            // Any exception from the view lookup or the binding is swallowed, so a failing ad does
            // not stop the list binding.
            runCatching {
                val adDelegate = item.adDelegate
                if (adDelegate != null) {
                    val adView = rootView.findViewById<TAdNativeView>(R.id.adTrendingTAdNativeView)
                    adDelegate.bindNativeView2(adView)
                }
            }
        }

    }
}
