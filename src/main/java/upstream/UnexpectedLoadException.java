/*
 * Lets TaskLoader pass a RuntimeException thrown by load through the IOException-only error
 * callback.
 */
package upstream;

import java.io.IOException;

/**
 * A load that failed with something other than an IOException.
 */
public final class UnexpectedLoadException extends IOException {
    public UnexpectedLoadException(Throwable cause) {
        super(cause);
    }
}
