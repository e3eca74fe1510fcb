// Plain stand-in for AppBrain's ad service: asks the image server for images of a given size.
package com.appbrain.c;

public final class ah {
  private ah() {
  }

  /** The side of the image that the size applies to. */
  public enum a {
    HEIGHT
  }

  /** Adds the size to the image URL as an "h" query parameter; gives "" when there is no image. */
  public static String a(String url, int size, a side) {
    if (url == null || url.isEmpty()) {
      return "";
    }
    return url + (url.indexOf('?') < 0 ? "?" : "&") + "h=" + size;
  }
}
