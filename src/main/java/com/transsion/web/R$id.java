package com.transsion.web;

/**
 * View ids for this module, set once in the static block. The private constructor blocks
 * instantiation.
 */
public final class R$id {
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
  
  private R$id() {}
}
