package com.fennovo.nonstandard;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * Resource id constants; keep them in step with the resources they name.
     */
    public static final class id {
      private id() {
      }

      public static int ivAd = 2131362485;

      public static int ivClose = 2131362498;
    }

    /**
     * Layout id constants; keep them in step with the layouts they name.
     */
    public static final class layout {
      private layout() {
      }

      public static int activity_non_interstitial_ad = 2131558448;

      public static int local_video_nonstanard_ad_layout = 2131558894;
    }
}
