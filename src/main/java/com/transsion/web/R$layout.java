package com.transsion.web;

/**
 * Layout ids for this module, set once in the static block. The class cannot be instantiated.
 */
public final class R$layout {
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
  
  private R$layout() {}
}
