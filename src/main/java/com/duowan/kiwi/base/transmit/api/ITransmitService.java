/*
 * Exposes the push service and a persisted switch that disables subscription.
 */
package com.duowan.kiwi.base.transmit.api;

public interface ITransmitService {

    public IPushService pushService();

    public boolean isDisableSubscribe();

    public void disableSubscribe(boolean disable);
}
