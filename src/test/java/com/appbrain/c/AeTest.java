/*
 * Checks an ae subclass under Robolectric: a() runs on a pool thread named "_AsyncTask #…", its
 * result reaches a(Object) on the main looper, and starting the task again throws while it runs
 * and after it has finished. A second test checks that the static ae.a(Runnable) runs on a thread
 * of the same name.
 */
package com.appbrain.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AeTest {
  @Test
  public void runsOnceOnPoolAndDeliversOnMainLooper() throws Exception {
    // Holds the background work open so the second start below sees the task still running.
    CountDownLatch go = new CountDownLatch(1);
    String[] seen = new String[2];
    ae task = new ae() {
      @Override
      protected Object a() {
        seen[0] = Thread.currentThread().getName();
        try {
          go.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
          throw new AssertionError(e);
        }
        return "done";
      }

      @Override
      protected void a(Object result) {
        // Records the result and whether it arrived on the main looper, which the test compares
        // with "done on main".
        seen[1] = result + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : "");
      }
    };
    task.a(new Object[0]);
    assertTrue(assertThrows(IllegalStateException.class, () -> task.a(new Object[0]))
        .getMessage().contains("running"));
    go.countDown();
    // Polls up to 500 times every 10 ms, about five seconds, idling the main looper each time so
    // the posted result can be delivered.
    for (int i = 0; i < 500 && seen[1] == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(seen[0].startsWith("_AsyncTask #"));
    assertEquals("done on main", seen[1]);
    // Once finished, a further start throws with a message saying the task runs only once.
    assertTrue(assertThrows(IllegalStateException.class, () -> task.a(new Object[0]))
        .getMessage().contains("only once"));
  }

  @Test
  public void runsRunnableOnPool() throws Exception {
    CountDownLatch ran = new CountDownLatch(1);
    String[] name = new String[1];
    ae.a(() -> {
      name[0] = Thread.currentThread().getName();
      ran.countDown();
    });
    // Waits up to five seconds for the runnable before checking its thread name.
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    assertTrue(name[0], name[0].startsWith("_AsyncTask #"));
  }
}
