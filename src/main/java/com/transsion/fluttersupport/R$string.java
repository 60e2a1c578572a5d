package com.transsion.fluttersupport;

/**
 * String id constants of this module; the private constructor blocks instances.
 */
public final class R$string
{
  public static int short_tv_successfully_copied = 2131821532;
  
  private R$string() {}
}
