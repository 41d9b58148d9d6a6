/*
 * Holds one stream's track groups; assertPrepared guards their use by throwing
 * IllegalStateException while they are still null.
 */
package hls;

import source.LoadingSource;
import source.TrackGroupSet;

/**
 * One stream of an HLS period; prepared once it has its track groups.
 */
public final class SampleWrapper implements LoadingSource {
    public TrackGroupSet trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Sample wrapper not prepared");
        }
    }
}
