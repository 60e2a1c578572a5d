package com.transsion.advertising;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    public static final class attr {
      /**
       * This is the attribute id of the mask drawable. It holds the same value as the single entry in
       * R.styleable.MaskLayout.
       */
      public static int xhg_mask_drawable = 2130970304;

      private attr() {}
    }

    /**
     * These fields are not final, so the compiler cannot inline them. Callers read the current value
     * at runtime.
     */
    public static final class color {
      public static int ad_bg_1 = 2131099675;

      public static int ad_bg_2 = 2131099676;

      public static int ad_line = 2131099678;

      public static int ad_module_02 = 2131099679;

      public static int black_50 = 2131099735;

      public static int color_111214 = 2131099831;

      public static int color_111214_0 = 2131099832;

      public static int module_01 = 2131100455;

      public static int text_ad_1 = 2131100609;

      public static int text_ad_2 = 2131100610;

      public static int video_ad_des = 2131100648;

      public static int video_ad_title = 2131100649;

      public static int white_20 = 2131100663;

      public static int white_40 = 2131100665;

      private color() {}
    }

    /**
     * Drawable resource ids are read at runtime because the fields are non-final. Pass them to
     * resource lookups, never compare them across builds.
     */
    public static final class drawable {
      public static int ad_shape_bg_activity = 2131230820;

      public static int ad_shape_bg_bg_ad = 2131230821;

      public static int ad_shape_btn_bg = 2131230822;

      public static int ad_shape_btn_download_bg = 2131230823;

      public static int ad_shape_circle = 2131230824;

      public static int ad_shape_dp_2_black_trans_50 = 2131230825;

      public static int ad_shape_dp_4 = 2131230826;

      public static int ad_shape_dp_8 = 2131230827;

      public static int ad_shape_dp_8_bg_1 = 2131230828;

      public static int ad_shape_dp_8_bg_2 = 2131230829;

      public static int ad_shape_imm_video_subject_bg = 2131230830;

      public static int banner_gradient = 2131230840;

      public static int progress_bg = 2131231463;

      private drawable() {}
    }

    /**
     * View ids for findViewById. A layout that does not declare the matching id makes that lookup
     * return null. Values are distinct within this class.
     */
    public static final class id {
      public static int adChoicesView = 2131361897;

      public static int adIcon = 2131361902;

      public static int ad_unit = 2131361921;

      public static int avatarLayout = 2131361957;

      public static int call_to_action = 2131362046;

      public static int cardView = 2131362050;

      public static int clText = 2131362085;

      public static int cl_bottom = 2131362087;

      public static int cl_subject_res = 2131362097;

      public static int coverview = 2131362140;

      public static int coverviewMask = 2131362141;

      public static int guideline = 2131362372;

      public static int ivShare = 2131362525;

      public static int iv_avatar = 2131362541;

      public static int lineView = 2131362693;

      public static int ll_title = 2131362746;

      public static int maskLayoutIcon = 2131362789;

      public static int maskView = 2131362790;

      public static int mask_ic = 2131362791;

      public static int native_ad_action = 2131362866;

      public static int native_ad_body = 2131362867;

      public static int native_ad_choices = 2131362868;

      public static int native_ad_des = 2131362869;

      public static int native_ad_icon = 2131362870;

      public static int native_ad_local_icon = 2131362871;

      public static int native_ad_media = 2131362872;

      public static int native_ad_store_mark_view = 2131362873;

      public static int native_ad_title = 2131362874;

      public static int progress_bar = 2131362988;

      public static int store_mark_view = 2131363202;

      public static int tvComment = 2131363386;

      public static int tvLike = 2131363408;

      public static int v_subject_res_line = 2131363782;

      public static int view = 2131363819;

      public static int viewLiner = 2131363831;

      private id() {}
    }

    /**
     * Layout resource ids are passed to an inflater. The fields are non-final, so changing a value
     * here affects every caller without recompiling them.
     */
    public static final class layout {
      public static int adalysing_result_tips_dialog_ad_layout = 2131558487;

      public static int download_tab_downloaded_empty_list_layout = 2131558615;

      public static int download_tab_downloaded_layout = 2131558616;

      public static int home_tab_apps_grid_layout = 2131558720;

      public static int home_tab_apps_linear_layout = 2131558721;

      public static int home_video_tab_page_layout = 2131558722;

      public static int local_video_land_native_layout = 2131558891;

      public static int local_video_lower_left_corner_native_layout = 2131558892;

      public static int local_video_middle_header_view_layout = 2131558893;

      public static int local_video_pause_native_layout = 2131558895;

      public static int profile_native_layout = 2131559054;

      public static int search_native_layout = 2131559069;

      public static int subject_detail_page_layout = 2131559076;

      public static int trending_native_layout = 2131559099;

      public static int video_detail_page_layout = 2131559113;

      public static int view_banner_ad = 2131559114;

      private layout() {}
    }

    /**
     * Mipmap resource ids are read at runtime because the fields are non-final. Each value is distinct
     * within this class.
     */
    public static final class mipmap {
      public static int ad_close = 2131623936;

      public static int ad_ic_avatar = 2131623937;

      public static int ad_ic_video_comment = 2131623938;

      public static int ad_ic_video_like = 2131623939;

      public static int ad_ic_video_share = 2131623940;

      public static int ad_icon_1 = 2131623941;

      public static int ad_icon_2 = 2131623942;

      public static int ad_icon_3 = 2131623943;

      public static int ad_icon_4 = 2131623944;

      public static int ad_icon_download_green = 2131623945;

      public static int ad_icon_download_whit = 2131623946;

      public static int ic_close = 2131623992;

      public static int launch_logo = 2131624125;

      public static int launch_tips = 2131624126;

      private mipmap() {}
    }

    public static final class style {
      /**
       * These are style resource ids. Being non-final, they are read at runtime.
       */
      public static int circle_style = 2131887207;

      public static int robot_medium = 2131887232;

      public static int roundStyle_4 = 2131887238;

      private style() {}
    }

    public static final class styleable {
      /**
       * Attribute ids passed to obtainStyledAttributes. The order must match the index constants
       * below.
       */
      public static int[] MaskLayout = new int[]{2130970304};

      /**
       * Index of xhg_mask_drawable within the MaskLayout array, here position 0.
       */
      public static int MaskLayout_xhg_mask_drawable = 0x00000000;

      private styleable() {}
    }
}
