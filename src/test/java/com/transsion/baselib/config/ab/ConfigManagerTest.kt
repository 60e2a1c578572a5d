/*
 * Checks that a config stored through ConfigManager.updateConfigs lands in ConfigMMKV as
 * ConfigBean JSON under its key. A reader going straight to ConfigMMKV and one going through
 * getConfig should then both see the same value.
 */
package com.transsion.baselib.config.ab

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigManagerTest {

    @Test
    fun updatedConfigIsReadAsRequestConfigReadsIt() {
        // MMKV has to be initialised before ConfigManager or ConfigMMKV touch their storage.
        MMKV.initialize(ApplicationProvider.getApplicationContext())

        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("clientLogsRetrieve", "true")))

        // RequestConfig reads this config straight from ConfigMMKV as ConfigBean JSON.
        val json = ConfigMMKV.getMMKV().getString("clientLogsRetrieve", "")
        assertEquals("true", GsonUtils.fromJson(json, ConfigBean::class.java).value)
        assertEquals("true", ConfigManager.getInstance().getConfig("clientLogsRetrieve")?.value)
    }
}
