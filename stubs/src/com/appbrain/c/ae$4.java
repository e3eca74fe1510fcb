// Plain stand-in for AppBrain's ad service: the switch map of ae.a(Object...) over task states.
package com.appbrain.c;

final class ae$4 {
  /** Indexed by state - 1: 1 for a running task, 2 for a finished one, 0 for one not run yet. */
  static final int[] a = new int[ae.d.a().length];

  static {
    a[ae.d.b - 1] = 1;
    a[ae.d.c - 1] = 2;
  }

  private ae$4() {
  }
}
