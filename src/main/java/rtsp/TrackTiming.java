/*
 * An immutable value that pairs a track URI with the RTP timestamp and sequence number that the
 * track starts from.
 */
package rtsp;

import android.net.Uri;

/**
 * A track's RTP-Info: its first timestamp and sequence number.
 */
public final class TrackTiming {
    public final Uri uri;
    public final long timestamp;
    public final int sequenceNumber;

    public TrackTiming(Uri uri, long timestamp, int sequenceNumber) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.sequenceNumber = sequenceNumber;
    }
}
