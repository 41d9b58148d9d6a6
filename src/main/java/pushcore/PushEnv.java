/*
 * Counts the device as in use while PowerManager reports it interactive, such as when the screen
 * is on.
 */
package pushcore;

import android.content.Context;
import android.os.PowerManager;

/**
 * Tells whether the device is in use.
 */
public final class PushEnv {
    public static boolean isActive(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
