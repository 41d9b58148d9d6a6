/*
 * A Runnable that, when run, sends one PING packet on channel 0 through the push service, keeping
 * when and why it was made.
 */
package pushcore;

import com.xiaomi.push.service.XMPushService;

/**
 * Sends a channel-0 PING through the push service; reason 2 answers the server's own ping.
 */
public final class PingTask implements Runnable {
    public final XMPushService service;
    public final long time;
    public final boolean active;
    public final int reason;

    public PingTask(XMPushService service, long time, boolean active, int reason) {
        this.service = service;
        this.time = time;
        this.active = active;
        this.reason = reason;
    }

    @Override
    public void run() {
        // Each run builds a new header and packet.
        service.sendPacket(new PushBlob(new BlobHeader(0, "PING")));
    }
}
