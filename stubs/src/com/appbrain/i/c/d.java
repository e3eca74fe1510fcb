// Plain stand-in for AppBrain's ad service: the ad data of one ad response.
package com.appbrain.i.c;

public final class d {
  /** One row per ad: app package, title, description, button text, image URL (may be empty). */
  public final String[][] b;
  /** Whether clicks are reported to the server apart, so the app's store page opens directly. */
  public final boolean c;
  private final boolean web;

  public d(boolean web, boolean reportClicks, String[]... ads) {
    this.web = web;
    this.c = reportClicks;
    this.b = ads;
  }

  /** Whether the ads are served as a web page instead of being built from the rows. */
  public boolean g() {
    return web;
  }

  /** Number of ads. */
  public int a() {
    return b.length;
  }
}
