/*
 * Counts the packets read for one track. Only the first read sets firstPacketRead and notifies the
 * listener, so later reads just raise packetCount.
 */
package rtsp;

import source.UpdateListener;

/**
 * Takes a track's RTP packets; its listener hears of the first. nextTimestamp and
 * nextSequenceNumber are those the session announced for it.
 */
public final class RtpReader {
    public volatile boolean firstPacketRead;
    public volatile int packetCount;
    public long nextTimestamp = -9223372036854775807L;
    public int nextSequenceNumber = -1;
    private final UpdateListener listener;

    public RtpReader(UpdateListener listener) {
        this.listener = listener;
    }

    void read() {
        packetCount++;
        if (!firstPacketRead) {
            firstPacketRead = true;
            listener.onSourceUpdated();
        }
    }
}
