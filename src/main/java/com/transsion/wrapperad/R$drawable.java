package com.transsion.wrapperad;

/**
 * The id is set once in the static block, and the private constructor blocks instantiation.
 */
public final class R$drawable {
  public static int ad_shape_bg_activity;
  
  static {
    ad_shape_bg_activity = 2131230820;
  }
  
  private R$drawable() {}
}
