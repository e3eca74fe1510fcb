// Plain stand-in for AppBrain's ad service: the ad server's address.
package com.appbrain.a;

final class aj {
  /** Base of ad URLs: the "appbrain.server" system property, a local placeholder by default. */
  static final String b = System.getProperty("appbrain.server", "http://localhost");

  private aj() {
  }
}
