/*
 * Receives a failed face request's numeric code and message text.
 */
package face;

/**
 * Told of a failed face request; handed in by the caller.
 */
public interface FaceResultHandler {
    void onFailure(int code, String message);
}
