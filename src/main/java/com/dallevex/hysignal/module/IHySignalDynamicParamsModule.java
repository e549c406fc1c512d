/*
 * Supplies request settings looked up per uri: retries, timeouts, channel choice, rate limits and
 * how sending reacts to network changes. getRetryCount also takes the current retry count and
 * getPriority takes a proxy type.
 */
package com.dallevex.hysignal.module;

public interface IHySignalDynamicParamsModule {
    /**
     * 重试
     */
    int getRetryCount(String uri, int retryCount);

    int totalTimeout(String uri);

    /**
     * 获取是否制定连接通道
     */
    int getChannelSelect(String uri);

    /**
     * 获取数据是否限流
     */
    boolean getLimitFlow(String uri);

    /**
     * 获取数据是否限频率
     */
    boolean getLimitFrequency(String uri);

    /**
     * 获取首选通道
     */
    int getPriority(String uri, int proxyType);

    /**
     * 网络状态变前是否需要发送
     */
    boolean getNetworkStatusSensitive(String uri);
}
