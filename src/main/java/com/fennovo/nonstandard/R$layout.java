package com.fennovo.nonstandard;

/**
 * Layout id constants; keep them in step with the layouts they name.
 */
public final class R$layout {
  private R$layout() {
  }

  public static int activity_non_interstitial_ad = 2131558448;

  public static int local_video_nonstanard_ad_layout = 2131558894;
}
