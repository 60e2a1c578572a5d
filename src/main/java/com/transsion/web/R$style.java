package com.transsion.web;

/**
 * The id is set once in the static block, and the private constructor blocks instantiation.
 */
public final class R$style {
  public static int SheetDialog;
  
  static {
    SheetDialog = 2131886515;
  }
  
  private R$style() {}
}
