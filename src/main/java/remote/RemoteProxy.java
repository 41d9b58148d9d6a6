/*
 * Makes binder calls for a named interface: obtainData starts a parcel with the interface token,
 * the caller writes the arguments, and transact sends it and returns the reply.
 */
package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls a remote interface through its binder.
 */
public class RemoteProxy {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    // The reply, read past its exception header; the data parcel is recycled.
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Throws here if the remote side reported an exception.
            reply.readException();
            // The caller owns the returned reply and must recycle it.
            return reply;
        } finally {
            data.recycle();
        }
    }
}
