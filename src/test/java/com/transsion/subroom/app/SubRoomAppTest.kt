/*
 * Builds a SubRoomApp by hand on the test application's base context, runs its onCreate, and
 * checks what that start leaves in process-wide singletons. The main-process test idles the main
 * looper in a polling loop until the remote config arrives and the ad SDK reports itself
 * initialised. It then loads every generated ARouter root table found on disk and resolves every
 * path they declare. The other-process test checks only that the start finishes and that the push
 * provider can still be found by type.
 */
package com.transsion.subroom.app

import android.app.ActivityManager
import android.app.Application
import android.app.Instrumentation
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baselib.config.ab.ConfigManager
import com.tornetra.mediation.config.TAdManager
import com.transsion.push.api.IPushProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.junit.Rule
import standin.StandInServerRule

/**
 * The start keeps process-wide state (the config request in flight, the route tables), so this
 * class asks for a sandbox of its own (the extra instrumented package makes Robolectric load the
 * app's classes afresh) rather than one where other tests have started the app already.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.transsion.subroom.app"])
class SubRoomAppTest {
    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Instrumentation.newApplication creates the app and attaches the given base context without
     * calling onCreate, so apply calls it. Reusing the test application's base context means the
     * app sees the same system services, such as the shadowed ActivityManager, that the test
     * configures.
     */
    private fun start(): SubRoomApp {
        val base = ApplicationProvider.getApplicationContext<Application>().baseContext
        return (Instrumentation.newApplication(SubRoomApp::class.java, base) as SubRoomApp).apply { onCreate() }
    }

    @Test
    fun mainProcessStartFetchesTheRemoteConfigStartsTheAdSdkAndRegistersEveryRouteTable() {
        // A device with 4 GB, above the ad SDK's low-memory gate.
        val memory = ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 }
        // The memory info is set before start(), so the start already sees 4 GB when it reads it.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
        assertTrue(start().isMainProcess())
        // Both waits share this deadline. The config wait gets up to 5 s, and the ad wait runs
        // until deadline + 5000, so it gets whatever the first wait left plus 5 s more.
        val deadline = System.currentTimeMillis() + 5000
        while (ConfigManager.getInstance().getConfig("player_async") == null && System.currentTimeMillis() < deadline) {
            // Idling runs the callbacks that background work has posted to the main looper, and
            // the short sleep gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The safe call turns a config that never arrived into null, so a timeout fails here as a
        // mismatch rather than a NullPointerException.
        assertEquals("false", ConfigManager.getInstance().getConfig("player_async")?.value)
        while (!TAdManager.isInitialized() && System.currentTimeMillis() < deadline + 5000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(TAdManager.isInitialized())
        // ARouter finds every route of every table in the build.
        val tables = File("src/main/java/com/alibaba/android/arouter/routes").list()!!
            .map { "com.alibaba.android.arouter.routes." + it.removeSuffix(".java") }
            .mapNotNull { runCatching { Class.forName(it) }.getOrNull() }
        // Table class names come from the file names in the generated routes source directory,
        // relative to the working directory, and mapNotNull drops any name Class.forName cannot
        // load. Only classes whose simple name contains $$Root$$ are roots, and each root's
        // loadInto fills a map of group name to group class.
        tables.filter { it.simpleName.contains("\$\$Root\$\$") }.forEach { root ->
            val groups = HashMap<String, Class<out IRouteGroup>>()
            @Suppress("UNCHECKED_CAST")
            root.getMethod("loadInto", Map::class.java).invoke(root.getDeclaredConstructor().newInstance(), groups)
            groups.values.forEach { group ->
                val routes = HashMap<String, RouteMeta>()
                // Each group class is instantiated and fills a path-to-RouteMeta map, which yields
                // every path the build declares.
                group.getDeclaredConstructor().newInstance().loadInto(routes)
                routes.keys.forEach { path ->
                    val postcard = ARouter.getInstance().build(path)
                    // completion fills in the postcard's destination from the tables the start
                    // registered. The assertion message is the path, so a failure names the route
                    // that did not resolve.
                    LogisticsCenter.completion(postcard)
                    assertNotNull(path, postcard.destination)
                }
            }
        }
        // The lookup is by interface type, not by path, so it also checks the provider index the
        // start registered.
        assertNotNull(ARouter.getInstance().navigation(IPushProvider::class.java))
    }

    @Test
    fun anotherProcessStartRunsToItsEnd() {
        // The process name is set before start() so the app's process check sees a name other than
        // the main one.
        ShadowApplication.setProcessName("com.transsion.subroom:push")
        val app = start()
        assertEquals(false, app.isMainProcess())
        // Even outside the main process, the start must leave the push provider resolvable by
        // type.
        assertNotNull(ARouter.getInstance().navigation(IPushProvider::class.java))
    }
}
