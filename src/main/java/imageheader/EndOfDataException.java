package imageheader;

import java.io.IOException;

/**
 * A read past the end of the data.
 */
public final class EndOfDataException extends IOException {
}
