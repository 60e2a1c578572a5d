package com.transsion.subroom

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.startup.StartupManager
import hostconfig.HostProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Starts the app against the stand-in server and prints what the first screen shows, or how far
 * the start gets while parts are not built yet. Not a test (surefire skips the name); run with
 *   mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStart {

    @Test
    fun start() {
        val server = StandInServer.start(0, StandInServer.DATA_DIR)
        System.setProperty(HostProvider.API_URL_PROPERTY, server.url())
        System.setProperty(HostProvider.OPENSUBTITLES_URL_PROPERTY, server.url())
        println("stand-in server: ${server.url()}")
        try {
            val context = ApplicationProvider.getApplicationContext<Application>()
            val appClass = builtClass("com.transsion.subroom.app.SubRoomApp")
            if (appClass != null) {
                Instrumentation.newApplication(appClass, context.baseContext).onCreate()
                println("SubRoomApp.onCreate: done")
            } else {
                println("SubRoomApp: not built yet; running its StartupManager.startMainProcess")
                StartupManager.getInstance().startMainProcess(context)
            }
            val deadline = System.currentTimeMillis() + 5000
            while (ConfigManager.getInstance().getConfig("player_async") == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            println("remote config player_async: ${ConfigManager.getInstance().getConfig("player_async")?.value}")

            @Suppress("UNCHECKED_CAST")
            val main = builtClass("com.transsion.subroom.activity.MainActivity") as Class<out Activity>?
            if (main == null) {
                println("MainActivity: not built yet")
                return
            }
            val root = Robolectric.buildActivity(main).setup().get().window.decorView
            println("MainActivity shows: ${texts(root)}")
        } finally {
            System.clearProperty(HostProvider.API_URL_PROPERTY)
            server.stop()
        }
    }

    private fun builtClass(name: String) = runCatching { Class.forName(name) }.getOrNull()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
