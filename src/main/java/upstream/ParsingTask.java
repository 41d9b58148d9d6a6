/*
 * Opens the request through the DataChannel, passes the stream and the channel's lastUri to the
 * parser, and stores the parsed object in result. try-with-resources closes the stream even when
 * parsing throws. result is volatile because load runs on the loader thread while callbacks read
 * it on the looper thread.
 */
package upstream;

import android.net.Uri;

import datasource.DataChannel;
import datasource.DataRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a URI and parses it into result.
 */
public final class ParsingTask implements LoadTask {
    /** Turns what was loaded into an object. */
    public interface Parser {
        Object parse(Uri uri, InputStream in) throws IOException;
    }

    public final DataRequest request;
    public final int dataType;
    public final DataChannel dataSource;
    public volatile Object result;
    private final Parser parser;

    public ParsingTask(DataChannel dataSource, Uri uri, int dataType, Parser parser) {
        this.dataSource = dataSource;
        this.request = new DataRequest(uri);
        this.dataType = dataType;
        this.parser = parser;
    }

    @Override
    public void load() throws IOException {
        try (InputStream in = dataSource.open(request)) {
            // dataSource.lastUri is read after open returns, rather than the URI that was
            // requested.
            result = parser.parse(dataSource.lastUri, in);
        }
    }

    // Parsing is not interrupted.
    @Override
    public void cancelLoad() {
    }
}
