/*
 * An IOException, so loaders handle parse failures like any other failed load.
 */
package media;

import java.io.IOException;

/**
 * Loaded data that could not be parsed.
 */
public class ParserError extends IOException {
    public ParserError(String message, Throwable cause) {
        super(message, cause);
    }
}
