/*
 * Replies with a no-exception header, then 1 plus the written state, or just 0 when state is null.
 */
package mapdelegate;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import mapmodel.CameraState;

/**
 * Stand-in for the remote map delegate: transaction 3 answers with the camera state it was given.
 */
public final class StandInMapDelegate extends Binder {
    public final CameraState state;

    public StandInMapDelegate(CameraState state) {
        this.state = state;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        reply.writeInt(state == null ? 0 : 1);
        if (state != null) {
            state.writeToParcel(reply, 0);
        }
        return true;
    }
}
