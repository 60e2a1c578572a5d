package com.transsion.home.bean

import androidx.annotation.Keep

/** One home tab of the tab config: its feed id, kind (HomeTabType value), title and report page name. */
@Keep
data class HomeTabItem(
    var tabId: Int = 0,
    var tabType: Int = 0,
    var tabCode: String? = null,
    var name: String? = null,
    var pageName: String? = null
)
