/*
 * Sends push debug messages to Android's log at debug level.
 */
package pushsupport;

import android.util.Log;

/**
 * The push code's log.
 */
public final class PushLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
