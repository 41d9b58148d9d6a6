/*
 * An immutable push packet that carries only its header.
 */
package pushcore;

/**
 * A push packet.
 */
public final class PushBlob {
    public final BlobHeader header;

    public PushBlob(BlobHeader header) {
        this.header = header;
    }
}
