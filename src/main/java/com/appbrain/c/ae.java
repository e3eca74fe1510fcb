package com.appbrain.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ae {

  private static a c_3;

  private static final ThreadFactory a_4 = new ThreadFactory() {
    private final AtomicInteger a = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
      return new Thread(r, "_AsyncTask #" + a.getAndIncrement());
    }

  };

  /**
   * Pool size is twice com.appbrain.c.b.a().c(), clamped to 4..16, for example 1 gives 4, 3 gives
   * 6 and 10 gives 16.
   */
  public static final ExecutorService f_2
      = Executors.newFixedThreadPool(Math.min(16, Math.max(4, com.appbrain.c.b.a().c() * 2)),
          a_4);

  public static final Executor g_2 = new c();

  private static volatile ExecutorService b_3 = f_2;

  private volatile int h_2 = d.a;

  private final AtomicBoolean i_2 = new AtomicBoolean();
  private final AtomicBoolean j = new AtomicBoolean();

  private final e d_2 = new e() {

    @Override
    public final Object call() {
      // Marks the task as started before any work, so done() does not post a second result after
      // call() has posted one.
      ae.this.j.set(true);
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      return ae.this.b(ae.this.a());
    }

  };

  private final FutureTask e = new FutureTask(d_2) {

    @Override
    protected final void done() {
      try {
        // Posts a result here only if call() never ran, such as a task cancelled before it
        // started.
        ae.access$3200(ae.this, get());
      } catch (InterruptedException ex) {
        // Ignore

      } catch (ExecutionException ex) {
        throw new RuntimeException("An error occurred while executing doInBackground()",
            ex.getCause());
      } catch (CancellationException ex) {
        // A cancelled task delivers null as its result.
        ae.access$3200(ae.this, null);
      }
    }

  };

  /**
   * Execute a task in parallel.
   */
  public static void a(Runnable runnable) {
    b_3.execute(runnable);
  }

  private Object b(Object result) {
    // Hands the result to the main-thread handler as message 1; the handler reads it from the
    // first slot of the results array.
    d().obtainMessage(1, new b(this, result)).sendToTarget();
    return result;
  }

  protected static void b() {

  }

  static void access$3200(ae task, Object result) {
    if (!task.j.get()) {
      task.b(result);
    }
  }

  /**
   * a(result) runs on the main thread and is skipped while i_2 is set; the state becomes d.c
   * either way.
   */
  static void access$3400(ae task, Object result) {
    if (!task.i_2.get()) {
      task.a(result);
    }
    task.h_2 = d.c;
  }

  private static Handler d() {
    // Created lazily under the class lock, so only one handler bound to the main looper exists.
    synchronized (ae.class) {
      if (c_3 == null) {
        c_3 = new a();
      }
      return c_3;
    }
  }

  public final ae a(Object... params) {
    Executor exec = b_3;
    if (h_2 != d.a) {
      switch (ae$4.a[h_2 - 1]) {
        case 1:
          throw new IllegalStateException("Cannot execute task:"
              + " the task is already running.");
        case 2:
          throw new IllegalStateException("Cannot execute task:"
              + " the task has already been executed "
              + "(a task can be executed only once)");
        default:
          break;
      }
    }
    // The state moves to d.b before the FutureTask is queued, so a later call finds a state other
    // than d.a.
    h_2 = d.b;
    d_2.b = params;
    exec.execute(e);
    return this;
  }

  protected abstract Object a();

  protected void a(Object result) {

  }

  private static final class b {

    final ae a;

    final Object[] b;

    b(ae task, Object... results) {
      this.a = task;
      this.b = results;
    }
  }

  private abstract static class e implements Callable {
    Object[] b;
  }

  private static final class a extends Handler {
    public a() {
      super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
      b result = (b) message.obj;
      switch (message.what) {
        case 1:
          ae.access$3400(result.a, result.b[0]);
          break;
        case 2:
          ae.b();
          break;
        default:
          break;
      }
    }
  }

  public static final class d {
    /**
     * Indicates that the task has not been executed yet.
     */
    public static final int a = 1;
    /**
     * Indicates that the task is running.
     */
    public static final int b = 2;
    /**
     * Indicates that the result has been delivered.
     */
    public static final int c = 3;

    private static final int[] d = {
        a, b, c, };

    public static int[] a() {
      // Returns a copy, so callers cannot change the shared array.
      return d.clone();
    }

    protected d() {
    }
  }

  /**
   * Runs queued tasks one at a time on b_3. The next task is started in finally, so a task that
   * throws does not stall the queue.
   */
  private static final class c implements Executor {
    Runnable b;

    final LinkedList a = new LinkedList();

    protected final synchronized void a() {
      if ((b = (Runnable) a.poll()) != null) {
        ae.b_3.execute(b);
      }
    }

    @Override
    public final synchronized void execute(final Runnable command) {
      a.offer(new Runnable() {
        @Override
        public final void run() {
          try {
            command.run();
          } finally {
            c.this.a();
          }
        }
      });
      // Starts the queue only when no task is active; otherwise the running task's finally picks
      // this one up.
      if (b == null) {
        a();
      }
    }
  }
}
