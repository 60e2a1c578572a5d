package com.transsion.postdetail.subtitle.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.transsion.baselib.config.ab.ConfigBean
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleLanguageMapBean
import com.transsion.postdetail.subtitle.fragment.SubtitleSearchKeyword
import com.transsion.startup.StartupManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServerRule
import standin.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubtitleDownloadViewModelTest {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun anEpisodeSearchFindsOpenSubtitlesRowsByKeywordSeasonEpisodeAndLanguage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        ConfigManager.getInstance().updateConfigs(listOf(ConfigBean("subtitle_search_opensub", "true")))
        val viewModel = SubtitleDownloadViewModel()
        viewModel.searchSubtitleList(
            SubtitleSearchKeyword("Harbor Lights", 1, 2), "en",
            listOf(SubtitleLanguageMapBean("en", "eng", "English", true)), DownloadBean(name = "Harbor Lights", isSeries = true)
        )
        waitUntil { viewModel.searchResult.value != null }
        assertEquals(listOf("Harbor.Lights.S01E02.en.srt"), viewModel.searchResult.value?.items?.map { it.name })
        assertEquals("${server.server.url()}/files/harbor-lights-s01e02.en.srt", viewModel.searchResult.value?.items?.single()?.url)
    }
}
