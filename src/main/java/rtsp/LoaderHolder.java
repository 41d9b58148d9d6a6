/*
 * Creates and starts a track's RTP load on construction; cancelLoad stops it at most once.
 */
package rtsp;

import android.net.Uri;

import app.dispatch.CallbackDispatcher;

import upstream.TaskLoader;

/**
 * Runs one track's RTP load; the period hears of it through a CallbackDispatcher.
 */
public final class LoaderHolder {
    public final LoadInfo loadInfo;
    public boolean canceled;
    private final TaskLoader loader = new TaskLoader();

    public LoaderHolder(RtspPeriod period, Uri track) {
        // One dispatcher serves both as the reader's listener and as the loader's callback.
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, period);
        loadInfo = new LoadInfo(new RtpLoadable(period, track, dispatcher));
        loader.startLoading(loadInfo.loadable, dispatcher, 3);
    }

    public void cancelLoad() {
        // A repeated cancel is ignored, so the loader is asked to cancel only once.
        if (!canceled) {
            canceled = true;
            loader.cancelLoading();
        }
    }
}
