/*
 * start opens one multicast socket on the SSDP port together with a daemon receive thread. stop
 * clears and closes that socket, which ends the thread, and send uses whatever socket is current.
 * The receive loop runs only while the field still holds its own socket, so a stop followed by a
 * start leaves only the new thread receiving.
 */
package com.dallevex.cast.httpu;

import com.dallevex.cast.log.ICastLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;

/**
 * HTTP over multicast UDP (SSDP): joins the SSDP group, decodes each datagram into an
 * {@link HTTPPacket} for {@link #handle(HTTPPacket)}, and sends packets to an address or,
 * when none is given, to the group. The network it does so on is the system's default, or the one
 * the JVM's {@code cast.ssdp.interface} setting names ("lo" keeps a run on this machine).
 */
public abstract class HTTPMU {
    public static final String SSDP_ADDRESS = "239.255.255.250";
    public static final int SSDP_PORT = 1900;

    private final String mName;
    private ICastLog mLog;
    private volatile MulticastSocket mSocket;
    private Thread mThread;

    public HTTPMU(String name) {
        mName = name;
    }

    /**
     * May be set at any time; without a log, receive errors and send notes are dropped.
     */
    public void setLog(ICastLog log) {
        mLog = log;
    }

    protected abstract void handle(HTTPPacket packet);

    public synchronized void start() throws IOException {
        // A second start while the socket is open does nothing.
        if (mSocket != null) {
            return;
        }
        final MulticastSocket socket = new MulticastSocket(SSDP_PORT);
        String name = System.getProperty("cast.ssdp.interface");
        // An unset or unknown interface name falls back to joining the group on the default
        // interface.
        NetworkInterface network = name == null ? null : NetworkInterface.getByName(name);
        if (network != null) {
            socket.setNetworkInterface(network);
            socket.joinGroup(new InetSocketAddress(InetAddress.getByName(SSDP_ADDRESS), SSDP_PORT), network);
        } else {
            socket.joinGroup(InetAddress.getByName(SSDP_ADDRESS));
        }
        mSocket = socket;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One 8 KiB buffer is reused for every datagram, and longer datagrams are
                // truncated to it.
                byte[] buf = new byte[8 * 1024];
                while (mSocket == socket && !socket.isClosed()) {
                    DatagramPacket datagram = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(datagram);
                        handle(HTTPPacket.decode(datagram));
                    } catch (Exception e) {
                        // Closing the socket wakes a blocked receive with an exception, and that
                        // exception is not logged. Decode or handle failures are logged, and the
                        // loop carries on.
                        if (mLog != null && !socket.isClosed()) {
                            mLog.e(mName, "receive error", e);
                        }
                    }
                }
            }
        }, mName);
        mThread.setDaemon(true);
        mThread.start();
    }

    public synchronized void stop() {
        MulticastSocket socket = mSocket;
        // Cleared before closing, so the receive loop's check fails once the blocked receive
        // returns.
        mSocket = null;
        if (socket != null) {
            socket.close();
        }
        mThread = null;
    }

    public void send(HTTPPacket packet, SocketAddress address) throws IOException {
        MulticastSocket socket = mSocket;
        if (socket == null) {
            throw new IOException(mName + " not started");
        }
        // A null address sends to the SSDP multicast group and port.
        if (address == null) {
            address = new InetSocketAddress(SSDP_ADDRESS, SSDP_PORT);
        }
        byte[] data = packet.encode();
        socket.send(new DatagramPacket(data, data.length, address));
        if (mLog != null) {
            mLog.d(mName, "send to " + address);
        }
    }
}
