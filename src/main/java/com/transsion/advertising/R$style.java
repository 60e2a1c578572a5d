package com.transsion.advertising;

public final class R$style {
  /**
   * These are style resource ids. Being non-final, they are read at runtime.
   */
  public static int circle_style = 2131887207;

  public static int robot_medium = 2131887232;

  public static int roundStyle_4 = 2131887238;

  private R$style() {}
}
