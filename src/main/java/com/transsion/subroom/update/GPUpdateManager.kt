/*
 * Runs an in-app update through the Play Core app update API. checkAppUpdate creates the manager
 * and asks for update info. If an update is already downloaded, it shows a restart snackbar. If an
 * update is available, update type 0 is allowed and shouldShowUpdate passes, it starts the update
 * flow and stores the show time. The same call registers an install-state listener that shows the
 * snackbar once a download finishes.
 */
package com.transsion.subroom.update

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.baseui.activity.BaseCommonActivity
import com.transsion.subroom.R
import logging.Logger2

class GPUpdateManager {

    /**
     * Stays null until checkAppUpdate runs, so completeUpdate, register and unregister calls
     * before that do nothing. Each checkAppUpdate call replaces it with a new manager.
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Held in one field so that register and unregister pass the same listener object.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        onInstallStateChanged(state)}

    fun checkAppUpdate(activity: Activity) {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            Logger2.log(TAG, "start installStatus=${appUpdateInfo.installStatus()} available=${appUpdateInfo.updateAvailability()} allow=${appUpdateInfo.isUpdateTypeAllowed(0)}")
            // A finished download takes priority, so the user is offered the install instead of a
            // fresh prompt.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showInstallSnackbar()
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(0)) {
                if (shouldShowUpdate()) {
                    Logger2.log(TAG, "canShow")
                    LogViewWriter.reportShow("gp_update_dialog", "browse", HashMap())
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        0, activity, REQUEST_CODE_APP_UPDATE
                    )
                    // The time is stored right after the flow starts, so the next interval check
                    // counts from this prompt.
                    RoomAppMMKV.getMMKV().putLong("app_update_show_time", System.currentTimeMillis())
                }
            }
        }
        appUpdateInfoTask?.addOnFailureListener { exception ->
            Logger2.log(TAG, exception.message.toString())
        }
        // This is registered as soon as the query is started, without waiting for its result.
        registerInstallListener()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }


    private fun shouldShowUpdate(): Boolean {
        val appUpdateSwitch = RoomAppMMKV.getMMKV().getBoolean("app_update_switch", false)
        Logger2.log(TAG, "appUpdateSwitch=$appUpdateSwitch")
        // Every prompt is blocked unless the stored switch is on.
        if (!appUpdateSwitch) {
            return false
        }
        // On the first check with the switch on, only the first-start flag is cleared and no
        // prompt is shown.
        if (RoomAppMMKV.getMMKV().getBoolean("k_first_started", true)) {
            RoomAppMMKV.getMMKV().putBoolean("k_first_started", false)
            return false
        }
        // Compare whole days since the prompt was last shown
        val appUpdateShowTime = RoomAppMMKV.getMMKV().getLong("app_update_show_time", 0)
        val timestamp = appUpdateShowTime / TIME_MILLES_PER_DAY
        val appUpdateIntervalDays = RoomAppMMKV.getMMKV().getLong("app_update_interval_days", 0)
        val currentTimeMillis = System.currentTimeMillis()
        val currentDays = currentTimeMillis / TIME_MILLES_PER_DAY
        Logger2.log(TAG, "appUpdateIntervalDays=$appUpdateIntervalDays")
        // The comparison uses whole UTC days since the epoch. If the prompt was last shown on day
        // 19000 with an interval of 2, day 19003 passes (3 > 2) and day 19002 does not. A show
        // time of 0 counts every day since the epoch.
        return currentDays - timestamp > appUpdateIntervalDays
    }

    fun showInstallSnackbar() {
        val activity = RoomActivityLifecycleCallbacks.getCurrentActivity()
        // The snackbar needs the binding root as its anchor, so any other current activity gets no
        // snackbar.
        if (activity is BaseCommonActivity<*>) {
            val root: View = activity.binding.root
            val text = root.context.getString(R.string.install_update)
            val snackbar =
                Snackbar.make(root, root.context.getString(R.string.install_tip), Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(text) { view: View ->
                appUpdateManager?.completeUpdate()
            }
            // Tapping the snackbar body also completes the update. Only this path reports a click
            // event; the action button does not.
            snackbar.view.setOnClickListener { view: View ->
                val eventProps: MutableMap<String, Any> = HashMap()
                LogViewWriter.reportClick("gp_update_dialog", "click", eventProps)
                appUpdateManager?.completeUpdate()
            }
            snackbar.show()
        }
    }

    private fun registerInstallListener() {
        appUpdateManager?.registerListener(installStateListener)
    }

    fun unregisterInstallListener() {
        appUpdateManager?.unregisterListener(installStateListener)
    }

    private fun onInstallStateChanged(state: InstallState) {
        // Every other install status is ignored here.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar()
        }
    }

    companion object {
        /**
         * Passed to startUpdateFlowForResult. onActivityResult has an empty body, so the result of
         * the flow is not read.
         */
        private const val REQUEST_CODE_APP_UPDATE = 65281

        private const val TAG = "GPUpdateManager"

        private const val TIME_MILLES_PER_DAY = 86400000L
    }
}
