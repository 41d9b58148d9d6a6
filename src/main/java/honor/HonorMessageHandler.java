/*
 * Implementations receive each HonorMessage that arrives and decide what to do.
 */
package honor;

/**
 * Told of each message received; handed in by the caller.
 */
public interface HonorMessageHandler {
    void onMessageReceived(HonorMessage message);
}
