package com.transsion.fluttersupport;

/**
 * Resource ids of this module, as the built app holds them.
 */
public final class R {
    private R() {
    }

    /**
     * View id constants of this module; the private constructor blocks instances.
     */
    public static final class id
    {
      public static int app_dialog_container_root = 2131361945;
      public static int bottom_dialog_container_root = 2131361982;
      public static int clRoot = 2131362082;
      public static int fragment_container = 2131362344;
      public static int main = 2131362774;

      private id() {}
    }

    /**
     * Layout id constants of this module; the private constructor blocks instances.
     */
    public static final class layout
    {
      public static int activity_flutter_router = 2131558439;
      public static int activity_recharge_business = 2131558460;
      public static int app_dialog_container = 2131558516;
      public static int bottom_dialog_container = 2131558526;
      public static int flutter_page_container = 2131558637;

      private layout() {}
    }

    /**
     * String id constants of this module; the private constructor blocks instances.
     */
    public static final class string
    {
      public static int short_tv_successfully_copied = 2131821532;

      private string() {}
    }

    /**
     * Style id constants of this module; the private constructor blocks instances.
     */
    public static final class style
    {
      public static int FlutterAppThemeTrans = 2131886418;
      public static int FlutterThemeTrans = 2131886419;

      private style() {}
    }
}
