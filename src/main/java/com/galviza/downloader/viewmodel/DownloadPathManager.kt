package com.galviza.downloader.viewmodel

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils

/** Storage access the app can no longer ask for: the app's system settings page, where the user grants it. */
object DownloadPathManager {
    fun show() {
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
