/*
 * Holds integer constants for QUIC link states, numbered 0 through 6 from idle through DNS lookup,
 * connecting, handshaking, connected, disconnected and failed.
 */
package com.dallevex.hysignal.core;

public class HySignalQuicStatus {
    public static final int kQuicConnectIdle = 0;
    public static final int kQuicDNSing = 1;
    public static final int kQuicConnecting = 2;
    public static final int kQuicHandshaking = 3;
    public static final int kQuicConnected = 4;
    public static final int kQuicDisConnected = 5;
    public static final int kQuicConnectFailed = 6;

}
