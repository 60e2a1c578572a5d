package com.transsion.home.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** A tab title laid out with the given gravity and the same padding on both sides. */
class TosPagerTitleView(context: Context, gravity: Int, padding: Int) : SimplePagerTitleView(context) {
    init {
        setGravity(gravity)
        setPadding(padding, 0, padding, 0)
    }
}
