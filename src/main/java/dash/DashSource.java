/*
 * Loads a DASH manifest as a ParsingTask on a TaskLoader, syncs the clock, then tells its
 * listener. Clock sync comes either from the device's network clock or from a UTC timing load
 * whose callback sets clockOffset. Both paths end in processManifest, which notifies the listener
 * and, for a dynamic manifest, posts refreshTask so loading repeats.
 */
package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.dispatch.CallbackDispatcher;

import dashparse.ManifestParser;

import datasource.DataChannel;

import events.LoadEvents;

import java.io.IOException;
import java.time.DateTimeException;

import manifest.StreamManifest;

import source.LoadRecord;
import source.UpdateListener;

import upstream.LoadErrorPolicy;
import upstream.ParsingTask;
import upstream.TaskLoader;

import util.MediaLog;

/**
 * A DASH source: loads its manifest, syncs its clock and tells its listener. Times are ms.
 */
public final class DashSource {
    public final DataChannel dataSource;
    public final TaskLoader loader = new TaskLoader();
    /**
     * Bound to the constructing thread's Looper, so the source must be built on a thread that has
     * one; refreshes run there.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * One Runnable instance, so every scheduled refresh posts the same object.
     */
    public final Runnable refreshTask = this::startLoadingManifest;
    public final LoadErrorPolicy errorPolicy = new LoadErrorPolicy();
    public final LoadEvents events;
    public final UpdateListener listener;
    public StreamManifest manifest;
    public final Object manifestUriLock = new Object();
    public Uri manifestUri;
    // In microseconds, as the publish time is compared.
    public long expiredPublishTime = -9223372036854775807L;
    public int staleReloadAttempt;
    public IOException fatalError;
    public boolean loadPending;
    public long loadStartTime;
    public long loadEndTime;
    public int firstPeriodId;
    /**
     * Starts unset; a sync sets it so that elapsedRealtime plus clockOffset gives the reference
     * time.
     */
    public long clockOffset = -9223372036854775807L;

    public DashSource(DataChannel dataSource, Uri manifestUri, LoadEvents events, UpdateListener listener) {
        this.dataSource = dataSource;
        this.manifestUri = manifestUri;
        this.events = events;
        this.listener = listener;
    }

    public void startLoadingManifest() {
        Uri uri;
        synchronized (manifestUriLock) {
            // Copied under the lock so the load uses one consistent URI even if another thread
            // replaces it.
            uri = manifestUri;
        }
        ParsingTask task = new ParsingTask(dataSource, uri, 4, new ManifestParser());
        loader.startLoading(task, new CallbackDispatcher(13, this), errorPolicy.getMinRetryCount(4));
        // The event gets the task's own request and data type; the media fields are left empty or
        // unset.
        events.loadStarted(new LoadRecord(task.request), task.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

    public void onManifestLoadCanceled(ParsingTask task, long loadDuration) {
        events.loadCanceled(new LoadRecord(loadDuration), task.dataType);
    }

    // The manifest is processed without a clock offset.
    public void onTimeSyncError(IOException error) {
        MediaLog.w("DashMediaSource", "Failed to resolve time offset: " + error);
        processManifest(true);
    }

    public void loadNtpOffset() {
        long networkTime;
        try {
            networkTime = SystemClock.currentNetworkTimeClock().millis();
        } catch (DateTimeException e) {
            onTimeSyncError(new IOException(e));
            return;
        }
        // Example: a network time of 500000 ms and an elapsedRealtime of 120000 ms give an offset
        // of 380000 ms.
        clockOffset = networkTime - SystemClock.elapsedRealtime();
        processManifest(true);
    }

    // A dynamic manifest is loaded again 5000 ms later when asked.
    public void processManifest(boolean scheduleRefresh) {
        listener.onSourceUpdated();
        // Needs manifest to be set by the time this runs; a static manifest is never reloaded from
        // here.
        if (scheduleRefresh && manifest.dynamic) {
            handler.postDelayed(refreshTask, 5000);
        }
    }
}
