/*
 * Plays a downloaded series episode in LocalVideoDetailActivity from end to end. Two completed
 * downloads, plus two saved subtitles for the first one, are registered with the download manager.
 * The test then routes to the activity with the first download's path. It walks the subtitle
 * toggle, the chooser dialog, the online search, the sync delay panel and the episode strip in
 * sequence. Each step starts from the state the one before left, so the order matters. waitUntil
 * polls for asynchronous results such as the rendered subtitle text and toasts.
 */
package com.transsion.postdetail.ui.activity

import android.app.Application
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.postdetail.adapter.LocalVideoEpAdapter
import app.postdetail.adapter.SubtitleAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerImpl
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.postdetail.R
import com.transsion.postdetail.subtitle.dialog.SubtitleMainDialog2
import com.transsion.startup.StartupManager
import kotlinx.coroutines.runBlocking
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.download.SubtitleLanguageMapBean
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.shadows.ShadowToast
import standin.StandInServerRule
import toast.ToastFacade
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.waitUntil
import java.io.File
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalVideoDetailActivityTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun aDownloadedEpisodePlaysWithItsSubtitlesOffOnAnotherLanguageADelayAndTheNextEpisodeWithASearchedSubtitle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        // Toasts are initialised because a later step asserts the text of the latest toast.
        ToastFacade.init(app)
        // Both downloads point at this one copied file, so they differ only in their ids, names
        // and episode fields.
        val video = File(StandInServer.DATA_DIR, "files/clip.wav").copyTo(File(app.filesDir, "clip.wav"), true)
        // Writes a single cue covering the first minute, so its text shows from the start of
        // playback.
        fun srt(name: String, text: String) = File(app.filesDir, name).apply { writeText("1\n00:00:00,000 --> 00:01:00,000\n$text\n") }.path
        val manager = DownloadManagerImpl.getInstance()
        manager.update(DownloadBean(url = "http://localhost/clip.wav", subjectId = "s1", resourceId = "r1", name = "Clip", path = video.path, taskId = "clip", status = DownloadBean.STATUS_COMPLETED, isSeries = true, ep = 1, epName = "EP1"))
        // Same subjectId as the first download, and both are marked isSeries, which puts them in
        // one strip. The se and ep values here are what the later search uses.
        manager.update(DownloadBean(url = "http://localhost/clip2.wav", subjectId = "s1", resourceId = "r2", name = "Harbor Lights", path = video.path, taskId = "clip2", status = DownloadBean.STATUS_COMPLETED, isSeries = true, se = 1, ep = 2, epName = "EP2"))
        manager.saveSubtitle(SubtitleBean(key = "r1", resourceId = "r1", lan = "en", lanName = "English", name = "English", path = srt("en.srt", "Hello")))
        manager.saveSubtitle(SubtitleBean(key = "r1", resourceId = "r1", lan = "fr", lanName = "French", name = "French", path = srt("fr.srt", "Bonjour")))
        // Subtitles are saved asynchronously, so the activity is not opened until both are stored.
        waitUntil { runBlocking { (manager.getAllSubtitles() as List<*>).size } == 2 }
        // The languages the subtitle search asks for.
        val languages = AppDatabase.getInstance(app).subtitleLanguageMapDao()
        // Both rows end with true, marking English and French as languages the search requests.
        runBlocking { languages.insert(SubtitleLanguageMapBean("en", "eng", "English", true)); languages.insert(SubtitleLanguageMapBean("fr", "fre", "French", true)) }

        ARouter.getInstance().build("/video/detail").withString("extra_local_path", video.path)
            .withString("extra_resource_id", "r1").withString("extra_name", "Clip").navigation(app)
        // startedActivity takes the intent that the ARouter navigation started and builds the
        // activity from it.
        val activity = Robolectric.buildActivity(LocalVideoDetailActivity::class.java, startedActivity(app)).setup().get()
        val subtitle = activity.findViewById<SimpleSubtitleView>(R.id.vd_subtitle)
        waitUntil { subtitle.text.toString() == "Hello" }
        assertEquals("Clip", activity.findViewById<TextView>(R.id.vd_title).text.toString())
        assertEquals("Hello", subtitle.text.toString())

        // Off, then on again: with two downloaded subtitles the chooser opens.
        activity.findViewById<android.view.View>(R.id.iv_subtitle).performClick()
        // The first tap turns subtitles off: the view empties and the tip reads "Off".
        assertEquals("", subtitle.text.toString())
        assertEquals("Off", activity.findViewById<TextView>(R.id.tvSubtitleTip).text.toString())
        activity.findViewById<android.view.View>(R.id.iv_subtitle).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("fragment_subtitle_main_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("fragment_subtitle_main_dialog") as SubtitleMainDialog2
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_subtitle_list)
        val adapter = list.adapter as SubtitleAdapter
        // The chooser's list starts with an "Off" row, so position 2 is French.
        assertEquals(listOf("Off", "English", "French"), adapter.data.map { it.lanName })
        // Its download button searches subtitles for "Clip": none are found.
        dialog.requireView().findViewById<android.view.View>(R.id.tv_subtitle_download).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No subtitles found" }
        assertEquals("No subtitles found", ShadowToast.getTextOfLatestToast())
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 2)
        waitUntil { subtitle.text.toString() == "Bonjour" }
        assertEquals("Bonjour", subtitle.text.toString())
        // The choice is stored against the resource id as the resource id joined to the language.
        assertEquals("r1_fr", DownloadEsHelper.getInstance().getBean("r1")?.subtitleSelectId)

        // The sync panel: half a second later per press, or a typed delay in seconds.
        activity.findViewById<android.view.View>(R.id.iv_sync_adjust_plus).performClick()
        val french = adapter.data[2]
        // adapter.data[2] is the bean whose delay the panel edits; one plus press adds 500 ms.
        assertEquals(500L, french.delayDuration)
        // The typed value is in seconds, so -120 becomes -120000 ms. That shift moves the
        // one-minute cue away from the current position, so no text shows.
        activity.findViewById<EditText>(R.id.et_sync_adjust).apply { setText("-120") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(-120_000L, french.delayDuration)
        assertEquals("", subtitle.text.toString())
        // Resetting the delay to 0 leaves the French subtitle unshifted for the rest of the test.
        activity.findViewById<EditText>(R.id.et_sync_adjust).apply { setText("0") }.onEditorAction(EditorInfo.IME_ACTION_DONE)

        // The series' episode strip: a tap plays that episode.
        val strip = (activity.findViewById<android.view.View>(R.id.recycler_view) as RecyclerView).adapter as LocalVideoEpAdapter
        assertEquals(listOf("EP1", "EP2"), strip.data.map { it.epName })
        // Position 1 is EP2, so the title switches to that download's name.
        strip.getOnItemClickListener()!!.onItemClick(strip, list, 1)
        assertEquals("Harbor Lights", activity.findViewById<TextView>(R.id.vd_title).text.toString())

        // It has no subtitles yet: its chooser searches season 1 episode 2 of "Harbor Lights" in both languages; the pick is downloaded and shown at once.
        val tip = activity.findViewById<TextView>(R.id.tvSubtitleTip)
        // EP2 has no saved subtitles, so the tip settles on "Off".
        waitUntil { tip.text.toString() == "Off" }
        activity.findViewById<android.view.View>(R.id.iv_subtitle_setting).performClick()
        // The earlier dialog may still sit under the same tag, so the wait is for a different
        // instance that has its view.
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("fragment_subtitle_main_dialog") as SubtitleMainDialog2?)?.takeIf { it !== dialog }?.view != null }
        val chooser = activity.supportFragmentManager.findFragmentByTag("fragment_subtitle_main_dialog") as SubtitleMainDialog2
        chooser.requireView().findViewById<android.view.View>(R.id.tv_subtitle_download).performClick()
        waitUntil { chooser.requireView().findViewById<RecyclerView>(R.id.recycler_view) != null }
        val search = chooser.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val found = search.adapter as SubtitleAdapter
        // The search results also begin with the "Off" row; position 2 is the French result.
        assertEquals(listOf("Off", "English", "French"), found.data.map { it.lanName })
        found.getOnItemClickListener()!!.onItemClick(found, search, 2)
        waitUntil { subtitle.text.toString() == "La tempête arrive." }
        assertEquals("La tempête arrive.", subtitle.text.toString())
        assertEquals("On", tip.text.toString())
    }
}
