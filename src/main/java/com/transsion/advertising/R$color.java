package com.transsion.advertising;

/**
 * These fields are not final, so the compiler cannot inline them. Callers read the current value
 * at runtime.
 */
public final class R$color {
  public static int ad_bg_1 = 2131099675;

  public static int ad_bg_2 = 2131099676;

  public static int ad_line = 2131099678;

  public static int ad_module_02 = 2131099679;

  public static int black_50 = 2131099735;

  public static int color_111214 = 2131099831;

  public static int color_111214_0 = 2131099832;

  public static int module_01 = 2131100455;

  public static int text_ad_1 = 2131100609;

  public static int text_ad_2 = 2131100610;

  public static int video_ad_des = 2131100648;

  public static int video_ad_title = 2131100649;

  public static int white_20 = 2131100663;

  public static int white_40 = 2131100665;

  private R$color() {}
}
