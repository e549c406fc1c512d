/*
 * Callback for pushed payloads, which arrive as an event type plus raw bytes, and for link status
 * changes, which are reported with one of the STATUS constants from -1 to 4.
 */
package com.dallevex.hysignal.core;

public interface PushListener {
    public static final int STATUS_NETWORK_UNKNOWN = -1;//网络状态未知
    public static final int STATUS_NETWORK_UNAVAILABLE = 0;//断开，网络不可用
    public static final int STATUS_GATEWAY_FAILED = 1;//链上gateway失败
    public static final int STATUS_SERVER_FAILED = 2;//链上server失败
    public static final int STATUS_CONNECTTING = 3;//连接中
    public static final int STATUS_CONNECTED = 4;//已连接

    void onPush(int eventType, byte[] data);
    void onLinkStateChange(int status);//状态变了，通知业务
}
