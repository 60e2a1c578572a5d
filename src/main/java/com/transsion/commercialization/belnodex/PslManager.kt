package com.transsion.commercialization.belnodex

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/** Opens recommended apps in the Play Store ("PS link"). */
object PslManager {

    private const val PLAY_STORE = "com.android.vending"

    /** The Play Store is there to open a recommended app in. */
    fun isPslReady(): Boolean = AppUtils.isAppInstalled(PLAY_STORE)

    fun isInstalled(packageName: String?): Boolean = !packageName.isNullOrEmpty() && AppUtils.isAppInstalled(packageName)

    /** Opens the app's Play Store page (in the Play Store itself when [tryInstallByGoogle]); false when nothing could. */
    fun startPsActivity(itemInfo: ItemInfo?, tryInstallByGoogle: Boolean): Boolean {
        val packageName = itemInfo?.packageName ?: return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (tryInstallByGoogle && isPslReady()) intent.setPackage(PLAY_STORE)
        val context = ActivityUtils.getTopActivity() ?: Utils.getApp().also { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        return runCatching { context.startActivity(intent) }.isSuccess
    }

    /** Starts the installed app; false when it has no launcher screen. */
    fun launchApp(packageName: String?): Boolean {
        val intent = packageName?.let { Utils.getApp().packageManager.getLaunchIntentForPackage(it) } ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return runCatching { Utils.getApp().startActivity(intent) }.isSuccess
    }

    /** An app is installed from its Play Store page when the Play Store is there. */
    fun useDetailPage(): Boolean = isPslReady()

    /** Without the Play Store: the app's store link, for whichever store the device has. */
    fun download(item: ItemInfo?) {
        startPsActivity(item, false)
    }
}
