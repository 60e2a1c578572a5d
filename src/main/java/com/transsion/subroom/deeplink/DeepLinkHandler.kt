package com.transsion.subroom.deeplink

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baselib.report.DeepLinkHolder
import deeplink.DeeplinkHelper

/**
 * Entry for app links and tapped notifications: opens the main screen, then the linked page on top
 * of it, and closes itself.
 */
class DeepLinkHandler : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeepLinkHolder.setDeepLink(intent?.data)
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        DeeplinkHelper.convert(intent?.data)?.let { ARouter.getInstance().build(it).navigation(this) }
        finish()
    }
}
