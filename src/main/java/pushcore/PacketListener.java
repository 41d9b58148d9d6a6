/*
 * Implementations receive each PushBlob as it arrives.
 */
package pushcore;

/**
 * Told of each packet that the push connection receives.
 */
public interface PacketListener {
    void onPacket(PushBlob blob);
}
