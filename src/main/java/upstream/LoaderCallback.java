/*
 * TaskLoader calls exactly one of these methods per attempt, on the starting thread's looper. A
 * canceled attempt is reported as canceled whatever load did, and the RetryAction returned for an
 * error decides whether another attempt follows.
 */
package upstream;

import java.io.IOException;

import loading.RetryAction;

/**
 * Told on the caller's thread how a load ended.
 */
public interface LoaderCallback {
    void onLoadCompleted(LoadTask task, long elapsedRealtime, long loadDuration);

    void onLoadCanceled(LoadTask task, long elapsedRealtime, long loadDuration, boolean released);

    RetryAction onLoadError(LoadTask task, long elapsedRealtime, long loadDuration, IOException error, int errorCount);
}
