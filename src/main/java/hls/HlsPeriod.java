/*
 * Groups an HLS period's sample wrappers with a callback and a count of still unprepared wrappers,
 * which starts at their number.
 */
package hls;

import source.ContinueLoadingListener;
import source.LoadingSource;
import source.TrackGroupSet;

/**
 * An HLS period made of sample wrappers; trackGroups holds all of theirs once each is prepared.
 */
public final class HlsPeriod implements LoadingSource {
    /** Told when the period wants to load more and when it is prepared; handed in by the caller. */
    public interface Callback extends ContinueLoadingListener {
        void onPrepared(HlsPeriod period);
    }

    public final Callback callback;
    public final SampleWrapper[] wrappers;
    public int pendingPrepareCount;
    public TrackGroupSet trackGroups;

    public HlsPeriod(Callback callback, SampleWrapper... wrappers) {
        this.callback = callback;
        this.wrappers = wrappers;
        // With no wrappers the count starts at zero; the array is kept as given.
        this.pendingPrepareCount = wrappers.length;
    }
}
