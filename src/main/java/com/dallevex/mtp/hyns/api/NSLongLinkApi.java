/*
 * Long-link services resolved through the protocol instance that NS holds for MtpMarsTransporter.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NSApi;

import java.util.Map;

/**
 * The long link: pushed messages, requests sent over the link, experiment settings.
 */
@NSApi(MtpMarsTransporter.class)
public interface NSLongLinkApi {

    /**
     * Only forwards its constructor, so users of this interface name the message type through it.
     */
    class HySignalMessage extends com.dallevex.hysignal.core.HySignalMessage {
        public HySignalMessage(int iUri, byte[] sMsg, String sGroupId, long msgId, boolean fromQuery) {
            super(iUri, sMsg, sGroupId, msgId, fromQuery);
        }
    }

    interface PushListener {
        void onPush(HySignalMessage message);

        void onLinkStateChange(int state);
    }

    void addPushListener(PushListener listener);

    /**
     * Takes a Request after it is built; only its channel can still be changed.
     */
    Call newCall(Request request);

    void updateExperimentConfig(Map<String, String> experimentConfig);
}
