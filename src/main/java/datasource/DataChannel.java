/*
 * Opens a stream for a request: a file URI is read from disk, and any other URI is opened as a URL
 * connection.
 */
package datasource;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a file or http URI; lastUri is the one last opened.
 */
public class DataChannel {
    public volatile Uri lastUri;

    public InputStream open(DataRequest request) throws IOException {
        // Set before opening, so it names the attempted URI even when the open fails.
        lastUri = request.uri;
        if ("file".equals(request.uri.getScheme())) {
            return new FileInputStream(request.uri.getPath());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        int status = connection.getResponseCode();
        // Example: a 404 disconnects and throws with status 404, while a 200 returns the body
        // stream.
        if (status >= 400) {
            connection.disconnect();
            throw new ResponseCodeException(status);
        }
        return connection.getInputStream();
    }
}
