package com.transsion.wrapperad;

/**
 * The id is set once in the static block, and the private constructor blocks instantiation.
 */
public final class R$attr {
  public static int xhg_mask_drawable;
  
  static {
    xhg_mask_drawable = 2130970304;
  }
  
  private R$attr() {}
}
