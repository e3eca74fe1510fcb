// Plain stand-in for AppBrain's ad service: the click reports for the ad server.
package com.appbrain.a;

import java.util.ArrayList;
import java.util.List;

final class bm {
  private static final bm instance = new bm();
  /** Click URLs to report; there is no ad server to send them to, so they stay here. */
  final List<String> b = new ArrayList<>();

  private bm() {
  }

  static bm a() {
    return instance;
  }

  void a(String app, String clickUrl, int index) {
    b.add(clickUrl);
  }
}
