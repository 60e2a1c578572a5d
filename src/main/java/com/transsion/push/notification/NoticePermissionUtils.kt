package com.transsion.push.notification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.transsion.push.utils.NotificationMMKVUtil
import logging.Logger2

/**
 * The notification permission: asked once by the system prompt (API 33+); after a refusal, or below
 * API 33, the app's notification settings are opened (request code 529, see MainActivity).
 */
object NoticePermissionUtils {
    private const val TAG = "NoticePermissionUtils"
    const val REQUEST_CODE_PERMISSION = 528
    const val REQUEST_CODE_SETTINGS = 529
    private const val KEY_ASKED = "notice_permission_asked"
    private const val KEY_REFUSED = "notice_permission_refused"

    /** Asks on the first start only, while notifications are off. */
    fun checkPermission(activity: Activity) {
        val mmkv = NotificationMMKVUtil.getMmkv()
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled() || mmkv.getBoolean(KEY_ASKED, false)) {
            return
        }
        mmkv.putBoolean(KEY_ASKED, true)
        requestPermission(activity)
    }

    fun requestPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS) &&
            !NotificationMMKVUtil.getMmkv().getBoolean(KEY_REFUSED, false)
        ) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE_PERMISSION
            )
        } else {
            openSettings(activity)
        }
    }

    private fun openSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        runCatching { activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS) }
    }

    fun onSettingsResult() {
        Logger2.info(TAG, "back from the notification settings")
    }

    /** A refusal is remembered, so the next request opens the settings instead of a prompt the system no longer shows. */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE_PERMISSION) return
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        NotificationMMKVUtil.getMmkv().putBoolean(KEY_REFUSED, !granted)
        Logger2.info(TAG, "notification permission granted=$granted")
    }
}
