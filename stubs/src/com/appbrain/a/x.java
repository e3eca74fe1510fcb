// Plain stand-in for AppBrain's ad service: URL encoding of query values.
package com.appbrain.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class x {
  private x() {
  }

  /** The value encoded for a URL query, "" for null. */
  static String a(String value) {
    if (value == null) {
      return "";
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
