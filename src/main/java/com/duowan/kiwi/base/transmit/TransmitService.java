/*
 * Transmit entry service: the constructor builds one PushService, and pushService() returns that
 * same instance on every call. The subscribe-disable switch is forwarded to TransmitConfig, which
 * persists it, so the setting outlasts this object.
 */
package com.duowan.kiwi.base.transmit;

import com.duowan.kiwi.base.transmit.api.IPushService;
import com.duowan.kiwi.base.transmit.api.ITransmitService;
import com.duowan.kiwi.base.transmit.base.TransmitConfig;
import com.duowan.kiwi.base.transmit.push.PushService;
import com.dallevex.oak.componentkit.service.AbsXService;

public class TransmitService extends AbsXService implements ITransmitService {

    private IPushService mPush;

    public TransmitService() {
        mPush = new PushService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public IPushService pushService() {
        return mPush;
    }

    @Override
    public boolean isDisableSubscribe() {
        return TransmitConfig.isDisableSubscribe();
    }

    @Override
    public void disableSubscribe(boolean disable) {
        TransmitConfig.disableSubscribe(disable);
    }
}
