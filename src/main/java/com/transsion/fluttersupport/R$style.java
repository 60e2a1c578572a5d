package com.transsion.fluttersupport;

/**
 * Style id constants of this module; the private constructor blocks instances.
 */
public final class R$style
{
  public static int FlutterAppThemeTrans = 2131886418;
  public static int FlutterThemeTrans = 2131886419;
  
  private R$style() {}
}
