/*
 * Exercises FlutterNovelRecordChannel's method handler directly, without an engine, against a
 * cleared app database. The call helper passes each MethodCall with a Result that stores the
 * reply, or the error code, and releases a latch. It then polls until the latch opens, because the
 * reply is delivered on the main thread. The test saves a reading position twice for one novel and
 * reads it back as a JSON string. It also checks that an unknown novel gives an object without the
 * position fields.
 */
package com.transsion.fluttersupport.channel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.galviza.flow.event.FlowEventConfig
import com.transsion.baselib.db.AppDatabase
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlutterNovelRecordChannelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun call(channel: FlutterNovelRecordChannel, method: String, args: String): Any? {
        val latch = CountDownLatch(1)
        var reply: Any? = null
        channel.methodCallHandler.onMethodCall(MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result; latch.countDown() }
            // An error stores its code as the reply, so a failed call surfaces as a mismatched
            // assertion instead of a wait that never ends.
            override fun error(code: String, message: String?, details: Any?) { reply = code; latch.countDown() }
            override fun notImplemented() { latch.countDown() }
        })
        // the reply comes on the main thread
        waitUntil { latch.count == 0L }
        return reply
    }

    @Test
    fun readingPositionIsStoredAndReadBackThenReplacedByTheNextSave() {
        Utils.init(app)
        FlowEventConfig.init(app)
        // Tables are cleared first so records left by other tests cannot answer readHistory.
        AppDatabase.getInstance(app).clearAllTables()
        val channel = FlutterNovelRecordChannel()
        val novel = "{\"title\":\"Book\",\"totalChapters\":40,\"novelType\":1}"
        call(channel, "addHistory", "{\"novelId\":\"n1\",\"novel\":$novel,\"currentChapterIndex\":3,\"currentPageIndex\":2,\"readingOffset\":0.5,\"readChapters\":\"1,2,3\",\"currentChapterId\":\"c3\"}")
        // The second save omits currentPageIndex and readingOffset, yet the read below returns
        // page 0. So a save replaces the whole record instead of merging fields into the earlier
        // one.
        call(channel, "addHistory", "{\"novelId\":\"n1\",\"novel\":$novel,\"currentChapterIndex\":4,\"readChapters\":\"1,2,3,4\",\"currentChapterId\":\"c4\"}")

        val reply = JSONObject(call(channel, "readHistory", "{\"novelId\":\"n1\"}") as String)
        assertEquals(4, reply.getInt("currentChapterIndex"))
        assertEquals(0, reply.getInt("currentPageIndex"))
        assertEquals("c4", reply.getString("currentChapterId"))
        assertEquals("n1", reply.getString("novelId"))

        val unknown = JSONObject(call(channel, "readHistory", "{\"novelId\":\"n2\"}") as String)
        assertFalse(unknown.has("currentChapterIndex"))
    }
}
