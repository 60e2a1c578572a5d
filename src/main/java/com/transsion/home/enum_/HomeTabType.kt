package com.transsion.home.enum_

/** The home tab kinds this app shows; tabs of any other tabType are dropped. */
enum class HomeTabType(val value: Int) {
    NOVEL(1),
    COMIC(2),
    SHORT_TV(3)
}
