package com.transsion.advertising.manager

import com.tornetra.common.bean.TAdNativeInfo
import com.tornetra.mediation.ad.ViewBinder
import com.transsion.advertising.R

/**
 * Picks the native-ad layout of a page (its RemoteConfig configName); null for a page without one.
 */
object BinderProvider {

    fun createViewBinder(pageName: String, nativeInfo: TAdNativeInfo?): ViewBinder? {
        val layout = when (pageName) {
            "analysingResult" -> R.layout.adalysing_result_tips_dialog_ad_layout
            "downloadTab" -> R.layout.download_tab_downloaded_layout
            "homeTabApps1" -> R.layout.home_tab_apps_linear_layout
            "homeTabApps2" -> R.layout.home_tab_apps_grid_layout
            "homeVideoTab" -> R.layout.home_video_tab_page_layout
            "landEndAd", "landPauseAd", "landStartAd" -> R.layout.local_video_land_native_layout
            "localVideoContinue" -> R.layout.local_video_lower_left_corner_native_layout
            "localVideoInPortrait" -> R.layout.local_video_middle_header_view_layout
            "localVideoPause" -> R.layout.local_video_pause_native_layout
            "profile" -> R.layout.profile_native_layout
            "search" -> R.layout.search_native_layout
            "subjectDetail" -> R.layout.subject_detail_page_layout
            "Trending", "TrendingListNon" -> R.layout.trending_native_layout
            "videoDetail", "postDetailForYou", "videoVerticalScreenForYou" -> R.layout.video_detail_page_layout
            else -> return null
        }
        return ViewBinder.Builder(layout).titleId(R.id.native_ad_title).build()
    }
}
