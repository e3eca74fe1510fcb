// Plain stand-in for AppBrain's ad service: a request for an ad slot.
package com.appbrain.a;

import android.support.annotation.Nullable;

import com.appbrain.AdId;

final class ad {
  private final ah.n a_4;
  private final int b;
  private final int c;
  private final AdId d;
  private final String e;
  private final Runnable g;

  ad(@Nullable ah.n style, int type, int styleIndex, @Nullable AdId id, @Nullable String screen,
      @Nullable Runnable onClick) {
    this.a_4 = style;
    this.b = type;
    this.c = styleIndex;
    this.d = id;
    this.e = screen;
    this.g = onClick;
  }

  /** The style the slot must use, or null to choose one by type. */
  @Nullable
  ah.n c() {
    return a_4;
  }

  /** The requested type. */
  int h() {
    return b;
  }

  /** The colour format index, 0 when there is no such format. */
  int f() {
    return c >= 0 && c < ah.a_4.length ? c : 0;
  }

  @Nullable
  AdId i() {
    return d;
  }

  /** Name of the screen that shows the slot. */
  @Nullable
  String m() {
    return e;
  }

  /** Called when the ad is clicked. */
  void a() {
    if (g != null) {
      g.run();
    }
  }
}
