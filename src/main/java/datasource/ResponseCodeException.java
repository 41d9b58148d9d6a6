/*
 * Carries the failing status both as a field and in the message, e.g. "Response code: 404".
 */
package datasource;

import java.io.IOException;

/**
 * An HTTP status of 400 or more.
 */
public final class ResponseCodeException extends IOException {
    public final int status;

    public ResponseCodeException(int status) {
        super("Response code: " + status);
        this.status = status;
    }
}
