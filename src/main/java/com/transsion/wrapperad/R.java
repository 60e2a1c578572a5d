package com.transsion.wrapperad;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * The id is set once in the static block, and the private constructor blocks instantiation.
     */
    public static final class attr {
      public static int xhg_mask_drawable;

      static {
        xhg_mask_drawable = 2130970304;
      }

      private attr() {}
    }

    /**
     * The id is set once in the static block, and the private constructor blocks instantiation.
     */
    public static final class drawable {
      public static int ad_shape_bg_activity;

      static {
        ad_shape_bg_activity = 2131230820;
      }

      private drawable() {}
    }

    /**
     * View ids for this module, set once in the static block below. The private constructor blocks
     * instantiation.
     */
    public static final class id {
      public static int adChoicesView;

      public static int adIcon;

      public static int ad_unit;

      public static int avatarLayout;

      public static int btnLoadInterstitialAd;

      public static int btnLoadVideoAd;

      public static int btnShowInterstitialAd;

      public static int btnShowNativeAd;

      public static int btnShowVideoAd;

      public static int call_to_action;

      public static int cardView;

      public static int clText;

      public static int cl_bottom;

      public static int cl_subject_res;

      public static int coverview;

      public static int coverviewMask;

      public static int flNativeAdContainer;

      public static int flRoot;

      public static int guideline;

      public static int ivAd;

      public static int ivShare;

      public static int iv_avatar;

      public static int lineView;

      public static int ll_title;

      public static int maskLayoutIcon;

      public static int maskView;

      public static int mask_ic;

      public static int native_ad_action;

      public static int native_ad_body;

      public static int native_ad_choices;

      public static int native_ad_des;

      public static int native_ad_icon;

      public static int native_ad_local_icon;

      public static int native_ad_media;

      public static int native_ad_store_mark_view;

      public static int native_ad_title;

      public static int progress_bar;

      public static int rlRoot;

      public static int store_mark_view;

      public static int tvComment;

      public static int tvLike;

      public static int v_subject_res_line;

      public static int view;

      public static int viewLiner;

      static {
        // Assignment order does not matter, because each field is written exactly once.
        btnLoadInterstitialAd = 2131362003;
        btnShowInterstitialAd = 2131362008;
        avatarLayout = 2131361957;
        ad_unit = 2131361921;
        progress_bar = 2131362988;
        native_ad_media = 2131362872;
        iv_avatar = 2131362541;
        call_to_action = 2131362046;
        tvComment = 2131363386;
        native_ad_body = 2131362867;
        clText = 2131362085;
        btnShowVideoAd = 2131362010;
        flRoot = 2131362310;
        ivShare = 2131362525;
        cl_bottom = 2131362087;
        coverviewMask = 2131362141;
        rlRoot = 2131363069;
        native_ad_choices = 2131362868;
        native_ad_title = 2131362874;
        guideline = 2131362372;
        maskLayoutIcon = 2131362789;
        coverview = 2131362140;
        v_subject_res_line = 2131363782;
        // Holds the same value as ll_title in com.transsion.web.R.id, so both names refer to one id.
        ll_title = 2131362746;
        btnShowNativeAd = 2131362009;
        native_ad_des = 2131362869;
        view = 2131363819;
        native_ad_action = 2131362866;
        flNativeAdContainer = 2131362307;
        adIcon = 2131361902;
        tvLike = 2131363408;
        cardView = 2131362050;
        maskView = 2131362790;
        native_ad_icon = 2131362870;
        cl_subject_res = 2131362097;
        native_ad_store_mark_view = 2131362873;
        ivAd = 2131362485;
        btnLoadVideoAd = 2131362004;
        lineView = 2131362693;
        store_mark_view = 2131363202;
        viewLiner = 2131363831;
        mask_ic = 2131362791;
        adChoicesView = 2131361897;
        native_ad_local_icon = 2131362871;
      }

      private id() {}
    }

    /**
     * Layout ids for this module, set once in the static block below. The private constructor blocks
     * instantiation.
     */
    public static final class layout {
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

      private layout() {}
    }

    /**
     * The ids are set once in the static block, and the private constructor blocks instantiation.
     */
    public static final class mipmap {
      public static int ad_volumeoff;

      public static int ad_volumeon;

      static {
        ad_volumeon = 2131623948;
        ad_volumeoff = 2131623947;
      }

      private mipmap() {}
    }

    /**
     * MaskLayout_xhg_mask_drawable is never assigned, so it stays 0, the index of the one entry in
     * MaskLayout.
     */
    public static final class styleable {
      public static int MaskLayout_xhg_mask_drawable;

      public static int[] MaskLayout;

      static {
        int[] arrayOfInt = new int[1];
        // The same value as R.attr.xhg_mask_drawable.
        arrayOfInt[0] = 2130970304;
        MaskLayout = arrayOfInt;
      }

      private styleable() {}
    }
}
