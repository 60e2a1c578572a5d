package com.transsion.web;

/**
 * The ids are set once in the static block, and the private constructor blocks instantiation.
 */
public final class R$mipmap {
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
  
  private R$mipmap() {}
}
