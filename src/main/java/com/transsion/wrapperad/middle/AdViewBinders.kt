package com.transsion.wrapperad.middle

import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.mediation.ad.ViewBinder
import com.transsion.wrapperad.R

/**
 * The native-ad layout of a scene, the same for a house ad and a TorneTra ad; scenes without a
 * layout of their own take the trending one.
 */
object AdViewBinders {

    fun getViewBinder(sceneId: String?, isNonAd: Boolean, nativeInfo: TAdNativeInfo?): ViewBinder {
        val layout = when (sceneId) {
            "AdInterceptDialogNativeScene" -> R.layout.native_download_intercept_native_dialog_ad_layout
            else -> R.layout.native_trending_native_layout
        }
        return ViewBinder.Builder(layout).titleId(R.id.native_ad_title).build()
    }
}
