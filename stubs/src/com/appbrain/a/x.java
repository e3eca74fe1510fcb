// Plain stand-in for AppBrain's ad service: URL encoding of query values.
package com.appbrain.a;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class x {
  private x() {
  }

  /** The value encoded for a URL query, "" for null. */
  static String a(String value) {
    return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
  }
}
