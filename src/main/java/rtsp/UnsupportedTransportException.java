/*
 * A LoadException that carries the given message and no cause. The RTSP tests pass it to
 * setPlayerError.
 */
package rtsp;

import pushcore.LoadException;

/**
 * The server refused the transport asked for.
 */
public final class UnsupportedTransportException extends LoadException {
    public UnsupportedTransportException(String message) {
        super(message, null);
    }
}
