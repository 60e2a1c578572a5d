package com.transsion.baseui.activity

import androidx.fragment.app.Fragment
import logging.Logger2

/** Logs fragments' visibility changes under one tag, for tracing which page is on screen. */
object LifecycleTracker {
    private const val TAG = "LifecycleTracker"

    fun onResume(fragment: Fragment, msg: String = "") =
        Logger2.log(TAG, "${fragment.javaClass.simpleName} onResume $msg")

    fun onPause(fragment: Fragment, msg: String = "") =
        Logger2.log(TAG, "${fragment.javaClass.simpleName} onPause $msg")

    fun onHiddenChanged(fragment: Fragment, hidden: Boolean, msg: String = "") =
        Logger2.log(TAG, "${fragment.javaClass.simpleName} onHiddenChanged hidden=$hidden $msg")
}
