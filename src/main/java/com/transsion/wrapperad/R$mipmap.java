package com.transsion.wrapperad;

/**
 * The ids are set once in the static block, and the private constructor blocks instantiation.
 */
public final class R$mipmap {
  public static int ad_volumeoff;
  
  public static int ad_volumeon;
  
  static {
    ad_volumeon = 2131623948;
    ad_volumeoff = 2131623947;
  }
  
  private R$mipmap() {}
}
