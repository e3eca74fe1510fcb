// Plain stand-in for AppBrain's ad service: facts about the device.
package com.appbrain.c;

public final class b {
  private static final b a_4 = new b();

  private b() {
  }

  public static b a() {
    return a_4;
  }

  /** Number of processors. */
  public int c() {
    return Runtime.getRuntime().availableProcessors();
  }
}
