package com.transsion.advertising;

/**
 * Drawable resource ids are read at runtime because the fields are non-final. Pass them to
 * resource lookups, never compare them across builds.
 */
public final class R$drawable {
  public static int ad_shape_bg_activity = 2131230820;

  public static int ad_shape_bg_bg_ad = 2131230821;

  public static int ad_shape_btn_bg = 2131230822;

  public static int ad_shape_btn_download_bg = 2131230823;

  public static int ad_shape_circle = 2131230824;

  public static int ad_shape_dp_2_black_trans_50 = 2131230825;

  public static int ad_shape_dp_4 = 2131230826;

  public static int ad_shape_dp_8 = 2131230827;

  public static int ad_shape_dp_8_bg_1 = 2131230828;

  public static int ad_shape_dp_8_bg_2 = 2131230829;

  public static int ad_shape_imm_video_subject_bg = 2131230830;

  public static int banner_gradient = 2131230840;

  public static int progress_bg = 2131231463;

  private R$drawable() {}
}
