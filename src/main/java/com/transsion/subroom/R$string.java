package com.transsion.subroom;

/**
 * String resource ids; values must match the built resources.
 */
public final class R$string {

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

    private R$string() {}
}
