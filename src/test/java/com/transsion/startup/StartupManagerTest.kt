/*
 * Checks what StartupManager sets up when a process starts, each test calling the start itself in
 * a Robolectric sandbox. The main-process start registers ARouter's route tables, so the push
 * provider resolves to its launch target and every path the generated root tables name can be
 * completed. The same start sets Firebase Remote Config's minimum fetch interval. A start in any
 * other process sets WebView's data-directory suffix to that process's name, which the last test
 * fakes through the shadow ActivityManager before starting.
 */
package com.transsion.startup

import android.app.ActivityManager
import android.app.Application
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.transsion.push.api.IPushProvider
import com.transsion.subroom.deeplink.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StartupManagerTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun mainProcessStartFindsThePushRoute() {
        StartupManager.getInstance().startMainProcess(app)

        // The push provider is found through the app's route tables registered at start.
        val push = ARouter.getInstance().navigation(IPushProvider::class.java)
        assertEquals(DeepLinkHandler::class.java.name, push.getLaunchIntent(app).component?.className)
    }

    @Test
    fun everyRouteOfEveryGroupTheRootTablesNameIsFound() {
        StartupManager.getInstance().startMainProcess(app)
        // The relative path resolves against the working directory, so the test must run from the
        // module that holds the generated route sources; only root tables, whose names contain
        // $$Root$$, are kept.
        val roots = File("src/main/java/com/alibaba/android/arouter/routes").list()!!.filter { it.contains("\$\$Root\$\$") }
        val groups = HashMap<String, Class<out IRouteGroup>>()
        // Each root class is named by its file name without ".java", and its loadInto fills the
        // map with group name to group class.
        roots.forEach { (Class.forName("com.alibaba.android.arouter.routes." + it.removeSuffix(".java")).newInstance() as IRouteRoot).loadInto(groups) }
        // Each group class is instantiated and fills the map keyed by route path, so the keys are
        // every path the root tables reach.
        val paths = HashMap<String, RouteMeta>().also { routes -> groups.values.forEach { it.newInstance().loadInto(routes) } }.keys

        assertTrue(paths.containsAll(listOf("/main/tab", "/home/movie", "/shorts/detail", "/video/detail", "/post/detailapi")))
        // completion throws NoRouteFoundException for a path ARouter does not know
        paths.forEach { LogisticsCenter.completion(ARouter.getInstance().build(it)) }
    }

    @Test
    fun mainProcessStartFetchesTheFirebaseConfigAtMostHourly() {
        StartupManager.getInstance().startMainProcess(app)

        // 3600 seconds is one hour.
        assertEquals(3600L, FirebaseRemoteConfig.getInstance().configSettings.minimumFetchIntervalInSeconds)
    }

    @Test
    fun anotherProcessGetsAWebViewDataDirectoryOfItsOwn() {
        // Listing a process named packageName + ":push" under this test's own pid makes the start
        // see itself running in the push process.
        val process = ActivityManager.RunningAppProcessInfo("${app.packageName}:push", Process.myPid(), null)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
        val factory = Class.forName("android.webkit.WebViewFactory")
        // The suffix is a hidden static field, so it is read and reset by reflection.
        val suffix = factory.getDeclaredField("sDataDirectorySuffix").apply { isAccessible = true }
        try {
            StartupManager.getInstance().startOtherProcess(app)

            assertEquals("${app.packageName}:push", suffix.get(null))
        } finally {
            // Reset whatever the outcome, because the static field outlives this test.
            suffix.set(null, null)
        }
    }
}
