/*
 * Reports the active network as usable only when one exists and is connected.
 */
package pushcore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the network is up.
 */
public final class NetworkCheck {
    public static boolean isAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which gives false.
        return info != null && info.isConnected();
    }
}
