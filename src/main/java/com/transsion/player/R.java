package com.transsion.player;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * ic_download is the icon DemoDownloadService uses in download progress notifications.
     */
    public static final class drawable {
        public static int ic_download = 2131231146;

        private drawable() {
        }
    }

    /**
     * Name of the download notification channel, passed to the DownloadService constructor.
     */
    public static final class string {
        public static int exo_download_notification_channel_name = 2131820887;

        private string() {
        }
    }
}
