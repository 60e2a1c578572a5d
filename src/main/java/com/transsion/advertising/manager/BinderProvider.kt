package com.transsion.advertising.manager

import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.mediation.ad.ViewBinder
import com.transsion.advertising.R

/**
 * Picks the native-ad layout of a page (its RemoteConfig configName); null for a page without one.
 * The downloads tab is the one page whose layout the app has.
 */
object BinderProvider {

    fun createViewBinder(pageName: String, nativeInfo: TAdNativeInfo?): ViewBinder? {
        val layout = when (pageName) {
            "downloadTab" -> R.layout.download_tab_downloaded_layout
            else -> return null
        }
        return ViewBinder.Builder(layout).titleId(R.id.native_ad_title).build()
    }
}
