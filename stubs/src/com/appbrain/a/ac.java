// Plain stand-in for AppBrain's ad service: one ad of the ad data, as shown and clicked.
package com.appbrain.a;

import android.os.SystemClock;

import com.appbrain.i.c.d;

final class ac {
  /** App package. */
  final String a;
  /** Button text. */
  final String b;
  /** Title. */
  final String c_3;
  /** Description. */
  final String d;
  /** The app's store page. */
  final String e;
  /** Index of the ad in the data. */
  final int f_2;
  /** Image URL, under aj.b when it starts with "/"; may be empty. */
  final String g;
  /** Click URL, which has a query already, so more parameters follow as "&name=value". */
  final String h;
  /** When the ad was picked, in elapsed-realtime milliseconds. */
  final long i;
  /** Whether the click is reported apart (bm), so the store page opens directly. */
  final boolean j;

  ac(d data, int index) {
    String[] row = data.b[index];
    this.a = row[0];
    this.c_3 = row[1];
    this.d = row[2];
    this.b = row[3];
    this.g = row[4];
    this.e = "market://details?id=" + x.a(a);
    this.f_2 = index;
    this.h = aj.b + "/click?pkg=" + x.a(a);
    this.i = SystemClock.elapsedRealtime();
    this.j = data.c;
  }
}
