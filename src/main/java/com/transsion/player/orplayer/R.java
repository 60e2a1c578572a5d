package com.transsion.player.orplayer;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * Android resource ids for drawables. Refer to them through this class instead of copying the
     * numbers.
     */
    public static final class drawable {
        public static int player_download_progress_drawable = 2131231366;

        private drawable() {
        }
    }

    /**
     * Android resource ids for views. Refer to them through this class instead of copying the numbers.
     */
    public static final class id {
        public static int ivClose = 2131362498;
        public static int ivCover = 2131362502;
        public static int ivLogo = 2131362514;
        public static int ivPlayPause = 2131362519;
        public static int lineView = 2131362693;
        public static int progress = 2131362986;
        public static int tvDuration = 2131363396;
        public static int tvTimeConsuming = 2131363446;
        public static int tvTitle = 2131363449;

        private id() {
        }
    }

    /**
     * Android resource ids for layouts. Refer to them through this class instead of copying the
     * numbers.
     */
    public static final class layout {
        public static int player_music_notification_layout = 2131559030;
        public static int player_music_notification_v12_folded_layout = 2131559031;
        public static int player_music_notification_v12_unfolded_layout = 2131559032;

        private layout() {
        }
    }

    /**
     * Android resource ids for mipmap images, covering the playback controls and notification icons.
     * Refer to them through this class instead of copying the numbers.
     */
    public static final class mipmap {
        public static int next = 2131624189;
        public static int pause = 2131624193;
        public static int play = 2131624194;
        public static int player_music_notification_close = 2131624202;
        public static int player_music_notification_pause_1 = 2131624203;
        public static int player_music_notification_pause_2 = 2131624204;
        public static int player_music_notification_play_1 = 2131624205;
        public static int player_music_notification_play_2 = 2131624206;
        public static int prev = 2131624224;

        private mipmap() {
        }
    }

    /**
     * Android resource id for a string. Refer to it through this class instead of copying the number.
     */
    public static final class string {
        public static int player_notification_name = 2131821307;

        private string() {
        }
    }
}
