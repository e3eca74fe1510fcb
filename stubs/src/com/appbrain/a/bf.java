// Plain stand-in for AppBrain's ad service: opens the page of a clicked ad.
package com.appbrain.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

final class bf {
  private bf() {
  }

  /**
   * Given an activity, opens the store page when the click is reported apart, else the click URL,
   * which leads there.
   */
  static void a(@Nullable Activity activity, String storeUrl, b click) {
    if (activity != null) {
      Uri uri = Uri.parse(click.a ? storeUrl : click.c);
      activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
  }

  /** A click: reported apart or not, and its click URL (app, index and pick time unused). */
  static final class b {
    final boolean a;
    final String c;

    b(boolean reportedApart, String app, String clickUrl, int index, long pickedAt) {
      this.a = reportedApart;
      this.c = clickUrl;
    }
  }
}
