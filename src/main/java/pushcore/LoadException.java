/*
 * An IOException for failed connections or loads, with or without a message and cause.
 */
package pushcore;

import java.io.IOException;

/**
 * A failure of a connection or a load.
 */
public class LoadException extends IOException {
    public LoadException() {
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
