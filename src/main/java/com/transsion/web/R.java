package com.transsion.web;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * The id is set once in the static block, and the private constructor blocks instantiation.
     */
    public static final class color {
      public static int web_title_btn;

      static {
        web_title_btn = 2131100654;
      }

      private color() {}
    }

    /**
     * The ids are set once in the static block, and the private constructor blocks instantiation.
     */
    public static final class drawable {
      public static int bg_sniffer_download;

      public static int indicator_shape;

      static {
        indicator_shape = 2131231248;
        bg_sniffer_download = 2131230921;
      }

      private drawable() {}
    }

    /**
     * View ids for this module, set once in the static block. The private constructor blocks
     * instantiation.
     */
    public static final class id {
      public static int container;

      public static int fl_web;

      public static int iv_back;

      public static int iv_close;

      public static int iv_right;

      public static int ll_title;

      public static int loading;

      public static int progress;

      public static int root;

      public static int share_list;

      public static int sniffer_view;

      public static int tool_bar;

      public static int tv_download;

      public static int tv_share;

      public static int tv_share_title;

      public static int tv_title;

      public static int tv_titleText;

      public static int view1;

      public static int view2;

      public static int view3;

      public static int web_include_loading;

      static {
        // Assignment order here does not matter. Each field is written exactly once.
        progress = 2131362986;
        web_include_loading = 2131363870;
        container = 2131362125;
        fl_web = 2131362337;
        ll_title = 2131362746;
        root = 2131363084;
        tv_share_title = 2131363641;
        iv_close = 2131362554;
        tv_share = 2131363640;
        iv_back = 2131362542;
        iv_right = 2131362620;
        tv_title = 2131363674;
        tv_titleText = 2131363675;
        loading = 2131362753;
        sniffer_view = 2131363167;
        tool_bar = 2131363334;
        tv_download = 2131363500;
        view1 = 2131363820;
        view2 = 2131363821;
        view3 = 2131363822;
        share_list = 2131363146;
      }

      private id() {}
    }

    /**
     * Layout ids for this module, set once in the static block. The class cannot be instantiated.
     */
    public static final class layout {
      public static int activity_web;

      public static int agentweb_error_page;

      public static int dialog_share;

      public static int fragment_web;

      public static int item_share;

      public static int view_sniffer_layout;

      public static int web_loading_default_layout;

      static {
        activity_web = 2131558486;
        agentweb_error_page = 2131558515;
        dialog_share = 2131558594;
        fragment_web = 2131558707;
        item_share = 2131558803;
        view_sniffer_layout = 2131559137;
        web_loading_default_layout = 2131559145;
      }

      private layout() {}
    }

    /**
     * The ids are set once in the static block, and the private constructor blocks instantiation.
     */
    public static final class mipmap {
      public static int ic_fab_download;

      public static int web_close;

      public static int web_ic_close;

      public static int web_ic_notice;

      static {
        ic_fab_download = 2131624014;
        web_close = 2131624247;
        web_ic_close = 2131624248;
        web_ic_notice = 2131624249;
      }

      private mipmap() {}
    }

    /**
     * String ids for this module, set once in the static block. The class cannot be instantiated.
     */
    public static final class string {
      public static int copy_link;

      public static int str_num_videos;

      public static int telegram;

      public static int web_app_not_exist;

      public static int web_copied;

      public static int whare_detault_title;

      public static int whatsapp;

      static {
        str_num_videos = 2131821609;
        copy_link = 2131820713;
        telegram = 2131821666;
        web_app_not_exist = 2131821748;
        web_copied = 2131821749;
        whare_detault_title = 2131821751;
        whatsapp = 2131821752;
      }

      private string() {}
    }

    /**
     * The id is set once in the static block, and the private constructor blocks instantiation.
     */
    public static final class style {
      public static int SheetDialog;

      static {
        SheetDialog = 2131886515;
      }

      private style() {}
    }
}
