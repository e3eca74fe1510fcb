// Plain stand-in for AppBrain's ad service: a request for an ad slot.
package com.appbrain.a;

import android.support.annotation.Nullable;

import com.appbrain.AdId;

final class ad {
  private final ah.n style;
  private final int type;
  private final int styleIndex;
  private final AdId id;
  private final String screen;
  private final Runnable onClick;

  ad(@Nullable ah.n style, int type, int styleIndex, @Nullable AdId id, @Nullable String screen,
      @Nullable Runnable onClick) {
    this.style = style;
    this.type = type;
    this.styleIndex = styleIndex;
    this.id = id;
    this.screen = screen;
    this.onClick = onClick;
  }

  /** The style the slot must use, or null to choose one by type. */
  @Nullable
  ah.n c() {
    return style;
  }

  /** The requested type. */
  int h() {
    return type;
  }

  /** The colour format index, 0 when there is no such format. */
  int f() {
    return styleIndex >= 0 && styleIndex < ah.a_4.length ? styleIndex : 0;
  }

  @Nullable
  AdId i() {
    return id;
  }

  /** Name of the screen that shows the slot. */
  @Nullable
  String m() {
    return screen;
  }

  /** Called when the ad is clicked. */
  void a() {
    if (onClick != null) {
      onClick.run();
    }
  }
}
