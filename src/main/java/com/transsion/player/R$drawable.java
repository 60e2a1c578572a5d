package com.transsion.player;

/**
 * ic_download is the icon DemoDownloadService uses in download progress notifications.
 */
public final class R$drawable {
    public static int ic_download = 2131231146;

    private R$drawable() {
    }
}
