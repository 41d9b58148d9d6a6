/*
 * A packet header's channel and command, e.g. channel 0 with "PING" from PingTask.
 */
package pushcore;

/**
 * The header of a push packet.
 */
public final class BlobHeader {
    public final int channel;
    public final String command;

    public BlobHeader(int channel, String command) {
        this.channel = channel;
        this.command = command;
    }
}
