package com.transsion.home.bean

import androidx.annotation.Keep

/** The home tab config; tag changes whenever the server changes the tabs. */
@Keep
data class AppTab(
    var homeAppTabs: List<HomeTabItem>? = null,
    var tag: String? = null
) {
    fun resetHomeTabs(list: List<HomeTabItem>?) {
        homeAppTabs = list
    }
}
