/*
 * Wraps a checked RemoteException as an unchecked one, so callers need not declare it, and keeps
 * it as the cause.
 */
package mapmodel;

import android.os.RemoteException;

/**
 * A failed call to the remote map, unchecked.
 */
public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
