// Plain stand-in for AppBrain's ad service: facts about the device.
package com.appbrain.c;

public final class b {
  private static final b instance = new b();

  private b() {
  }

  public static b a() {
    return instance;
  }

  /** Number of processors. */
  public int c() {
    return Runtime.getRuntime().availableProcessors();
  }
}
