/*
 * Binds a RemoteProxy to the map delegate's descriptor, which is written as the token of each
 * call.
 */
package mapdelegate;

import android.os.IBinder;

import remote.RemoteProxy;

/**
 * The remote map delegate's proxy.
 */
public final class MapDelegateProxy extends RemoteProxy {
    public MapDelegateProxy(IBinder remote) {
        super(remote, "mapdelegate.IMapDelegate");
    }
}
