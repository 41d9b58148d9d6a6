/*
 * Holds a track's RtpLoadable so periods can reach its reader.
 */
package rtsp;

/**
 * One track's load.
 */
public final class LoadInfo {
    public final RtpLoadable loadable;

    public LoadInfo(RtpLoadable loadable) {
        this.loadable = loadable;
    }
}
