/*
 * Drives RtspPeriod over real loopback sockets under Robolectric. Each track URI points at a free
 * local port, and the tests then send UDP datagrams, hold the port, or serve TCP to push the
 * period through preparation, retries and the switch to TCP. The later tests call a
 * CallbackDispatcher directly to check how session errors and track timings change the period's
 * fields. Every period is recorded so that cancelLoads can stop its loaders.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.net.Uri;
import collect.ItemList;
import java.io.*;
import java.net.*;
import java.util.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pushcore.LoadException;
import rtsp.*;

@RunWith(RobolectricTestRunner.class)
public class RtspTest {
    private static final long UNSET = -9223372036854775807L;
    private final List<RtspPeriod> periods = new ArrayList<>();
    private int timelineChanges;

    /**
     * Binds an ephemeral UDP port, then releases it and returns its number.
     */
    private static int freePort() throws IOException {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private RtspPeriod period(int... ports) {
        List<Uri> tracks = new ArrayList<>();
        for (int port : ports) {
            tracks.add(Uri.parse("rtsp://127.0.0.1:" + port + "/track" + port));
        }
        RtspPeriod period = new RtspPeriod(new RtspSource(() -> timelineChanges++), tracks);
        periods.add(period);
        return period;
    }

    /**
     * Sends one zero-filled 12-byte datagram and returns true. It can therefore open a Loop.until
     * condition and send again on every turn.
     */
    private static boolean sent(int port) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(new byte[12], 12, InetAddress.getLoopbackAddress(), port));
        }
        return true;
    }

    private static RtpLoadable loadable(RtspPeriod period, int index) {
        return period.selectedLoads.get(index).loadable;
    }

    /**
     * Walks the current loaders, which include those created by a TCP retry, so that no load keeps
     * a socket into the next test.
     */
    @After
    public void cancelLoads() {
        for (RtspPeriod period : periods) {
            for (LoaderHolder holder : period.loaders) {
                holder.cancelLoad();
            }
        }
    }

    @Test
    public void periodIsPreparedOnceEveryTrackHasAPacket() throws Exception {
        int first = freePort();
        int second = freePort();
        RtspPeriod period = period(first, second);
        // Sends to the first port until that track reads a packet. The extra turn lets posted work
        // run before the check that the period still waits for the second track.
        Loop.until(() -> sent(first) && loadable(period, 0).reader.firstPacketRead, 0);
        Loop.until(() -> true, 0);
        assertFalse(period.prepared);
        Loop.until(() -> sent(second) && period.prepared, 0);
    }

    @Test
    public void takenPortFailsPreparationAndIsRetriedThreeTimesOncePrepared() throws Exception {
        int port = freePort();
        // Holding the port makes the period's UDP bind fail, so preparation is expected to fail
        // with the BindException as its cause.
        try (DatagramSocket taken = new DatagramSocket(port)) {
            RtspPeriod preparing = period(port);
            Loop.until(() -> preparing.preparationError != null, 0);
            assertTrue(preparing.preparationError.getCause() instanceof BindException);
            RtspPeriod period = period(port);
            // Once prepared, a bind failure should be retried rather than reported. The count
            // reaches 4 while the clock moves 500 ms a turn, then stays at 4 after a 6000 ms jump,
            // with no playbackError.
            period.prepared = true;
            Loop.until(() -> period.portRetryCount == 4, 500);
            Loop.until(() -> true, 6000);
            Thread.sleep(200);
            Loop.until(() -> period.portRetryCount == 4, 0);
            assertNull(period.playbackError);
        }
    }

    @Test
    public void silentUdpTurnsToTcpWhoseEndWithDataCancelsTheLoadAndPlays() throws Exception {
        int port = freePort();
        // A TCP server on the track's port while no datagrams arrive, so the period is expected to
        // give up on UDP and connect here.
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            RtspPeriod period = period(port);
            Loop.until(() -> period.usingTcp, 0);
            try (Socket connection = server.accept()) {
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                // A single frame: DataOutputStream writes the length 12 as two big-endian bytes,
                // followed by 12 zero bytes.
                out.writeShort(12);
                out.write(new byte[12]);
                out.flush();
                Loop.until(() -> period.prepared, 0);
            }
            Loop.until(() -> period.client.state == 1, 0);
            assertTrue(period.loaders.get(0).canceled);
        }
    }

    @Test
    public void sessionAndPlayerErrorsAreKeptOrTurnToTcp() throws Exception {
        int port = freePort();
        RtspPeriod period = period(port);
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, period);
        IOException cause = new IOException("refused");
        // Both the message and the cause are expected to be kept in preparationError.
        dispatcher.setLoadError("SETUP failed", cause);
        assertEquals("SETUP failed", period.preparationError.getMessage());
        assertSame(cause, period.preparationError.getCause());
        // Over UDP, an unsupported transport triggers the switch to TCP rather than being stored
        // as an error.
        dispatcher.setPlayerError(new UnsupportedTransportException("461"));
        assertTrue(period.usingTcp);
        assertNull(period.playbackError);
        period.prepared = true;
        // The TCP load to a port with no server is expected to fail into playbackError, with the
        // track URI as its message.
        Loop.until(() -> period.playbackError != null, 0);
        assertEquals(loadable(period, 0).track.uri.toString(), period.playbackError.getMessage());
        LoadException unsupported = new UnsupportedTransportException("461");
        // When already on TCP, the same kind of error is stored as playbackError itself.
        dispatcher.setPlayerError(unsupported);
        assertSame(unsupported, period.playbackError);
    }

    @Test
    public void tracksChangedSetsReadersAndSeeks() throws Exception {
        RtspPeriod period = period(freePort(), freePort());
        CallbackDispatcher dispatcher = new CallbackDispatcher(0, period);
        RtpLoadable first = loadable(period, 0);
        RtpLoadable second = loadable(period, 1);
        // The second track counts as having read a packet, so its timing should become a seek
        // instead of reader values.
        second.reader.firstPacketRead = true;
        TrackTiming firstTiming = new TrackTiming(first.track.uri, 100, 7);
        ItemList both = new ItemList(firstTiming, new TrackTiming(second.track.uri, 200, 8));
        period.seekInternal(5000);
        // Pending and requested seeks are equal, so this call completes the seek. The first reader
        // takes timestamp 100 and sequence 7, while the second keeps -1 and seeks to timestamp
        // 200.
        dispatcher.onTracksChanged(4000, both);
        assertEquals(100, first.reader.nextTimestamp);
        assertEquals(7, first.reader.nextSequenceNumber);
        assertEquals(-1, second.reader.nextSequenceNumber);
        assertEquals(200, second.seekTimestamp);
        assertFalse(period.isSeekPending());
        period.seekInternal(5000);
        // A newer request of 6000 differs from the pending 5000, so 6000 stays pending and no load
        // seeks. The second load's seekPosition stays at the earlier 4000.
        period.requestedSeekPosition = 6000;
        dispatcher.onTracksChanged(0, both);
        assertEquals(6000, period.pendingSeekPosition);
        assertEquals(4000, second.seekPosition);
        period.pendingSeekPosition = UNSET;
        period.pendingStartPosition = 3000;
        // With no seek pending but a start position set on TCP, the start position becomes the
        // pending seek and is cleared.
        period.usingTcp = true;
        dispatcher.onTracksChanged(0, both);
        assertEquals(3000, period.pendingSeekPosition);
        assertEquals(UNSET, period.pendingStartPosition);
        // A timing list that lacks a track is expected to make the source unseekable, notify the
        // timeline once, set seekReset and drop the pending seek.
        dispatcher.onTracksChanged(0, new ItemList(firstTiming));
        assertFalse(period.listener.source.seekable);
        assertEquals(1, timelineChanges);
        assertTrue(period.seekReset);
        assertFalse(period.isSeekPending());
    }
}
