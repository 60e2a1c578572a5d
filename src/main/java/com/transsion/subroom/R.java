package com.transsion.subroom;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * Color resource ids for this module; values must match the built resources.
     */
    public static final class color {

        public static int black = 2131099728;
        public static int purple_200 = 2131100551;
        public static int purple_500 = 2131100552;
        public static int purple_700 = 2131100553;
        public static int selector_tab_text_color = 2131100570;
        public static int teal_200 = 2131100595;
        public static int teal_700 = 2131100596;
        public static int white = 2131100658;

        private color() {}
    }

    /**
     * Dimension resource id; the value must match the built resources.
     */
    public static final class dimen {

        public static int fab_margin = 2131165408;

        private dimen() {}
    }

    /**
     * Drawable resource ids, sorted by name. Values must match the built resources, or a lookup
     * resolves to another drawable or none.
     */
    public static final class drawable {

        public static int background_launcher = 2131230839;

        public static int bg_guide_no_network = 2131230868;
        public static int bg_guide_setting = 2131230869;
        public static int flutter_launch_background = 2131231096;
        public static int guide_selected_dot = 2131231099;
        public static int guide_unselected_dot = 2131231100;
        public static int selector_tab_for_you = 2131231496;
        public static int selector_tab_home = 2131231497;
        public static int selector_tab_me = 2131231498;
        public static int selector_tab_my_list = 2131231499;
        public static int selector_user_prefer_btn_bg = 2131231500;
        public static int selector_user_prefer_btn_text = 2131231501;
        public static int selector_user_prefer_item_bg = 2131231502;
        public static int selector_user_prefer_item_text = 2131231503;
        public static int shape_launch_less_12_top = 2131231519;
        public static int shape_user_prefer_btn_bg = 2131231526;
        public static int shape_user_prefer_btn_bg_selected = 2131231527;
        public static int shape_user_prefer_item_bg_unselected = 2131231528;
        public static int space_user_perfer_decoration = 2131231532;
        public static int transparent_from_0_100 = 2131231555;

        private drawable() {}
    }

    /**
     * View ids for this module's layouts. Each value must equal the built id, or findViewById binds
     * the wrong view or none.
     */
    public static final class id {

        public static int bg_transparent = 2131361974;

        public static int btn_continue = 2131362017;
        public static int btn_skip = 2131362038;
        public static int center = 2131362057;
        public static int container = 2131362125;

        public static int divider = 2131362173;
        public static int fl_content = 2131362318;
        public static int guide_desc = 2131362368;
        public static int guide_image = 2131362369;
        public static int guide_title = 2131362371;
        public static int indicator = 2131362433;
        public static int iv_download_fail = 2131362565;
        public static int ll_no_network = 2131362728;
        public static int no_network_tip = 2131362896;
        public static int splashAd = 2131363178;
        /**
         * tab_bottom here is a view id, distinct from the layout of the same name.
         */
        public static int tab_bottom = 2131363276;
        public static int tab_tv_title = 2131363279;
        public static int tab_v_guide = 2131363280;
        public static int tv_call = 2131363478;
        public static int tv_download_status = 2131363504;
        public static int tv_perfer = 2131363585;
        public static int tv_red_tips = 2131363611;
        public static int tv_setting = 2131363638;
        public static int tv_tab = 2131363663;
        public static int v_download_tips = 2131363755;
        public static int view_pager = 2131363847;

        private id() {}
    }

    /**
     * Layout resource ids. tab_bottom here differs from the view id with that name.
     */
    public static final class layout {

        public static int activity_guide = 2131558442;
        public static int activity_main = 2131558446;
        public static int activity_not_available = 2131558450;
        public static int activity_splash = 2131558468;
        public static int fragment_guide = 2131558660;
        public static int fragment_user_prefer = 2131558706;
        public static int item_user_prefer = 2131558821;
        public static int tab_bottom = 2131559078;

        private layout() {}
    }

    /**
     * Mipmap ids. Each tab icon has a plain and a _selected variant, and some also have _white.
     */
    public static final class mipmap {

        public static int ic_tab_for_you = 2131624088;
        public static int ic_tab_for_you_selected = 2131624089;
        public static int ic_tab_home = 2131624090;
        public static int ic_tab_home_selected = 2131624091;
        public static int ic_tab_home_white = 2131624092;
        public static int ic_tab_me = 2131624093;
        public static int ic_tab_me_selected = 2131624094;
        public static int ic_tab_my_list = 2131624095;
        public static int ic_tab_my_list_selected = 2131624096;
        public static int ic_tab_my_list_white = 2131624097;
        public static int launch_less_12 = 2131624124;
        public static int launch_logo = 2131624125;
        public static int launch_tips = 2131624126;

        private mipmap() {}
    }

    /**
     * String resource ids; values must match the built resources.
     */
    public static final class string {

        public static int asset_statements = 2131820595;
        public static int bottom_tab_group = 2131820617;
        public static int bottom_tab_home = 2131820618;
        public static int bottom_tab_me = 2131820619;
        public static int bottom_tab_tips_hot = 2131820620;
        public static int choose_at_least_one = 2131820647;
        public static int choose_up_to_5 = 2131820649;
        public static int com_crashlytics_android_build_id = 2131820667;
        public static int default_web_client_id = 2131820728;
        public static int gcm_defaultSenderId = 2131820954;
        public static int get_started = 2131820956;

        public static int google_api_key = 2131820958;
        public static int google_app_id = 2131820959;
        public static int google_crash_reporting_api_key = 2131820961;

        public static int google_storage_bucket = 2131820962;

        public static int guide_desc1 = 2131820965;

        public static int guide_desc2 = 2131820966;

        public static int guide_title1 = 2131820971;

        public static int guide_title2 = 2131820972;
        public static int in_current_region = 2131820992;
        public static int install_tip = 2131820998;
        public static int install_update = 2131820999;
        public static int not_available = 2131821230;
        public static int project_id = 2131821409;

        public static int skip = 2131821549;
        public static int to_main = 2131821698;
        public static int user_perfer_skip = 2131821718;
        public static int user_perfer_sub_title = 2131821719;
        public static int user_perfer_submit = 2131821720;
        public static int user_perfer_title = 2131821721;

        private string() {}
    }

    /**
     * Style ids. Dots in style names become underscores, e.g. Theme.Subroom.NoActionBar is
     * Theme_Subroom_NoActionBar.
     */
    public static final class style {

        public static int AppTheme_AppStart = 2131886092;

        public static int AppTheme_AppStart_Compat = 2131886093;
        public static int Theme_Subroom = 2131886744;
        public static int Theme_Subroom_NoActionBar = 2131886745;
        public static int Theme_Subroom_NoActionBarAd = 2131886746;
        public static int ThemeTrans = 2131886845;
        public static int ThemeTransHot = 2131886846;
        public static int activityAnimation = 2131887201;

        private style() {}
    }
}
