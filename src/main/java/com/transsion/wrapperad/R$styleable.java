package com.transsion.wrapperad;

/**
 * MaskLayout_xhg_mask_drawable is never assigned, so it stays 0, the index of the one entry in
 * MaskLayout.
 */
public final class R$styleable {
  public static int MaskLayout_xhg_mask_drawable;
  
  public static int[] MaskLayout;
  
  static {
    int[] arrayOfInt = new int[1];
    // The same value as R$attr.xhg_mask_drawable.
    arrayOfInt[0] = 2130970304;
    MaskLayout = arrayOfInt;
  }
  
  private R$styleable() {}
}
