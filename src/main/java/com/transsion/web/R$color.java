package com.transsion.web;

/**
 * The id is set once in the static block, and the private constructor blocks instantiation.
 */
public final class R$color {
  public static int web_title_btn;
  
  static {
    web_title_btn = 2131100654;
  }
  
  private R$color() {}
}
