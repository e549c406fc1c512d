package com.dallevex.mtp.hyns.api;

/**
 * Jce数据监听
 */
public interface IProxySignalJceMsgListener {
}
