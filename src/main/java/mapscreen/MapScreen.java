package mapscreen;

import android.app.Activity;

/**
 * The screen that shows the map; a click on an info window closes it.
 */
public class MapScreen extends Activity {
    public static void access$400(MapScreen screen) {
        screen.onInfoWindowClicked();
    }

    private void onInfoWindowClicked() {
        finish();
    }
}
