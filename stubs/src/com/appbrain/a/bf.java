// Plain stand-in for AppBrain's ad service: opens the page of a clicked ad.
package com.appbrain.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

final class bf {
  private bf() {
  }

  /**
   * Logs the click and, given an activity, opens the store page when the click is reported apart,
   * else the click URL, which leads there.
   */
  static void a(@Nullable Activity activity, String storeUrl, b click) {
    Log.i("AppBrain", "Click on " + click.b + " (ad " + click.d + ") "
        + (SystemClock.elapsedRealtime() - click.e) + " ms after it was picked");
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(click.a ? storeUrl : click.c));
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.w("AppBrain", "No app opens " + intent.getData());
    }
  }

  /** A click: reported apart or not, app package, click URL, index of the ad, when it was picked. */
  static final class b {
    final boolean a;
    final String b;
    final String c;
    final int d;
    final long e;

    b(boolean reportedApart, String app, String clickUrl, int index, long pickedAt) {
      this.a = reportedApart;
      this.b = app;
      this.c = clickUrl;
      this.d = index;
      this.e = pickedAt;
    }
  }
}
