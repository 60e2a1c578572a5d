/*
 * Tests two things in SubtitleSearchHelper. First, a language list from remote config is written
 * to the subtitle language table, with only the device's language marked for search. Second, a
 * download's name is turned into a search title. The class runs under the "fr" qualifier, which is
 * why French is the language expected to be in search.
 */
package com.transsion.postdetail.subtitle.helper

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "fr")
class SubtitleSearchHelperTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun languageListFromRemoteConfigSearchesTheDeviceLanguage() = runBlocking {
        Utils.init(app)
        MMKV.initialize(app)
        // Clearing every table first keeps rows left by earlier tests out of the count polled
        // below.
        val dao = AppDatabase.getInstance(app).apply { clearAllTables() }.subtitleLanguageMapDao()
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("subtitle_language",
            """[{"lan":"en","local":"eng","name":"English"},{"lan":"fr","local":"fre","name":"Français"}]""")))

        SubtitleSearchHelper.getInstanceLazy().updateLanguageList()
        val deadline = System.currentTimeMillis() + 5_000
        // The rows are written off the calling thread, so the table is polled every 20 ms for up
        // to five seconds.
        while (dao.getAll().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertEquals(mapOf("en" to false, "fr" to true), dao.getAll().associate { it.lan to it.inSearch })
        assertEquals("fre", dao.getAll().first { it.lan == "fr" }.lanIOS3)
    }

    @Test
    fun theSearchTitleBlanksTheCharactersAFileNameCannotHold() {
        val download = com.transsion.baselib.db.download.DownloadBean(name = "Movie/Name: Part_2 720P", resolution = 720)
        // "/", ":" and "_" each become a space, so ": " yields two spaces. "720P" is removed,
        // leaving the space before it.
        assertEquals("Movie Name  Part 2 ", SubtitleSearchHelper.getInstanceLazy().buildSearchTitle(download))
    }
}
