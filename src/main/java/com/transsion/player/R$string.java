package com.transsion.player;

/**
 * Name of the download notification channel, passed to the DownloadService constructor.
 */
public final class R$string {
    public static int exo_download_notification_channel_name = 2131820887;

    private R$string() {
    }
}
