// Plain stand-in for AppBrain's ad service: the switch map of bo.a(int, int) over display modes.
package com.appbrain.a;

final class bo$3 {
  /** Indexed by mode - 1: 1 builds the slot's own style, 2 the one-line style, 3 no view. */
  static final int[] a_4 = new int[3];

  static {
    a_4[ae.a.a - 1] = 1;
    a_4[ae.a.b - 1] = 2;
    a_4[ae.a.c - 1] = 3;
  }

  private bo$3() {
  }
}
