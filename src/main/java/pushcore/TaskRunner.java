/*
 * Runs push tasks after a delay on one shared daemon thread, one task at a time.
 */
package pushcore;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The push code's one worker thread.
 */
public final class TaskRunner {
    private static TaskRunner instance;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "TaskRunner");
        // A daemon thread, so a pending task never keeps the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Synchronized so two first callers can't create two runners.
     */
    public static synchronized TaskRunner getInstance(Context context) {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public void schedule(Runnable task, long delayMs) {
        worker.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
