/*
 * Gets the running application's context with no context passed in, by reflectively calling
 * ActivityThread's static currentApplication, so callers must handle a null result.
 */
package app.state;

import android.content.Context;

/**
 * Finds the application context without being handed one.
 */
public final class AppContextHolder {
    // Asks ActivityThread by reflection; null when there is no application.
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
