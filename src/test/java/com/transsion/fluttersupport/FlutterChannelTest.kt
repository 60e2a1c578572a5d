/*
 * Exercises the app's Flutter platform channels from the host side. Encoded MethodCalls are sent
 * on an engine's binary messenger, as Dart would send them, and the replies are checked. Covered
 * are the auto-unlock switch, the disk-space channel, downloads started and stopped through
 * download_action with events on download_event, network requests relayed to the rule's server,
 * and a rewarded ad opened through the common channel. Calls answered during send use call().
 * Asynchronous ones poll with waitUntil or awaitMain.
 */
package com.transsion.fluttersupport

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.transsion.fluttersupport.channel.AutoUnlockChannel
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import android.os.Environment
import com.blankj.utilcode.util.Utils
import com.transsion.base.download.awaitMain
import com.transsion.base.download.constant.DownloadState
import com.transsion.fluttersupport.channel.FlutterDownloadChannel
import io.flutter.plugin.common.EventChannel
import java.io.File
import org.json.JSONObject
import standin.StandInServer
import standin.StandInServerRule
import standin.waitUntil
import com.transsion.startup.StartupManager
import org.junit.Rule
import android.app.Activity
import android.os.Looper
import com.tornetra.mediation.ad.TVideoAd
import com.tornetra.mediation.config.TAdManager
import com.transsion.advertising.TranAdManager
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.fluttersupport.channel.FlutterCommonChannel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlutterChannelTest {
    /**
     * Serves the file the download test fetches and answers the network tests' config requests.
     */
    @get:Rule
    val server = StandInServerRule()

    /** Sends a call as the Dart side would and gives back what the app replied. */
    private fun FlutterEngine.call(channel: String, method: String, args: String?): Any? {
        // Starts as "no reply" and is read right after send returns, so only a handler that
        // answers during send is seen; one that never answers shows up as this string, not null.
        var reply: Any? = "no reply"
        dartExecutor.binaryMessenger.send(channel, MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    /** Sends a request on the network channel as the Dart side would and waits for the app's reply. */
    private fun networkRequest(args: JSONObject): Any? {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // Each request gets a fresh engine, with channels installed by registerChannels.
        val engine = FlutterEngine(app)
        FlutterChannelManager.registerChannels(engine)
        // Null means no answer yet, so waitUntil keeps polling until one of the three callbacks
        // has written.
        var reply: Any? = null
        engine.dartExecutor.binaryMessenger.send("com.yomobigroup.chat.network", MethodCall("request", args.toString()), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        waitUntil { reply != null }
        return reply
    }

    @Test
    fun autoUnlockSwitchSetFromFlutterIsReadBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // MMKV is initialised before the channel reads or writes the switch.
        MMKV.initialize(app)
        val engine = FlutterEngine(app)
        AutoUnlockChannel.register(engine)

        // get answers with the switch as JSON text, false before any set, and set replies with
        // null.
        assertEquals("{\"value\":false}", engine.call("com.yomobigroup.chat.auto_unlock", "get", null))
        assertEquals(null, engine.call("com.yomobigroup.chat.auto_unlock", "set", "{\"value\":true}"))
        assertEquals("{\"value\":true}", engine.call("com.yomobigroup.chat.auto_unlock", "get", null))
    }

    @Test
    fun everyEngineAnswersTheDiskSpaceChannel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 256)
        // 256 available blocks of 4096 bytes make 1,048,576 bytes, one MiB, so the expected 1.0
        // counts free space in megabytes from the available blocks; no channel registration is
        // done here.
        val engine = FlutterEngine(app)

        // 256 blocks of 4096 bytes free
        assertEquals(1.0, engine.call("disk_space_plus", "getFreeDiskSpace", null))
    }

    @Test
    fun aDownloadStartedFromFlutterReportsItsEventsCompletesAndIsRemovedOnStop() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        val engine = FlutterEngine(app)
        FlutterDownloadChannel.attachToEngine(engine)
        val events = mutableListOf<JSONObject>()
        // Listens before the download starts so no early event is missed; each event is a JSON
        // string with key, status and actionData.
        engine.dartExecutor.binaryMessenger.listen("com.yomobigroup.chat.download_event", null, object : EventChannel.EventSink {
            override fun success(event: Any?) { events += JSONObject(event.toString()) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = Unit
            override fun endOfStream() = Unit
        })
        val path = File(app.filesDir, "flutter/clip.wav").path
        // The URL points at the server's files/clip.wav, so the saved file can be compared by
        // length with the copy in StandInServer.DATA_DIR.
        val args = JSONObject().put("url", "${server.server.url()}/files/clip.wav").put("path", path)
            .put("extra", "{}").put("type", "video")
        // download_start replies at once with JSON carrying the key that tags every event of this
        // download.
        val key = JSONObject(engine.call("com.yomobigroup.chat.download_action", "download_start", args.toString()) as String).getString("key")

        awaitMain { events.any { it.getString("key") == key && it.getString("status") == DownloadState.COMPLETED.toString() } }
        // On the completed download, actionData carries the local path it was saved to.
        assertEquals(path, events.last { it.getString("key") == key }.getString("actionData"))
        assertEquals(File(StandInServer.DATA_DIR, "files/clip.wav").length(), File(path).length())

        // Stop removes the download.
        engine.call("com.yomobigroup.chat.download_action", "download_stop", JSONObject().put("key", key).put("type", "video").put("extra", "{}").toString())
        awaitMain { events.any { it.getString("key") == key && it.getString("status") == DownloadState.REMOVED.toString() } }
        // REMOVED must be the latest event for this key, so no later status follows the stop.
        assertEquals(DownloadState.REMOVED.toString(), events.last { it.getString("key") == key }.getString("status"))
    }

    @Test
    fun aRequestFromFlutterReachesTheServerWhateverTheCaseOfItsMethod() {
        // Lower-case method; a reply code of 0 shows the request reached the server with its host
        // parameter.
        val args = JSONObject().put("path", "/wefeed-short-bff/app/config").put("method", "get")
            .put("params", """{"host":"app.example"}""")
        val reply = networkRequest(args)
        assertEquals("0", JSONObject(reply as String).getString("code"))
    }

    @Test
    fun aGetRequestFromFlutterWithoutParamsIsAnswered() {
        // Upper-case GET with no params key still gets the server's answer back instead of a
        // channel error.
        val args = JSONObject().put("path", "/wefeed-short-bff/app/config").put("method", "GET")
        val reply = networkRequest(args)
        // the server's own answer: it asks for a host
        assertEquals("400", JSONObject(reply as String).getString("code"))
    }

    @Test
    fun aRewardedAdOpenedFromFlutterRepliesOnceWithItsReward() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        MMKV.initialize(app)
        // Clears the ad manager's stored values before this test runs.
        TranAdManager.mmkv.clearAll()
        TAdManager.init(app, TAdManager.AdConfigBuilder().setAppId("app").build())
        TranAdManager.setInitialized(true)
        Robolectric.buildActivity(Activity::class.java).setup()
        // The rewarded ad is loaded and the main looper run before the channel asks to open it.
        VideoV3AdManager.INSTANCE.load()
        shadowOf(Looper.getMainLooper()).idle()
        val engine = FlutterEngine(app)
        FlutterCommonChannel.registerWith(engine)

        val replies = mutableListOf<String>()
        // Granted before sending, so the opened ad ends with its reward; the finally block clears
        // it even if send throws, so the flag does not carry into other tests.
        TVideoAd.setRewardGrantedForTest(true)
        try {
            engine.dartExecutor.binaryMessenger.send("com.yomobigroup.chat.common", MethodCall("open_ad", null), object : MethodChannel.Result {
                override fun success(result: Any?) { replies += "success" }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies += "error $errorCode" }
                override fun notImplemented() { replies += "notImplemented" }
            })
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            TVideoAd.setRewardGrantedForTest(false)
        }
        // Exactly one success means the reward path replied once, with no second reply or error.
        assertEquals(listOf("success"), replies)
    }
}
