package com.transsion.fluttersupport;

/**
 * View id constants of this module; the private constructor blocks instances.
 */
public final class R$id
{
  public static int app_dialog_container_root = 2131361945;
  public static int bottom_dialog_container_root = 2131361982;
  public static int clRoot = 2131362082;
  public static int fragment_container = 2131362344;
  public static int main = 2131362774;
  
  private R$id() {}
}
