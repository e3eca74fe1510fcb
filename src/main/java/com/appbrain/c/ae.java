/*
 * Runs a task once on a background thread and hands its result to the main thread. a(params)
 * checks the status, marks the task running and submits a FutureTask around a Worker. The Worker
 * flags that it started, lowers its thread priority, calls the abstract a() and posts the result.
 * If the future ends without the Worker starting, done() posts the result itself. MainHandler, on
 * the main looper, calls finish, which calls a(result) unless cancelled and sets the status to
 * d.c. The class also offers a shared thread pool and a serial executor.
 */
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

  private static MainHandler handler;

  private static final ThreadFactory threadFactory = new ThreadFactory() {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
      // Threads are numbered from 1 in the order the factory creates them.
      return new Thread(r, "_AsyncTask #" + count.getAndIncrement());
    }

  };

  /**
   * The pool has twice com.appbrain.c.b.a().c() threads, clamped to 4..16: a value of 1 gives 4, 3
   * gives 6, and 10 gives 16.
   */
  public static final ExecutorService f_2
      = Executors.newFixedThreadPool(Math.min(16, Math.max(4, com.appbrain.c.b.a().c() * 2)),
          threadFactory);

  public static final Executor g_2 = new SerialExecutor();

  /**
   * Read by a(Runnable), a(Object...) and SerialExecutor.scheduleNext.
   */
  private static volatile ExecutorService defaultExecutor = f_2;

  /**
   * Moves from d.a to d.b in a(Object...) and to d.c in finish.
   */
  private volatile int status = d.a;

  private final AtomicBoolean cancelled = new AtomicBoolean();
  private final AtomicBoolean taskInvoked = new AtomicBoolean();

  private final Worker worker = new Worker() {

    @Override
    public final Object call() {
      // Set before the work runs, so done() does not post a second result for a task that started.
      ae.this.taskInvoked.set(true);
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      return ae.this.postResult(ae.this.a());
    }

  };

  private final FutureTask future = new FutureTask(worker) {

    @Override
    protected final void done() {
      try {
        // Posts only when the Worker never ran; otherwise the Worker has already posted its
        // result.
        ae.postResultIfNotInvoked(ae.this, get());
      } catch (InterruptedException ex) {
        // Ignore

      } catch (ExecutionException ex) {
        // An exception from a() is rethrown with its cause.
        throw new RuntimeException("An error occurred while executing doInBackground()",
            ex.getCause());
      } catch (CancellationException ex) {
        // A task cancelled before it ran still gets finish called, with null.
        ae.postResultIfNotInvoked(ae.this, null);
      }
    }

  };

  /**
   * Execute a task in parallel.
   */
  public static void a(Runnable runnable) {
    defaultExecutor.execute(runnable);
  }

  private Object postResult(Object result) {
    // Message code 1 is handled by MainHandler, which calls finish with the result.
    getHandler().obtainMessage(1, new Result(this, result)).sendToTarget();
    return result;
  }

  protected static void b() {

  }

  static void postResultIfNotInvoked(ae task, Object result) {
    if (!task.taskInvoked.get()) {
      task.postResult(result);
    }
  }

  /**
   * a(result) runs on the main thread and is skipped while cancelled is set; the state becomes
   * d.c either way.
   */
  static void finish(ae task, Object result) {
    if (!task.cancelled.get()) {
      task.a(result);
    }
    task.status = d.c;
  }

  private static Handler getHandler() {
    // Created lazily under the class lock, so concurrent callers share one handler.
    synchronized (ae.class) {
      if (handler == null) {
        handler = new MainHandler();
      }
      return handler;
    }
  }

  public final ae a(Object... params) {
    Executor exec = defaultExecutor;
    if (status != d.a) {
      // The exception messages name the two refused states: still running, or already executed
      // once.
      switch (ae$4.a[status - 1]) {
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
    // Set before submitting, so a second call on the same task is refused.
    status = d.b;
    worker.params = params;
    exec.execute(future);
    return this;
  }

  protected abstract Object a();

  protected void a(Object result) {

  }

  private static final class Result {

    final ae task;

    final Object[] data;

    Result(ae task, Object... results) {
      this.task = task;
      this.data = results;
    }
  }

  private abstract static class Worker implements Callable {
    Object[] params;
  }

  private static final class MainHandler extends Handler {
    public MainHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
      Result result = (Result) message.obj;
      switch (message.what) {
        case 1:
          // postResult wraps one value, so data[0] is the task's result.
          ae.finish(result.task, result.data[0]);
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

    private static final int[] values = {
        a, b, c, };

    public static int[] a() {
      // Returns a copy, so callers cannot change the shared array.
      return values.clone();
    }

    protected d() {
    }
  }

  /**
   * Runs queued tasks one at a time on defaultExecutor. The next task is started in finally, so a
   * task that throws does not stall the queue.
   */
  private static final class SerialExecutor implements Executor {
    Runnable active;

    final LinkedList tasks = new LinkedList();

    protected final synchronized void scheduleNext() {
      // On an empty queue poll gives null, leaving active null so the next execute starts its task
      // at once.
      if ((active = (Runnable) tasks.poll()) != null) {
        ae.defaultExecutor.execute(active);
      }
    }

    @Override
    public final synchronized void execute(final Runnable command) {
      tasks.offer(new Runnable() {
        @Override
        public final void run() {
          try {
            command.run();
          } finally {
            SerialExecutor.this.scheduleNext();
          }
        }
      });
      // When a task is already active, the new one waits until the running task's finally calls
      // scheduleNext.
      if (active == null) {
        scheduleNext();
      }
    }
  }
}
