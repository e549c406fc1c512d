/*
 * Declares per-link latency monitoring: start and stop take a LinkType and return a boolean
 * result, and getCurrentLatency returns a LatencyStats snapshot for that link. NSApi names
 * NSLatencyMonProtocol as the bound protocol.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.protocol.NSLatencyMonProtocol;

@NSApi(NSLatencyMonProtocol.class)
public interface NSLatencyMonApi {
    /**
     * 启动指定链路的延迟监测
     * @param linkType 指定需要监测延迟的链路类型
     * @return true 代表启动成功
     */
    boolean startMonitorLatency(LinkType linkType);

    /**
     * 停止指定链路的延迟监测
     * @param linkType 链路类型
     * @return true 代表成功终止延迟监测
     */
    boolean stopMonitorLatency(LinkType linkType);

    /**
     * A new instance reports -1 for every latency value and false for monitoring until its public
     * fields are assigned.
     */
    static class LatencyStats {
        public long currentLatency = -1;
        public long minLatency = -1;
        public long maxLatency = -1;
        public boolean monitoring = false;
    }

    LatencyStats getCurrentLatency(LinkType linkType);

}
