package com.transsion.wrapperad;

/**
 * Layout ids for this module, set once in the static block below. The private constructor blocks
 * instantiation.
 */
public final class R$layout {
  public static int activity_ad_test;
  
  public static int activity_non_interstitial_ad;
  
  public static int activity_non_video;
  
  public static int activity_video;
  
  public static int banner_view_banner_ad;
  
  public static int native_adalysing_result_tips_dialog_ad_layout;
  
  public static int native_download_intercept_native_dialog_ad_layout;
  
  public static int native_download_tab_downloaded_empty_list_layout;
  
  public static int native_download_tab_downloaded_layout;
  
  public static int native_home_tab_apps_grid_layout;
  
  public static int native_home_tab_apps_linear_layout;
  
  public static int native_home_video_tab_page_layout;
  
  public static int native_local_video_land_native_layout;
  
  public static int native_local_video_lower_left_corner_native_layout;
  
  public static int native_local_video_middle_header_view_layout;
  
  public static int native_local_video_pause_native_layout;
  
  public static int native_profile_native_layout;
  
  public static int native_search_native_layout;
  
  public static int native_subject_detail_page_layout;
  
  public static int native_trending_native_layout;
  
  public static int native_video_detail_page_layout;
  
  static {
    // Assignment order does not matter, because each field is written exactly once.
    activity_video = 2131558484;
    activity_non_video = 2131558449;
    native_local_video_middle_header_view_layout = 2131558969;
    native_subject_detail_page_layout = 2131558973;
    banner_view_banner_ad = 2131558520;
    native_home_tab_apps_grid_layout = 2131558964;
    native_adalysing_result_tips_dialog_ad_layout = 2131558960;
    activity_non_interstitial_ad = 2131558448;
    native_local_video_lower_left_corner_native_layout = 2131558968;
    native_trending_native_layout = 2131558989;
    native_local_video_pause_native_layout = 2131558970;
    native_profile_native_layout = 2131558971;
    native_download_tab_downloaded_empty_list_layout = 2131558962;
    native_search_native_layout = 2131558972;
    native_local_video_land_native_layout = 2131558967;
    activity_ad_test = 2131558428;
    native_download_intercept_native_dialog_ad_layout = 2131558961;
    native_download_tab_downloaded_layout = 2131558963;
    native_home_video_tab_page_layout = 2131558966;
    native_home_tab_apps_linear_layout = 2131558965;
    native_video_detail_page_layout = 2131558990;
  }
  
  private R$layout() {}
}
