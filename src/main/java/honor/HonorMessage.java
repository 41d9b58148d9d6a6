/*
 * An immutable push message, identified by its message id string.
 */
package honor;

/**
 * A push message from the Honor service.
 */
public final class HonorMessage {
    public final String msgId;

    public HonorMessage(String msgId) {
        this.msgId = msgId;
    }
}
