package com.transsion.payment.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.transsion.payment.ui.activity.PaymentPanelActivity

/**
 * Process-wide helper that opens the payment panel and runs a caller's callback when that panel
 * closes.
 */
class PaymentUtils {

    // Invoked once when the payment panel activity is destroyed, with whether a purchase went through
    var onDismiss: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * Lazy singleton, so the lifecycle callbacks below are registered only once for the app.
         */
        @get:JvmName("instance")
        val instance by lazy { PaymentUtils() }

        fun getInstance(): PaymentUtils = instance
    }

    // The application whose activities are watched: the one that opens the panel.
    private var watchedApp: Application? = null

    private val panelWatcher = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        // Any destroyed PaymentPanelActivity fires this, except a recreation on
        // configuration change. Clearing afterwards makes each callback run at most once.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity is PaymentPanelActivity && !activity.isChangingConfigurations) {
                onDismiss?.invoke(activity.paid)
                onDismiss = null
            }
        }
    }

    init {
        watch(Utils.getApp())
    }

    private fun watch(app: Application) {
        if (app !== watchedApp) {
            watchedApp?.unregisterActivityLifecycleCallbacks(panelWatcher)
            watchedApp = app
            app.registerActivityLifecycleCallbacks(panelWatcher)
        }
    }

    fun startPaymentPanel(source : String? = "minitv_play",  onDismiss: ((Boolean) -> Unit)? = null) {
        // Replaces any earlier callback that has not fired yet. It is stored even when no activity
        // is found below, so it waits for the next panel to close.
        this.onDismiss = onDismiss
        val activity: Activity? = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        if (activity != null) {
            watch(activity.application)
            val intent = Intent(activity, PaymentPanelActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("source", source)
            activity.startActivityForResult(intent, 100)
        }
    }
}
