/*
 * Base dispatcher whose subclasses handle the forwarded uri and data; onLinkStateChange is left
 * for them to implement.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.kiwi.base.transmit.api.IDispatcher;

public abstract class ABSDispatcher implements IDispatcher {

    @Override
    public void onTransmit(int uri, byte[] data, int type) {
        // only data of type 2 is handed on
        if (type == 2) {
            onHySignalDataArrived(uri, data);
        }
    }

    /**
     * onTransmit ignores the returned boolean.
     */
    public abstract boolean onHySignalDataArrived(int uri, byte[] data);
}
