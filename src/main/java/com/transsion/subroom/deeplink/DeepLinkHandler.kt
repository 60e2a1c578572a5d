package com.transsion.subroom.deeplink

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.transsion.baselib.report.DeepLinkHolder
import com.transsion.subroom.activity.MainActivity
import deeplink.DeeplinkHelper

/**
 * Entry for app links and tapped notifications: opens the main screen when none is running (a running
 * one keeps its tab), then the linked page on top of it, and closes itself.
 */
class DeepLinkHandler : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeepLinkHolder.setDeepLink(intent?.data)
        if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        DeeplinkHelper.convert(intent?.data)?.let { ARouter.getInstance().build(it).navigation(this) }
        finish()
    }
}
