/*
 * Launch results of the signal client. NS resolves this interface through the protocol instance
 * held for MtpMarsTransporter.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NSApi;

/**
 * What the launch of the signal client yields: the device guid and the client ip.
 */
@NSApi(MtpMarsTransporter.class)
public interface NSLaunchApi {
    interface NSGuidListener {
        void onGuid(String guid);
    }

    void addGuidListener(NSGuidListener listener);

    String getClientIp();
}
