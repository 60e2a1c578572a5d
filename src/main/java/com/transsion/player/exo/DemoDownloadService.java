/*
 * Media download service. The base DownloadService runs downloads through the shared
 * DownloadManager from PlayerDownloads and can use a platform job scheduler to resume them. It
 * asks this class for progress notifications, which are built by the shared helper on the common
 * download channel.
 */
package com.transsion.player.exo;

import android.app.Notification;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.scheduler.PlatformScheduler;
import androidx.media3.exoplayer.scheduler.Scheduler;

import com.transsion.player.R;
import com.transsion.player.R;

import java.util.List;

@OptIn(markerClass = UnstableApi.class)
public class DemoDownloadService extends DownloadService {

    public DemoDownloadService() {
        // In the library, notification id 0 means no foreground notification.
        super(
                /* foregroundNotificationId= */ 0,
                /* foregroundNotificationUpdateInterval= */ 1000L,
                PlayerDownloads.DOWNLOAD_NOTIFICATION_CHANNEL_ID,
                R.string.exo_download_notification_channel_name,
                /* channelDescriptionResourceId= */ 0);
    }

    @Override
    public DownloadManager getDownloadManager() {
        DownloadManager downloadManager = PlayerDownloads.getDownloadManager(/* context= */ this);
        // Called only for its side effect, which creates and caches the shared notification
        // helper.
        PlayerDownloads.getNotificationHelper(/* context= */ this);
        return downloadManager;
    }

    @Override
    public Scheduler getScheduler() {
        // PlatformScheduler needs JobScheduler from API 21. Below that, no scheduler is used. Job
        // id 1 must not clash with other jobs in the app.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, /* jobId= */ 1) : null;
    }

    @Override
    public Notification getForegroundNotification(
            List<Download> downloads, int notMetRequirements) {
        // No tap intent and no extra message are set.
        return PlayerDownloads.getNotificationHelper(/* context= */ this)
                .buildProgressNotification(
                        this,
                        R.drawable.ic_download,
                        /* contentIntent= */ null,
                        /* message= */ null,
                        downloads,
                        notMetRequirements);
    }
}
