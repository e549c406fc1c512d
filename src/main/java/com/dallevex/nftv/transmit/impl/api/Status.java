/*
 * Three states a channel can be in: not initialised, connected, disconnected.
 */
package com.dallevex.nftv.transmit.impl.api;

public enum Status {
    /**
     * 未初始化
     */
    UnInit,

    /**
     * 已连接
     */
    Connected,

    /**
     * 未连接
     */
    DisConnected,
    ;
}
