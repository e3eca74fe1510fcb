/*
 * Wraps ad data in a slot that can later build a clickable ad view at a given size. create checks
 * the data and returns either a slot from ao.a or a bo that holds a chosen type and style. The
 * bo's a(width, height) then picks a mode, builds the click URL, attaches a click listener and
 * passes content, background URL and format to the style, which creates the view.
 */
package com.appbrain.a;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

/** Creates ad views from ad data. */
public final class bo extends ae {
  private final Context context;
  private final int type;
  private final int styleIndex;
  private final ah.n style;
  private final ad request;
  private final ac info;
  private final boolean fixed;

  bo(Context context, int type, int styleIndex, ah.n style,
      ad request, ac info, boolean fixed) {
    this.context = context;
    this.type = type;
    this.styleIndex = styleIndex;
    this.style = style;
    this.request = request;
    this.info = info;
    this.fixed = fixed;
  }

  /**
   * Returns null when data is null, when g() is false and a() is 0, or when ag.a().a(data) gives a
   * negative index.
   */
  static ae create(Context context, ad request, com.appbrain.i.c.d data) {
    ae slot = null;
    if (data != null) {
      if (data.g()) {
        slot = ao.a(context, request, data);
      } else if (data.a() != 0) {
        int index = ag.a().a(data);
        if (index >= 0) {
          ac info = new ac(data, index);
          ah.n fixedStyle = request.c();
          int type;
          ah.n style;
          if (fixedStyle != null) {
            type = 10;
            style = fixedStyle;
          } else {
            type = request.h();
            boolean hasImage = !TextUtils.isEmpty(info.g);
            // Fall back to a default type when the requested one is out of range or needs an image.
            if (type < 0 || type >= 4 || !hasImage && ah.a(type)) {
              // Replaces an out-of-range type, or one that ah.a(type) rejects when there is no
              // image, with a type chosen only by whether an image exists.
              type = ah.a(hasImage);
            }
            style = ah.b(type);
          }
          // Only styles whose b() is true take the index from the request; all others use 0, which
          // also selects ah.a_4[0] in a().
          int styleIndex = style.b() ? request.f() : 0;
          // fixed is true only when the request supplied its own style, and then a() skips
          // b(width, height).
          slot = new bo(context, type, styleIndex, style, request, info, fixedStyle != null);
        }
      }
    }
    return slot;
  }

  public static void a(@Nullable Activity activity, ac info, String clickUrl) {
    bf.a(activity, info.e, new bf.b(info.j, info.a, clickUrl, info.f_2, info.i));
    if (info.j) {
      bm.a().a(info.a, clickUrl, info.f_2);
    }
  }

  @Override
  public final ae.b a(int width, int height) {
    int mode = fixed ? ae.a.a : b(width, height);
    int typeToUse;
    ah.n styleToUse;
    switch (bo$3.a_4[mode - 1]) {
      case 2:
        typeToUse = 7;
        styleToUse = ah.d;
        break;
      case 3:
        // No view for this mode.
        return null;
      default:
        typeToUse = type;
        styleToUse = style;
        break;
    }
    ah.f format = ah.a_4[styleIndex];
    // Example: type 2 with style index 1 gives 2 * 1000 + 4096 + 1 = 6097.
    int templateTypeToUse = typeToUse * 1000 + 4096 + styleIndex;
    aq.a params = new aq.a().b(templateTypeToUse);
    if (request.i() != null) {
      params.c(request.i().getIndex());
      params.b(x.a(request.m()));
    }
    final String adClickUrl = info.h + params.toString();
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        bo.a(com.appbrain.c.ad.a(context), info, adClickUrl);
        // The click is recorded through the static a() before request.a() is notified.
        request.a();
      }
    };
    ah.a content = new ah.a(info.c_3, info.d, info.b, listener);
    String bgUrl = com.appbrain.c.ah.a(info.g, height, com.appbrain.c.ah.a.HEIGHT);
    // A URL that starts with "/" is made absolute with the aj.b prefix.
    if (bgUrl.startsWith("/")) {
      bgUrl = aj.b + bgUrl;
    }

    ah.o o = new ah.o(content, bgUrl, format, width, height);
    // Call the creator.
    View adView = styleToUse.a(context, o);
    return new ae.b(adView, adClickUrl);
  }
}
