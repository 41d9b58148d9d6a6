/*
 * Holds the state of one RTSP period: a LoaderHolder for each track, with that holder's LoadInfo
 * as a selected load, plus the seek, start and error fields that the session callbacks read and
 * write. The constructor adds one holder per track in list order, so index i of loaders and
 * selectedLoads is the i-th track. retryWithTcp sets usingTcp before it rebuilds both lists, and
 * it recreates the loads in the same track order from each old holder's track URI.
 */
package rtsp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An RTSP period: one RTP load a track, over UDP until it turns to TCP. Positions are ms.
 */
public final class RtspPeriod {
    /** The RTSP session's client; state 1 once it plays. */
    public static final class Client {
        public int state;
    }

    /** Hands the period's changes to its source. */
    public static final class Listener {
        public final RtspSource source;

        public Listener(RtspSource source) {
            this.source = source;
        }
    }

    /**
     * Bound to the looper of the thread that builds the period, so that thread must have a looper.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public final ArrayList<LoaderHolder> loaders = new ArrayList<>();
    public final ArrayList<LoadInfo> selectedLoads = new ArrayList<>();
    public final Client client = new Client();
    public final Listener listener;
    public boolean prepared;
    /**
     * Volatile so that a change made on one thread is seen by the others.
     */
    public volatile boolean usingTcp;
    public boolean seekReset;
    public IOException preparationError;
    public IOException playbackError;
    public int portRetryCount;
    /**
     * The UNSET value here means no seek is pending, which is the test isSeekPending makes.
     */
    public long pendingSeekPosition = -9223372036854775807L;
    public long requestedSeekPosition = -9223372036854775807L;
    public long pendingStartPosition = -9223372036854775807L;

    // Starts loading each track at once.
    public RtspPeriod(RtspSource source, List<Uri> tracks) {
        listener = new Listener(source);
        for (Uri track : tracks) {
            addLoad(track);
        }
    }

    private void addLoad(Uri track) {
        LoaderHolder holder = new LoaderHolder(this, track);
        loaders.add(holder);
        selectedLoads.add(holder.loadInfo);
    }

    public boolean isSeekPending() {
        return pendingSeekPosition != -9223372036854775807L;
    }

    /**
     * Both fields get the same position. Code that later moves only requestedSeekPosition can then
     * be told apart from the pending one.
     */
    public void seekInternal(long position) {
        pendingSeekPosition = position;
        requestedSeekPosition = position;
    }

    // Counts the packets that the selected loads have read.
    public long getBufferedPosition() {
        // Summed as a long so that many int counts cannot overflow.
        long packets = 0;
        for (LoadInfo info : selectedLoads) {
            packets += info.loadable.reader.packetCount;
        }
        return packets;
    }

    // Cancels each load and starts it again over TCP.
    public static void retryWithTcp(RtspPeriod period) {
        period.usingTcp = true;
        // A copy is taken because addLoad appends to period.loaders, and iterating that list while
        // adding to it would throw ConcurrentModificationException.
        ArrayList<LoaderHolder> old = new ArrayList<>(period.loaders);
        period.loaders.clear();
        period.selectedLoads.clear();
        for (LoaderHolder holder : old) {
            // The old load is canceled before its replacement for the same track URI is added.
            holder.cancelLoad();
            period.addLoad(holder.loadInfo.loadable.track.uri);
        }
    }
}
