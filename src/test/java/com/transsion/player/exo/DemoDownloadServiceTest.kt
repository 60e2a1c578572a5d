/*
 * Checks that DemoDownloadService, started with a media3 add-download intent, fetches a file from
 * the rule's StandInServer into PlayerDownloads' download cache. The test waits until the download
 * index reports the request as completed. It then compares the cached byte count with the size of
 * the served file on disk.
 */
package com.transsion.player.exo

import android.app.Application
import android.net.Uri
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.StandInServerRule
import standin.waitUntil
import java.io.File
import standin.grantInternet

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DemoDownloadServiceTest {
    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun anAddDownloadIntentFetchesTheFileIntoTheDownloadCache() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        // The download manager waits for a validated network, as on a device.
        grantInternet(app)
        // The URL's path under /files matches the file under StandInServer.DATA_DIR that the final
        // assertion measures.
        val url = standIn.server.url() + "/files/short-tv-1-ep-1.mp4"
        val intent = DownloadService.buildAddDownloadIntent(
            app, DemoDownloadService::class.java, DownloadRequest.Builder(url, Uri.parse(url)).build(), false)

        // create() then startCommand delivers the intent, with flags 0 and start id 1.
        Robolectric.buildService(DemoDownloadService::class.java, intent).create().startCommand(0, 1)
        val downloads = PlayerDownloads.getDownloadManager(app).downloadIndex
        // getDownload gives null until the request has been added to the index, so the safe call
        // keeps the wait going.
        waitUntil { downloads.getDownload(url)?.state == Download.STATE_COMPLETED }

        assertEquals(Download.STATE_COMPLETED, downloads.getDownload(url)?.state)
        // A length of -1 asks for the cached bytes from offset 0 to the end.
        assertEquals(File(StandInServer.DATA_DIR, "files/short-tv-1-ep-1.mp4").length(),
            PlayerDownloads.getDownloadCache(app).getCachedBytes(url, 0, -1))
    }
}
