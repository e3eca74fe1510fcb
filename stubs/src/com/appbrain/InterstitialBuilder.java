// Plain stand-in for AppBrain's ad service: full-screen ads; it counts the calls to show one and shows nothing.
package com.appbrain;

import android.content.Context;

public final class InterstitialBuilder {
  private static int maybeShowCount;

  private InterstitialBuilder() {
  }

  public static InterstitialBuilder create() {
    return new InterstitialBuilder();
  }

  public InterstitialBuilder setAdId(AdId id) {
    return this;
  }

  /** Would load an ad ahead of time; there is no ad service to load from. */
  public InterstitialBuilder preload(Context context) {
    return this;
  }

  /** Shows an ad if one is loaded; none ever is, so this returns false. */
  public boolean maybeShow(Context context) {
    maybeShowCount++;
    return false;
  }

  /** How many times maybeShow was called since the last resetMaybeShowCount(). */
  public static int getMaybeShowCount() {
    return maybeShowCount;
  }

  public static void resetMaybeShowCount() {
    maybeShowCount = 0;
  }
}
