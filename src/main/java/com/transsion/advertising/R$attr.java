package com.transsion.advertising;

public final class R$attr {
  /**
   * This is the attribute id of the mask drawable. It holds the same value as the single entry in
   * R$styleable.MaskLayout.
   */
  public static int xhg_mask_drawable = 2130970304;

  private R$attr() {}
}
