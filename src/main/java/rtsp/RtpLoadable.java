package rtsp;

import android.net.Uri;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import source.UpdateListener;

import upstream.LoadTask;

/**
 * Receives one track's RTP packets until canceled: over UDP on the track URI's port, ending when
 * none comes for RECEIVE_TIMEOUT_MS, or, once the period uses TCP, from that host and port, each
 * packet behind a two-byte length, ending with the stream.
 */
public final class RtpLoadable implements LoadTask {
    /** The track that is loaded. */
    public static final class Track {
        public final Uri uri;

        public Track(Uri uri) {
            this.uri = uri;
        }
    }

    public static final int RECEIVE_TIMEOUT_MS = 1000;

    public final Track track;
    public final RtpReader reader;
    public long seekPosition = -9223372036854775807L;
    public long seekTimestamp = -9223372036854775807L;
    private final RtspPeriod period;
    private volatile boolean canceled;
    private volatile Closeable socket;

    public RtpLoadable(RtspPeriod period, Uri track, UpdateListener listener) {
        this.period = period;
        this.track = new Track(track);
        this.reader = new RtpReader(listener);
    }

    @Override
    public void load() throws IOException {
        int port = track.uri.getPort();
        try {
            if (period.usingTcp) {
                Socket tcp = new Socket(track.uri.getHost(), port);
                socket = tcp;
                DataInputStream in = new DataInputStream(tcp.getInputStream());
                while (!canceled) {
                    byte[] packet = new byte[in.readUnsignedShort()];
                    in.readFully(packet);
                    reader.read(packet, packet.length);
                }
                return;
            }
            DatagramSocket udp;
            try {
                udp = new DatagramSocket(port);
            } catch (BindException e) {
                throw new IOException("Port taken: " + port, e);
            }
            socket = udp;
            udp.setSoTimeout(RECEIVE_TIMEOUT_MS);
            DatagramPacket packet = new DatagramPacket(new byte[65507], 65507);
            while (!canceled) {
                udp.receive(packet);
                reader.read(packet.getData(), packet.getLength());
            }
        } catch (EOFException | SocketTimeoutException e) {
            // The stream ended, or no packet came in time.
        } catch (IOException e) {
            if (!canceled) {
                throw e;
            }
        } finally {
            cancelSocket();
        }
    }

    @Override
    public void cancelLoad() {
        canceled = true;
        cancelSocket();
    }

    private void cancelSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // Closed already.
        }
    }
}
