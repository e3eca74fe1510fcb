// Plain stand-in for AppBrain's ad service: an ad slot, which builds its ad view for a size.
package com.appbrain.a;

import android.content.res.Resources;
import android.view.View;

public abstract class ae {
  /** Builds the ad view for a slot of this size in pixels, or returns null when none fits. */
  public abstract b a(int width, int height);

  /** Picks the display mode (an ae.a constant) for a slot of this size in pixels. */
  final int b(int width, int height) {
    float density = Resources.getSystem().getDisplayMetrics().density;
    float w = width / density;
    float h = height / density;
    if (w < 120 || h < 32) {
      return a.c;
    }
    return h < 100 ? a.b : a.a;
  }

  /** Display modes. */
  public static final class a {
    /** The full view of the slot's style. */
    public static final int a = 1;
    /** A one-line view, for short slots. */
    public static final int b = 2;
    /** No view: the slot is too small. */
    public static final int c = 3;

    private a() {
    }
  }

  /** An ad view and the click URL it opens. */
  public static final class b {
    final View a;
    final String b;

    public b(View view, String clickUrl) {
      this.a = view;
      this.b = clickUrl;
    }
  }
}
