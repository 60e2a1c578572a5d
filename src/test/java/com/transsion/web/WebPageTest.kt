/*
 * Tests the web module in four cases. The first opens an ad landing page through AdUtil into
 * WebActivity and checks which host gets invite data over the JavaScript bridge. The second serves
 * a preloaded zip from the cache through WebResourceInterceptorChain. The third covers the sniffer
 * button's visibility and label, and the fourth a cache miss. The chain helper builds a new
 * interceptor chain over a file-cache loader given a page url and a Glide loader; both cache tests
 * use it.
 */
package com.transsion.web

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.webcache.WebViewFileCacheLoader
import app.webcache.WebViewGlideLoader
import com.transsion.startup.StartupManager
import com.transsion.web.activity.WebActivity
import com.transsion.web.loader.cache.CacheUtil
import com.transsion.web.loader.cache.WebViewCacheConfigData
import com.transsion.web.widget.CustomWebView
import com.transsion.web.widget.SnifferFloatView
import com.transsion.wrapperad.util.AdUtil
import interceptor.WebResourceInterceptorChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.StandInServerRule
import standin.waitUntil
import com.transsion.web.api.WebJavascriptInterface
import java.io.File
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebPageTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val pageUrl = "https://h5.example/invite"

    /**
     * Builds a fresh chain on each call. The file-cache loader receives the page url, which
     * defaults to pageUrl.
     */
    private fun chain(url: String = pageUrl) = WebResourceInterceptorChain(app, listOf(WebViewFileCacheLoader(app, url), WebViewGlideLoader(app)))

    @Test
    fun anAdLandingPageOpensTheWebScreenOnItsUrlAndOnlyItsHostGetsTheInviteData() {
        StartupManager.getInstance().startOtherProcess(app)
        // ARouter starts once per JVM and keeps that test's application: point it at this one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        // openWebPage starts the screen by route, so the test next captures the intent that was
        // started rather than a running activity.
        AdUtil.openWebPage(pageUrl)

        val intent = startedActivity(app)
        // The route must resolve to WebActivity.
        assertEquals(WebActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The web view sits as the first child of fl_web, so it is reached by index and cast.
        val webView = activity.findViewById<ViewGroup>(R.id.fl_web).getChildAt(0) as CustomWebView
        // The shadow records the url passed to loadUrl, which shows the screen opened on the
        // landing page's url.
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)

        // The invite page asks for its invite data through the bridge; a page of another host gets none.
        val bridge = shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge") as WebJavascriptInterface
        // The second argument appears in the evaluated script, so waitUntil can tell this call's
        // answer from the later one.
        bridge.fissionInviteData("", "own")
        waitUntil { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("own") }
        // The answer for the invite page's own host includes the expected invite value.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("ZX98YW76"))
        // After the web view loads a url on another host, the same bridge call must answer without
        // that value.
        webView.loadUrl("https://other.example/page")
        bridge.fissionInviteData("", "other")
        waitUntil { shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("other") }
        assertFalse(shadowOf(webView).lastEvaluatedJavascript.contains("ZX98YW76"))
    }

    @Test
    fun aPreloadedZipAnswersThePageFromTheCache() {
        val server = StandInServer.start(0, StandInServer.DATA_DIR)
        try {
            val zipMd5 = "122a2928c152291dd0618917a8020ecf"
            // A page opened with a query (/web/web with url ...?from=flutter), preloaded under that url.
            val url = "$pageUrl?from=flutter"
            val activity = Robolectric.buildActivity(Activity::class.java).get()
            // preload registers a task in CacheUtil.tasks under the page url, including its query,
            // which is read back next.
            CacheUtil.preload(activity, WebViewCacheConfigData(url, server.url() + "/files/h5-invite.zip", zipMd5))
            val task = CacheUtil.tasks.getValue(url)
            val deadline = System.currentTimeMillis() + 10_000
            // The task's liveData receives the unpacked directory once the download and unzip
            // finish; polling gives up after 10 s.
            while (task.liveData.value == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // The zip must unpack so that invite/index.html sits under that directory.
            assertTrue(File(task.liveData.value, "invite/index.html").isFile)

            val chain = chain(url)
            // The cache answers for the exact url the zip was preloaded under.
            val page = chain.shouldInterceptRequest(url)
            assertNotNull(page)
            assertTrue(page!!.data.bufferedReader().readText().contains("Invite friends"))
            assertTrue(chain.isFromCache())
            // The chain reports the same MD5 that preload was given.
            assertEquals(zipMd5, chain.zipMd5)
            // Another path on the same host is intercepted as well.
            assertNotNull(chain.shouldInterceptRequest("https://h5.example/js/app.js"))
        } finally {
            // Stopped in finally, so the server does not outlive a failing test.
            server.stop()
        }
    }

    @Test
    fun theSnifferButtonShowsOnlyOnceVideosAreFound() {
        val sniffer = SnifferFloatView(app, Robolectric.buildAttributeSet().build())
        // A count of zero keeps the button hidden, while a positive count shows it with the count
        // in its label.
        sniffer.show(0)
        assertEquals(View.GONE, sniffer.visibility)
        sniffer.show(2)
        assertEquals(View.VISIBLE, sniffer.visibility)
        assertEquals("2 videos", sniffer.findViewById<TextView>(R.id.tv_download).text.toString())
    }

    @Test
    fun aPageNotInTheCacheGoesToTheNetwork() {
        // With nothing preloaded, the chain returns null, which leaves the WebView to fetch the
        // page itself.
        assertNull(chain().shouldInterceptRequest(pageUrl))
    }
}
