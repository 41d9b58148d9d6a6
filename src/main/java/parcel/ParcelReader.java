/*
 * Reads a nullable parcelable: any nonzero int flag means the object follows and is built by the
 * creator.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads parcelables written behind a presence flag.
 */
public final class ParcelReader {
    // null when the flag is 0.
    public static <T> T createFromParcel(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
