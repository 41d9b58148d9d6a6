/*
 * A camera position passed across processes as a Parcelable, written and read in one fixed field
 * order.
 */
package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the map's camera looks.
 */
public final class CameraState implements Parcelable {
    public static final Creator<CameraState> CREATOR = new Creator<CameraState>() {
        @Override
        public CameraState createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads take latitude, longitude, zoom,
            // tilt and bearing in the order writeToParcel wrote them.
            return new CameraState(in.readDouble(), in.readDouble(), in.readFloat(), in.readFloat(), in.readFloat());
        }

        @Override
        public CameraState[] newArray(int size) {
            return new CameraState[size];
        }
    };

    public final double latitude;
    public final double longitude;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraState(double latitude, double longitude, float zoom, float tilt, float bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Reordering any write here without the same change in createFromParcel would mix up the
        // fields.
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(zoom);
        out.writeFloat(tilt);
        out.writeFloat(bearing);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
}
