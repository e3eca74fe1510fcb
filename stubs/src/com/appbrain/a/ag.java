// Plain stand-in for AppBrain's ad service: picks which ad of the ad data to show.
package com.appbrain.a;

import android.text.TextUtils;

import com.appbrain.i.c.d;

final class ag {
  private static final ag instance = new ag();
  /** Where the next pick starts, so that the picks go round the ads. */
  private int next;

  private ag() {
  }

  static ag a() {
    return instance;
  }

  /** Index of the next ad that has a package and a title, or -1 when none has. */
  synchronized int a(d data) {
    int count = data.a();
    for (int k = 0; k < count; k++) {
      int index = (next + k) % count;
      String[] row = data.b[index];
      if (row.length == 5 && !TextUtils.isEmpty(row[0]) && !TextUtils.isEmpty(row[1])) {
        next = index + 1;
        return index;
      }
    }
    return -1;
  }
}
