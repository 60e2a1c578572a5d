/*
 * Stateless helpers for the ad layer: checking whether the top activity is a splash or ad screen,
 * formatting today's date, detaching a view from its parent, and opening deeplinks or web pages.
 */
package com.transsion.wrapperad.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AdUtil {
    fun isSplashOrAdActivity(): Boolean {
        val activity: Activity = ActivityUtils.getTopActivity() ?: return false
        val activityName: String = activity.javaClass.simpleName
        // Matching is by substring of the simple class name, so any activity whose name merely
        // contains one of these words also counts.
        return activityName.contains("SplashActivity")
                || activityName.contains("AdActivity")
                || activityName.contains("TornetraSplashActivity")
                || activityName.contains("NonInterstitialAdActivity")
    }

    fun getCurrentDate(): String {
        val date = Calendar.getInstance().time
        // Uses the device's default time zone and locale, with zero-padded year-month-day fields.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
    }

    fun getCurrentTimeMillis(): Long {
        return Date().time
    }

    fun removeFromParent(view: View?) {
        view ?: return
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    /**
     * Returns false rather than throwing when parsing or launching fails. NEW_TASK is required
     * because the application context, not an activity, starts the intent.
     */
    fun jumpDeeplink(deeplink: String?): Boolean {
        try {
            val uri = Uri.parse(deeplink)
            val intent = Intent().apply {
                data = uri
                action = Intent.ACTION_VIEW
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            Utils.getApp().startActivity(intent)
        } catch (e: Throwable) {
            AdLogger.error("${getTag()} --> jumpDeeplink() --> e = $e")
            return false
        }
        return true
    }

    fun openWebPage(deeplink: String?) {
        // The string is passed on unchanged as the url extra of the /web/web route.
        ARouter.getInstance().build("/web/web")
            .withString("url", deeplink).navigation()
    }

    fun getTag(): String {
        return AdUtil::class.java.simpleName
    }
}
