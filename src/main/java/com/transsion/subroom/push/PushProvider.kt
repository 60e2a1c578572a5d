/*
 * Registers under a router path so the push module can look it up; its launch intent always opens
 * DeepLinkHandler, and init does nothing.
 */
package com.transsion.subroom.push

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.push.api.IPushProvider
import com.transsion.subroom.deeplink.DeepLinkHandler

@Route(path = "/app/push")
class PushProvider : IPushProvider {
    override fun init(context: Context) {

    }

    override fun getLaunchIntent(context: Context): Intent {
        val intent = Intent(context, DeepLinkHandler::class.java)
        return intent
    }
}
