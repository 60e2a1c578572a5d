package com.transsion.fluttersupport;

/**
 * Layout id constants of this module; the private constructor blocks instances.
 */
public final class R$layout
{
  public static int activity_flutter_router = 2131558439;
  public static int activity_recharge_business = 2131558460;
  public static int app_dialog_container = 2131558516;
  public static int bottom_dialog_container = 2131558526;
  public static int flutter_page_container = 2131558637;
  
  private R$layout() {}
}
