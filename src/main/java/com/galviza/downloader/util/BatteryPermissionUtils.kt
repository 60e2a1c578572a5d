package com.galviza.downloader.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.galviza.downloader.dialog.AuthorizationDialog
import com.tencent.mmkv.MMKV

/**
 * Asks once to exempt the app from battery optimisation, so downloads go on in the background.
 */
object BatteryPermissionUtils {
    private const val KEY_ASKED = "battery_permission_asked"
    private val mmkv: MMKV by lazy { MMKV.mmkvWithID("kv_download_battery") }

    @SuppressLint("BatteryLife")
    fun checkBatteryPermission(activity: Activity) {
        val power = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        if (power.isIgnoringBatteryOptimizations(activity.packageName) || mmkv.getBoolean(KEY_ASKED, false)) return
        // The authorization sheet explains the ask first; the system prompt opens on "allow".
        val manager = (activity as? FragmentActivity)?.supportFragmentManager
        if (manager == null) {
            onAuthorizationDialogShow()
            requestIgnoreBatteryOptimizations(activity)
            return
        }
        AuthorizationDialog.newInstance().apply {
            setClickCallback { requestIgnoreBatteryOptimizations(activity) }
        }.show(manager, "download_authorization")
    }

    @SuppressLint("BatteryLife")
    private fun requestIgnoreBatteryOptimizations(activity: Activity) {
        runCatching {
            activity.startActivity(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${activity.packageName}"))
            )
        }
    }

    /** The prompt counts as asked once it is shown. */
    fun onAuthorizationDialogShow() {
        mmkv.putBoolean(KEY_ASKED, true)
    }
}
