/*
 * Receives a track's packets over UDP or TCP until it is canceled or the stream stops, passing
 * each packet to its RtpReader. cancelLoad may come from another thread: it sets the volatile flag
 * and closes the socket, which wakes a blocked receive with an IOException that load then
 * swallows. Either way, load closes the socket before returning.
 */
package rtsp;

import android.net.Uri;

import datasource.DataRequest;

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
 * Receives a track's RTP packets: over UDP on its URI's port until none comes in time, or, once
 * the period uses TCP, from its host and port, each behind a two-byte length, until the stream ends.
 */
public final class RtpLoadable implements LoadTask {
    public static final int RECEIVE_TIMEOUT_MS = 1000;

    // The track's URI.
    public final DataRequest track;
    public final RtpReader reader;
    public long seekPosition = -9223372036854775807L;
    public long seekTimestamp = -9223372036854775807L;
    private final RtspPeriod period;
    private volatile boolean canceled;
    private volatile Closeable socket;

    public RtpLoadable(RtspPeriod period, Uri track, UpdateListener listener) {
        this.period = period;
        this.track = new DataRequest(track);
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
                    // Each packet is a two-byte unsigned length followed by that many bytes, e.g.
                    // 0x00 0x0C and then 12 bytes.
                    in.readFully(new byte[in.readUnsignedShort()]);
                    reader.read();
                }
                return;
            }
            DatagramSocket udp;
            try {
                udp = new DatagramSocket(port);
            } catch (BindException e) {
                // Wrapped so the message names the port that could not be bound.
                throw new IOException("Port taken: " + port, e);
            }
            socket = udp;
            // Without a timeout, receive could block forever when no packet arrives.
            udp.setSoTimeout(RECEIVE_TIMEOUT_MS);
            // 65507 bytes fits the largest UDP payload over IPv4.
            DatagramPacket packet = new DatagramPacket(new byte[65507], 65507);
            while (!canceled) {
                udp.receive(packet);
                reader.read();
            }
        } catch (EOFException | SocketTimeoutException e) {
            // The stream ended, or no packet came in time.
        } catch (IOException e) {
            // After a cancel, the closed socket's error is expected and ends the load quietly.
            if (!canceled) {
                throw e;
            }
        } finally {
            closeSocket();
        }
    }

    @Override
    public void cancelLoad() {
        canceled = true;
        closeSocket();
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                // Also called from load's finally; closing a socket that is already closed has no
                // further effect.
                socket.close();
            }
        } catch (IOException closedAlready) {
        }
    }
}
