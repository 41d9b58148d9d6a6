/*
 * Holds what ManifestParser reads from an MPD; periods keep document order.
 */
package manifest;

import android.net.Uri;

import dashparse.UtcTiming;

import java.util.ArrayList;

/**
 * A DASH manifest: its periods, type, publish time (ms), location and UTC timing.
 */
public final class StreamManifest {
    /** One period; start in ms. */
    public static final class Period {
        public final long start;

        public Period(long start) {
            this.start = start;
        }
    }

    public final ArrayList<Period> periods = new ArrayList<>();
    public boolean dynamic;
    /**
     * Stays unset when the MPD has no publishTime.
     */
    public long publishTime = -9223372036854775807L;
    public Uri location;
    public UtcTiming utcTiming;

    public Period getPeriod(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to periods.size() - 1.
        return periods.get(index);
    }
}
