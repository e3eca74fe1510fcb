// Plain stand-in for AppBrain's ad service: ad slots for ads served as a web page.
package com.appbrain.a;

import android.content.Context;
import android.webkit.WebView;

import com.appbrain.i.c.d;

final class ao {
  private ao() {
  }

  /** Makes a slot that shows the page of the data's apps in a WebView. */
  static ae a(final Context context, ad request, d data) {
    StringBuilder apps = new StringBuilder();
    for (int i = 0; i < data.a(); i++) {
      apps.append(i == 0 ? "" : ",").append(x.a(data.b[i][0]));
    }
    final String url = aj.b + "/web?apps=" + apps;
    return new ae() {
      @Override
      public b a(int width, int height) {
        if (b(width, height) == ae.a.c) {
          return null;
        }
        WebView view = new WebView(context);
        view.loadUrl(url);
        return new b(view, url);
      }
    };
  }
}
