// Plain stand-in for AppBrain's ad service: finds the activity behind a context.
package com.appbrain.c;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;

public final class ad {
  private ad() {
  }

  /** Returns the activity the context is or wraps, or null when there is none. */
  @Nullable
  public static Activity a(Context context) {
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }
}
