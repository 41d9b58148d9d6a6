/*
 * An activity whose static click hook finishes the screen passed in.
 */
package mapscreen;

import android.app.Activity;

/**
 * The screen that shows the map; a click on an info window closes it.
 */
public class MapScreen extends Activity {
    public static void onInfoWindowClick(MapScreen screen) {
        screen.finish();
    }
}
