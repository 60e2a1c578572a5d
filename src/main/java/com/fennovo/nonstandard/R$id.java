package com.fennovo.nonstandard;

/**
 * Resource id constants; keep them in step with the resources they name.
 */
public final class R$id {
  private R$id() {
  }

  public static int ivAd = 2131362485;

  public static int ivClose = 2131362498;
}
