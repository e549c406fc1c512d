package com.dallevex.mtp.hyns.api;

/**
 * socket通用监听器
 */
public interface ISocketPacket {
}
