/*
 * Relays loader callbacks to a DashSource target, casting each task to a ParsingTask. A completed
 * load reports its event, sets the clock offset from the loaded time and processes the manifest.
 * An error is reported and then falls back to onTimeSyncError.
 */
package dispatch;

import dash.DashSource;

import java.io.IOException;

import loading.RetryAction;

import source.LoadRecord;

import upstream.LoadTask;
import upstream.LoaderCallback;
import upstream.ParsingTask;
import upstream.TaskLoader;

/**
 * Type 15 takes a DashSource's UTC timing load: the server's time sets the clock offset.
 */
public final class DispatchingCallback implements LoaderCallback {
    public final int type;
    public final Object target;

    public DispatchingCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onLoadCompleted(LoadTask task, long elapsedRealtime, long loadDuration) {
        ParsingTask timingTask = (ParsingTask) task;
        DashSource source = (DashSource) target;
        source.events.loadCompleted(new LoadRecord(loadDuration), timingTask.dataType);
        // The result must be a Long; e.g. a server time of 900000 ms at an elapsedRealtime of
        // 60000 ms gives an offset of 840000 ms.
        source.clockOffset = (Long) timingTask.result - elapsedRealtime;
        source.processManifest(true);
    }

    @Override
    public void onLoadCanceled(LoadTask task, long elapsedRealtime, long loadDuration, boolean released) {
        ((DashSource) target).onManifestLoadCanceled((ParsingTask) task, loadDuration);
    }

    // Not retried: the manifest goes on without an offset.
    @Override
    public RetryAction onLoadError(LoadTask task, long elapsedRealtime, long loadDuration, IOException error, int errorCount) {
        DashSource source = (DashSource) target;
        // Reported before the fallback, so the error event precedes the listener's update.
        source.events.loadError(new LoadRecord(loadDuration), ((ParsingTask) task).dataType, error, true);
        source.onTimeSyncError(error);
        return TaskLoader.DONT_RETRY;
    }
}
