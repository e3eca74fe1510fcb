// Plain stand-in for AppBrain's ad service: the ad view styles and their colour formats.
package com.appbrain.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ah {
  /** Colour formats; the request's style index picks one for styles whose b() is true. */
  static final f[] a_4 = {
      new f(Color.WHITE, Color.BLACK), new f(Color.BLACK, Color.WHITE),
      new f(0xff1565c0, Color.WHITE), new f(0xffffeb3b, Color.BLACK), };

  /** Styles by type: 0 and 1 show only text, 2 and 3 also the ad's image; 1 and 3 lay out in a row. */
  private static final n[] STYLES = {
      new n(false, false), new n(false, true), new n(true, false), new n(true, true), };

  /** The one-line style for short slots: the title and the button text. */
  static final n d = new n(false, true) {
    @Override
    View a(Context context, o o) {
      TextView line = text(context, o.a.a + " - " + o.a.c, o.c);
      line.setBackgroundColor(o.c.a);
      line.setOnClickListener(o.a.d);
      return line;
    }
  };

  private ah() {
  }

  /** Whether the style of this type (0 to 3) shows the ad's image, so it needs one. */
  static boolean a(int type) {
    return STYLES[type].image;
  }

  /** The type to use when the requested one does not fit: an image style only with an image. */
  static int a(boolean hasImage) {
    return hasImage ? 2 : 0;
  }

  static n b(int type) {
    return STYLES[type];
  }

  private static TextView text(Context context, String text, f format) {
    TextView view = new TextView(context);
    view.setText(text);
    view.setTextColor(format.b);
    return view;
  }

  /** A style: makes the ad view. */
  static class n {
    private final boolean image;
    private final boolean row;

    n(boolean image, boolean row) {
      this.image = image;
      this.row = row;
    }

    /** Whether the style takes a colour format; image styles show the image instead. */
    boolean b() {
      return !image;
    }

    View a(Context context, o o) {
      LinearLayout layout = new LinearLayout(context);
      layout.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
      layout.setLayoutParams(new ViewGroup.LayoutParams(o.d, o.e));
      if (image) {
        // No image loader here: the view carries the image URL for one.
        layout.setTag(o.b);
      } else {
        layout.setBackgroundColor(o.c.a);
      }
      layout.addView(text(context, o.a.a, o.c));
      layout.addView(text(context, o.a.b, o.c));
      TextView button = text(context, o.a.c, o.c);
      button.setOnClickListener(o.a.d);
      layout.addView(button);
      layout.setOnClickListener(o.a.d);
      return layout;
    }
  }

  /** A colour format: background and text colours. */
  static final class f {
    final int a;
    final int b;

    f(int background, int text) {
      this.a = background;
      this.b = text;
    }
  }

  /** The ad's texts and what a click on it does. */
  static final class a {
    final String a;
    final String b;
    final String c;
    final View.OnClickListener d;

    a(String title, String description, String button, View.OnClickListener listener) {
      this.a = title;
      this.b = description;
      this.c = button;
      this.d = listener;
    }
  }

  /** What a style needs to make a view: texts, image URL, colour format and size in pixels. */
  static final class o {
    final a a;
    final String b;
    final f c;
    final int d;
    final int e;

    o(a content, String imageUrl, f format, int width, int height) {
      this.a = content;
      this.b = imageUrl;
      this.c = format;
      this.d = width;
      this.e = height;
    }
  }
}
