package com.transsion.player.orplayer;

/**
 * Android resource id for a string. Refer to it through this class instead of copying the number.
 */
public final class R$string {
    public static int player_notification_name = 2131821307;

    private R$string() {
    }
}
