/*
 * Exposes the transmit layer's settings and helpers behind ITransmitService. The two DNS flags are
 * read from the HttpDnsConfig3 singleton, the test guid goes to NetworkTestModule, and the
 * subscribe-disable flag is written and read through SubscribeConfig. One PushService is created
 * with the service and handed out by every pushService call. getHySignalExecutor builds a new
 * SignalHttpTransporter each time, and isHySignalExecutor recognises such transporters by type.
 */
package com.dallevex.nftv.transmit.impl;

import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.dallevex.nftv.transmit.api.IPushService;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.oak.componentkit.service.AbsXService;

import app.core.HttpDnsConfig3;
import app.core.NetworkTestModule;
import app.core.PushService;
import app.core.SignalHttpTransporter;
import app.core.SubscribeConfig;

public class TransmitService extends AbsXService implements ITransmitService {


    public IPushService mPush = new PushService();


    @Override
    public boolean useConsistenHash() {
        return HttpDnsConfig3.getInstance().isUseConsistentHash();
    }

    @Override
    public boolean cdnLineUseLocalDns() {
        return HttpDnsConfig3.getInstance().isCdnLineUseLocalDns();
    }

    @Override
    public void setTestGuid(String guid) {
        NetworkTestModule.getInstance().setGuid(guid);
    }

    @Override
    public HttpTransporter getHySignalExecutor() {
        // Each call gives a new instance, so executors should be compared with isHySignalExecutor
        // rather than by reference.
        return new SignalHttpTransporter();
    }

    @Override
    public boolean isHySignalExecutor(HttpTransporter executor) {
        return (executor instanceof SignalHttpTransporter);
    }

    @Override
    public IPushService pushService() {
        return mPush;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void disableSubscribe(boolean disableSubscribe) {
        SubscribeConfig.setDisableSubscribe(disableSubscribe);
    }

    @Override
    public boolean isDisableSubscribe() {
        return SubscribeConfig.isDisableSubscribe();
    }

}
