package com.dallevex.hysignal.core;

/**
 * description : 监听长连接连接错误的情况
 */
public interface HySignalLongLinkConnectErrorListener {
    /**
     * The two event types tell the listener whether the failure happened on the tx connect or on a
     * direct IP connect.
     */
    int EVENT_TYPE_CONNECT_TX = 0;//连接tx过程中失败
    int EVENT_TYPE_CONNECT_IP = 1;//连接ip过程中失败

    /**
     * 长连接连接过程中发生的错误
     * {@link #EVENT_TYPE_CONNECT_TX}
     * {@link #EVENT_TYPE_CONNECT_IP}
     */
    void onLongLinkConnectError(int context, long serverPort, int error, int eventType, String serverIP, int serverIPType);
}
