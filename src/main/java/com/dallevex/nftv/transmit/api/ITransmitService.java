/*
 * Bundles transport switches: the HTTP executor and its identity check, the push service, a test
 * GUID, DNS and consistent-hash choices, and whether subscriptions are disabled.
 */
package com.dallevex.nftv.transmit.api;

import com.duowan.ark.data.transporter.http.HttpTransporter;

/**
 * @Description: 网络传输服务
 */
public interface ITransmitService {

    HttpTransporter getHySignalExecutor();

    boolean isHySignalExecutor(HttpTransporter httpTransporter);

    IPushService pushService();

    // 设置测试的Guid
    void setTestGuid(String guid);

    boolean cdnLineUseLocalDns();

    // 是否使用一致性hash
    boolean useConsistenHash();

    /**
     * 是否禁用订阅
     * @return true：禁用，false：不禁用
     */
    boolean isDisableSubscribe();
}
