/*
 * Holds the context handed in when the push client is created.
 */
package pushclient;

import android.content.Context;

/**
 * The push client of the app.
 */
public final class PushClient {
    public final Context context;

    public PushClient(Context context) {
        this.context = context;
    }
}
