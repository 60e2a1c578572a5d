package com.transsion.subroom

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.subroom.activity.MainActivity
import hostconfig.HostProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runner.notification.RunNotifier
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Starts the app against the stand-in server as its host does: Robolectric creates the manifest's
 * application, SubRoomApp, whose activity callbacks then see the app's activities, and launches
 * MainActivity; prints what the first screen shows. Not a test (surefire skips the name); run with
 *   mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppStart.Runner::class)
class AppStart {

    /** Starts the stand-in server and points the app's API and subtitle search at it before the application is created. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun run(notifier: RunNotifier) {
            val server = StandInServer.start(0, StandInServer.DATA_DIR)
            System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
            System.setProperty(HostProvider.OPENSUBTITLES_URL_PROPERTY, server.url())
            println("stand-in server: ${server.url()}")
            try {
                super.run(notifier)
            } finally {
                System.clearProperty(HostProvider.API_URL_PROPERTY)
                System.clearProperty(HostProvider.OPENSUBTITLES_URL_PROPERTY)
                server.stop()
            }
        }
    }

    @Test
    fun start() {
        println("application: ${ApplicationProvider.getApplicationContext<Application>().javaClass.name}")
        // the manifest's startup provider, which a device creates and Robolectric does not
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val deadline = System.currentTimeMillis() + 5000
        while (ConfigManager.getInstance().getConfig("player_async") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("remote config player_async: ${ConfigManager.getInstance().getConfig("player_async")?.value}")
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        println("MainActivity shows: ${texts(root)}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
