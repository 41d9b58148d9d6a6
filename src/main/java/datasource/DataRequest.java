/*
 * An immutable holder of one URI, read by DataChannel.open and by RtpLoadable.
 */
package datasource;

import android.net.Uri;

/**
 * What a DataChannel is asked to open.
 */
public final class DataRequest {
    public final Uri uri;

    public DataRequest(Uri uri) {
        this.uri = uri;
    }
}
