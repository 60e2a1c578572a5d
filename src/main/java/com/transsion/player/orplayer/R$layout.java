package com.transsion.player.orplayer;

/**
 * Android resource ids for layouts. Refer to them through this class instead of copying the
 * numbers.
 */
public final class R$layout {
    public static int player_music_notification_layout = 2131559030;
    public static int player_music_notification_v12_folded_layout = 2131559031;
    public static int player_music_notification_v12_unfolded_layout = 2131559032;

    private R$layout() {
    }
}
