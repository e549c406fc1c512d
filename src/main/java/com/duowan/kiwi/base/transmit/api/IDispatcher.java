/*
 * Callback for payloads tagged by uri and proto, and for changes in link availability.
 */
package com.duowan.kiwi.base.transmit.api;

public interface IDispatcher {

    void onTransmit(int uri, byte[] data, int proto);

    void onLinkStateChange(boolean isHySignalAvailable);



}
