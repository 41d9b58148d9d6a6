/*
 * startLoading wraps the task in a Job that holds a Handler on the caller's looper, then starts a
 * daemon thread. When load returns, the outcome is posted back to that looper, where finish calls
 * the callback. A retry restarts the same Job, so errorCount builds up across attempts and each
 * start resets startTime, which means durations cover one attempt. A new startLoading replaces
 * current, so cancelLoading only reaches the latest Job.
 */
package upstream;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import loading.RetryAction;

/**
 * Runs one LoadTask at a time on a thread of its own, and tells its callback on the looper of the
 * thread that started it.
 */
public final class TaskLoader {
    public static final RetryAction RETRY = new RetryAction(0, -9223372036854775807L, false);
    public static final RetryAction DONT_RETRY = new RetryAction(2, -9223372036854775807L, false);
    public static final RetryAction DONT_RETRY_FATAL = new RetryAction(3, -9223372036854775807L, false);

    private Job current;

    // Errors are retried as the callback's action says; minRetryCount is the caller's policy.
    public void startLoading(LoadTask task, LoaderCallback callback, int minRetryCount) {
        // Looper.myLooper() is the caller's looper, so results come back on the thread that
        // started the load.
        current = new Job(task, callback, new Handler(Looper.myLooper()));
        current.start();
    }

    public void cancelLoading() {
        // The flag is set before cancelLoad so that finish, which runs later on the looper,
        // reports a cancel whatever load returned.
        current.canceled = true;
        current.task.cancelLoad();
    }

    private static final class Job implements Runnable {
        final LoadTask task;
        final LoaderCallback callback;
        final Handler handler;
        volatile boolean canceled;
        int errorCount;
        long startTime;

        Job(LoadTask task, LoaderCallback callback, Handler handler) {
            this.task = task;
            this.callback = callback;
            this.handler = handler;
        }

        void start() {
            startTime = SystemClock.elapsedRealtime();
            Thread thread = new Thread(this, "TaskLoader");
            // As a daemon thread, a load that hangs does not keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void run() {
            IOException error = null;
            try {
                task.load();
            } catch (IOException e) {
                error = e;
            } catch (RuntimeException e) {
                // Wrapping runtime failures means the callback always receives an IOException.
                error = new UnexpectedLoadException(e);
            }
            // error is reassigned above, so the lambda needs this effectively final copy.
            IOException result = error;
            handler.post(() -> finish(result));
        }

        void finish(IOException error) {
            long now = SystemClock.elapsedRealtime();
            // canceled is checked first, so a canceled Job never reaches onLoadCompleted or
            // onLoadError and is never restarted.
            if (canceled) {
                callback.onLoadCanceled(task, now, now - startTime, false);
            } else if (error == null) {
                callback.onLoadCompleted(task, now, now - startTime);
            } else {
                // errorCount is raised before the call, so the first failure passes 1.
                RetryAction action = callback.onLoadError(task, now, now - startTime, error, ++errorCount);
                if (action.isRetry()) {
                    // With no delay given, errorCount 1 waits 0 ms, errorCount 3 waits 2000 ms,
                    // and errorCount 7 waits min(6000, 5000) = 5000 ms.
                    long delay = action.retryDelay != -9223372036854775807L ? action.retryDelay : Math.min((errorCount - 1) * 1000, 5000);
                    // The same Job runs again on a new thread and keeps its errorCount and
                    // canceled flag.
                    handler.postDelayed(this::start, delay);
                }
            }
        }
    }
}
