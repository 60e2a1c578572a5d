/*
 * Replaces AppUpdateManagerFactory.create with a shadow that returns a FakeAppUpdateManager, so
 * the app's update manager talks to Play's test fake instead of the Play Store. The test starts
 * the main process, turns on the update switch in RoomAppMMKV and opens MainActivity twice: the
 * first start must not show the update dialog and the second must. It then drives the fake through
 * acceptance, download start and completion, and waits for the install tip to appear anywhere in
 * the activity's view tree.
 */
package com.transsion.subroom.update

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.transsion.baselib.report.RoomActivityLifecycleCallbacks
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.startup.StartupManager
import com.transsion.subroom.R
import com.transsion.subroom.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.StandInServerRule
import standin.waitUntil

/** Plays the Play Store: the app's update manager is Play's own fake. */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        /**
         * Each test must set store before any activity is built, because create returns it as is
         * and reading an unset lateinit throws.
         */
        lateinit var store: FakeAppUpdateManager

        /**
         * JvmStatic makes create a real static method, matching the static factory method the
         * shadow replaces.
         */
        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = store
    }
}

/**
 * Listing the appupdate package in instrumentedPackages makes Robolectric instrument those library
 * classes so the shadow can take effect.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [ShadowAppUpdateManagerFactory::class],
    instrumentedPackages = ["com.google.android.play.core.appupdate"]
)
class GPUpdateManagerTest {
    @get:Rule
    val server = StandInServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aStartAfterTheFirstOffersTheUpdateAndADownloadedUpdateAsksToInstall() {
        StartupManager.getInstance().startMainProcess(app)
        // The callbacks are registered by hand because the test application is a plain Application
        // and does not register them itself.
        app.registerActivityLifecycleCallbacks(RoomActivityLifecycleCallbacks)
        RoomAppMMKV.getMMKV().putBoolean("app_update_switch", true)
        // The fake offers an update with available version code 2, of the flexible type.
        val store = FakeAppUpdateManager(app).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        ShadowAppUpdateManagerFactory.store = store

        // The first start only notes that it happened.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // This gives the first start 2 s to show the dialog wrongly. waitUntil returns either way,
        // and the next line requires that the dialog stayed hidden.
        waitUntil(2_000) { store.isConfirmationDialogVisible }
        assertFalse(store.isConfirmationDialogVisible)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { store.isConfirmationDialogVisible }
        assertTrue(store.isConfirmationDialogVisible)

        // These calls move the fake update through accepted, downloading and downloaded; the
        // install tip is checked after the last step.
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        val tip = app.getString(R.string.install_tip)
        waitUntil { texts(activity.window.decorView).contains(tip) }
        assertTrue(texts(activity.window.decorView).contains(tip))
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView; views that are
     * neither a TextView nor a ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
