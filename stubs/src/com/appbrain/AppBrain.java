// Plain stand-in for AppBrain's ad service: the SDK's entry point.
package com.appbrain;

import android.content.Context;

public final class AppBrain {
  private AppBrain() {
  }

  /** Asks for test ads on this device; there is no ad service to ask, so nothing is sent. */
  public static void addTestDevice(String deviceId) {
  }

  /** Starts the SDK; there is no ad service to connect to, so nothing is set up. */
  public static void init(Context context) {
  }
}
