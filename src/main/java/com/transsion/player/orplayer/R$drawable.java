package com.transsion.player.orplayer;

/**
 * Android resource ids for drawables. Refer to them through this class instead of copying the
 * numbers.
 */
public final class R$drawable {
    public static int player_download_progress_drawable = 2131231366;

    private R$drawable() {
    }
}
