/*
 * An IOException carrying a numeric reason, also shown in its message, e.g. "Data source error
 * 2008".
 */
package datasource;

import java.io.IOException;

/**
 * A failed read, with its reason; 2008 is a position out of range.
 */
public final class DataSourceError extends IOException {
    public final int reason;

    public DataSourceError(int reason) {
        super("Data source error " + reason);
        this.reason = reason;
    }
}
