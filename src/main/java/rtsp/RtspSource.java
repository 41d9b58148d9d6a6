/*
 * Keeps the seekable flag and hands timeline changes straight to the given listener's
 * onSourceUpdated, on the calling thread.
 */
package rtsp;

import source.UpdateListener;

/**
 * The RTSP source; its listener is told when the timeline changes.
 */
public final class RtspSource {
    public boolean seekable = true;
    public final UpdateListener listener;

    public RtspSource(UpdateListener listener) {
        this.listener = listener;
    }

    public void notifyTimelineChanged() {
        listener.onSourceUpdated();
    }
}
