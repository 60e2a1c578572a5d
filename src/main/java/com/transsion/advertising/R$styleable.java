package com.transsion.advertising;

public final class R$styleable {
  /**
   * Attribute ids passed to obtainStyledAttributes. The order must match the index constants
   * below.
   */
  public static int[] MaskLayout = new int[]{2130970304};

  /**
   * Index of xhg_mask_drawable within the MaskLayout array, here position 0.
   */
  public static int MaskLayout_xhg_mask_drawable = 0x00000000;

  private R$styleable() {}
}
