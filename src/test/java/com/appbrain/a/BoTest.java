/*
 * Checks under Robolectric what bo.create makes from a request and a d holding ad data: null when
 * the data is missing or lacks required entries, a WebView for one flag setting, and otherwise a
 * slot whose a(width, height) gives a view and a click link that depend on the size and on the
 * request's fields. The last test taps the built view in a real activity and checks the store
 * intent, the stored link and the request's callback.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.appbrain.AdId;
import com.appbrain.i.c.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoTest {
  private static final String[] AD = {"com.x", "Title", "Text", "Get", "/img.png"};
  /**
   * The base of every expected click link; each case adds its own query parameters to it.
   */
  private static final String CLICK = aj.b + "/click?pkg=com.x";

  /**
   * Builds a slot from data with the flags false and true, the combination the native-view cases
   * use.
   */
  private static ae slot(Context context, ad request, String[] ad) {
    return bo.create(context, request, new d(false, true, ad));
  }

  @Test
  public void makesSlotsOnlyFromUsableData() {
    Context c = RuntimeEnvironment.getApplication();
    ad request = new ad(null, 0, 0, null, null, null);
    // A null d, a d with no strings, and strings whose second and fifth entries are empty each
    // give no slot.
    assertNull(bo.create(c, request, null));
    assertNull(bo.create(c, request, new d(false, true)));
    assertNull(slot(c, request, new String[] {"com.x", "", "Text", "Get", ""}));
    // With the first flag true, the view for a 400 by 400 request is a WebView.
    ae web = bo.create(c, request, new d(true, true, AD));
    assertTrue(web.a(400, 400).a instanceof WebView);
  }

  @Test
  public void buildsViewAndClickUrlPerMode() {
    Context c = RuntimeEnvironment.getApplication();
    // With request values 1 and 2, a placement and a screen name, a 400 by 300 view is a group
    // whose first child shows the title, and its link ends with t=5098, a=0 and the name with its
    // space encoded as +.
    ae s = slot(c, new ad(null, 1, 2, AdId.STARTUP, "my screen", null), AD);
    ae.b full = s.a(400, 300);
    assertEquals(CLICK + "&t=5098&a=0&s=my+screen", full.b);
    assertEquals("Title", ((TextView) ((ViewGroup) full.a).getChildAt(0)).getText().toString());
    // A 400 by 60 size gives t=11098 instead, and 10 by 10 gives no view at all.
    assertEquals(CLICK + "&t=11098&a=0&s=my+screen", s.a(400, 60).b);
    assertNull(s.a(10, 10));
    // An out-of-range type falls back to the image style, which ignores the style index.
    assertEquals(CLICK + "&t=6096", slot(c, new ad(null, 9, 2, null, null, null), AD).a(400, 300).b);
    // A fixed style is type 10 and is built whatever the size.
    ad fixed = new ad(ah.b(0), 2, 1, null, null, null);
    assertEquals(CLICK + "&t=14097", slot(c, fixed, AD).a(10, 10).b);
  }

  @Test
  public void clickGoesToStoreAndIsReported() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int[] clicks = {0};
    // The last request argument is a callback, counted here so the test can check it runs once per
    // click.
    ae.b b = slot(activity, new ad(null, 0, 0, null, null, () -> clicks[0]++), AD).a(400, 300);
    b.a.performClick();
    assertEquals("market://details?id=com.x",
        shadowOf(activity).getNextStartedActivity().getDataString());
    // The clicked link is stored in bm.a().b.
    assertTrue(bm.a().b.contains(b.b));
    assertEquals(1, clicks[0]);
  }
}
