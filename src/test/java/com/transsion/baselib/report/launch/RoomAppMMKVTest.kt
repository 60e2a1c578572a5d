/*
 * Checks that RoomAppMMKV writes to the MMKV instance with ID kv_app. The saved app_tab string is
 * read back through a separate MMKV.mmkvWithID handle, not through RoomAppMMKV.
 */
package com.transsion.baselib.report.launch

import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomAppMMKVTest {

    @Test
    fun valueSavedThroughRoomAppMMKVIsReadByANewInstance() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())

        RoomAppMMKV.getMMKV().putString("app_tab", "[{\"id\":1}]")

        assertEquals("[{\"id\":1}]", MMKV.mmkvWithID("kv_app").getString("app_tab", ""))
    }
}
