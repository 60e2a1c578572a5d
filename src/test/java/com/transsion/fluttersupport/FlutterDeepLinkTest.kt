package com.transsion.fluttersupport

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import boost.FlutterBoost
import boost.OpenOptions
import com.transsion.fluttersupport.activity.ComicsDetailActivity
import com.transsion.fluttersupport.activity.FlutterRouterActivity
import com.transsion.fluttersupport.activity.NovelDetailActivity
import com.alibaba.android.arouter.launcher.ARouter
import deeplink.DeeplinkHelper
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlutterDeepLinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        StartupManager.getInstance().startOtherProcess(app)
        FlutterBoost.instance().init(app, RouteNavigator()) {}
    }

    /** An app link, routed as DeepLinkHandler routes a push's or the browser's. */
    private fun openLink(route: String): FlutterRouterActivity {
        // The route is pasted into the query unencoded, so an & inside it splits off a further
        // query parameter: /book/detail&novelType=1 yields route=/book/detail plus a separate
        // novelType=1.
        val link = Uri.parse("example://app.example?type=/flutter/flutter&route=$route")
        ARouter.getInstance().build(DeeplinkHelper.convert(link)).navigation(app)
        val intent = startedActivity(app)
        return Robolectric.buildActivity(FlutterRouterActivity::class.java, intent).create().get()
    }

    @Test
    fun linkToAWhitelistedRouteOpensItsFlutterHost() {
        // A novel's link carries novelType as text.
        openLink("/book/detail&novelType=1")
        assertEquals(NovelDetailActivity::class.java.name, startedActivity(app).component?.className)

        // The same route without novelType lands on ComicsDetailActivity instead of
        // NovelDetailActivity, so novelType alone decides between the two hosts.
        val router = openLink("/book/detail")

        val started = startedActivity(app)
        assertEquals(ComicsDetailActivity::class.java.name, started.component?.className)
        // The router only dispatches: it finishes after starting a host, and the next test shows
        // it also finishes when it starts nothing.
        assertTrue(router.isFinishing)
        val host = Robolectric.buildActivity(ComicsDetailActivity::class.java, started).setup().get()
        assertEquals("/book/detail", host.url)
        // the host's see-through status bar
        assertEquals(0x01FFFFFF, host.window.statusBarColor)
    }

    @Test
    fun linkToARouteOffTheWhitelistOpensNothing() {
        val router = openLink("/wallet")

        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(router.isFinishing)
    }

    @Test
    fun nativePageOpenedFromFlutterGetsItsArguments() {
        // openNative is called directly, as the Flutter side would call it, with the route and a
        // flag in the arguments map; the asserts expect each map entry to arrive as an Intent
        // extra under the same key.
        val options = OpenOptions.Builder().path("/flutter/flutter").arguments(mapOf("route" to "/profile", "fromFlutter" to true)).build()
        RouteNavigator().openNative(options)

        val started = startedActivity(app)
        assertEquals(FlutterRouterActivity::class.java.name, started.component?.className)
        assertEquals("/profile", started.getStringExtra("route"))
        assertTrue(started.getBooleanExtra("fromFlutter", false))
    }
}
