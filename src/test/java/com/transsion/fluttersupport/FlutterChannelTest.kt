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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlutterChannelTest {

    /** Sends a call as the Dart side would and gives back what the app replied. */
    private fun FlutterEngine.call(channel: String, method: String, args: String?): Any? {
        var reply: Any? = "no reply"
        dartExecutor.binaryMessenger.send(channel, MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        return reply
    }

    @Test
    fun autoUnlockSwitchSetFromFlutterIsReadBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MMKV.initialize(app)
        val engine = FlutterEngine(app)
        AutoUnlockChannel.register(engine)

        assertEquals("{\"value\":false}", engine.call("com.yomobigroup.chat.auto_unlock", "get", null))
        assertEquals(null, engine.call("com.yomobigroup.chat.auto_unlock", "set", "{\"value\":true}"))
        assertEquals("{\"value\":true}", engine.call("com.yomobigroup.chat.auto_unlock", "get", null))
    }

    @Test
    fun everyEngineAnswersTheDiskSpaceChannel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 256)
        val engine = FlutterEngine(app)

        // 256 blocks of 4096 bytes free
        assertEquals(1.0, engine.call("disk_space_plus", "getFreeDiskSpace", null))
    }
}
