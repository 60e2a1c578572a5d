package com.transsion.web;

/**
 * The ids are set once in the static block, and the private constructor blocks instantiation.
 */
public final class R$drawable {
  public static int bg_sniffer_download;
  
  public static int indicator_shape;
  
  static {
    indicator_shape = 2131231248;
    bg_sniffer_download = 2131230921;
  }
  
  private R$drawable() {}
}
