/*
 * Supplies per-server transport settings: priority and retry count with caller-given defaults, a
 * timeout budget, the channel choice, and whether network-state, frequency and flow limits apply.
 */
package com.dallevex.nftv.transmit.api;

public interface IHySignalDynamicParamsModule {

    // 优先级
    int getPriority(String severId, int defPriority);

    // 重试次数
    int getRetryCount(String severId, int defRetryCount);

    // 总共最多可以忍受多少超时
    int totalTimeout(String serverId);

    // 渠道选择
    int getChannelSelect(String serverId);

    // 是否对网络敏感
    boolean getNetworkStatusSensitive(String serverId);

    // 是否对频率限制
    boolean getLimitFrequency(String serverId);

    // 是否对流量限制
    boolean getLimitFlow(String serverId);
}
