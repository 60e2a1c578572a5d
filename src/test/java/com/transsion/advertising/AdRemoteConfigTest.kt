/*
 * Follows one ad slot through its switches. The slot is off by default and turned on with a
 * placement by applyRemoteConfig. It is then turned off again through the global isOpenAdDisabled
 * flag, which overrides the slot's own setting.
 */
package com.transsion.advertising

import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import com.transsion.advertising.remote.VideoDetailPageRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdRemoteConfigTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Clearing the store drops remote config saved by earlier tests, so the slot starts from
        // its default.
        TranAdManager.mmkv.clearAll()
    }

    @After
    fun tearDown() {
        // The flag is global, so it is reset for tests that run later.
        TranAdManager.isOpenAdDisabled = false
    }

    @Test
    fun slotStaysOffUntilTheAdConfigTurnsItOnAndTheKillSwitchTurnsItOffAgain() {
        val videoDetail = VideoDetailPageRemoteConfig.getInstance()
        // isOff() answers "is this slot off".
        assertTrue(videoDetail.isOff())

        // The JSON turns the slot on and sets its placement unit under sk16.
        TranAdManager.applyRemoteConfig("""{"videoDetailOff":false,"sk16":"unit_16"}""")
        assertFalse(videoDetail.isOff())
        assertEquals("unit_16", videoDetail.getPlacement())

        TranAdManager.isOpenAdDisabled = true
        assertTrue(videoDetail.isOff())
    }
}
