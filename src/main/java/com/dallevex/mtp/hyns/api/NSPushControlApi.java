/*
 * Updates push frequency limits through the protocol instance that NS holds for
 * MtpMarsTransporter.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NSApi;

import java.util.Map;

/**
 * Frequency limits of pushed messages.
 */
@NSApi(MtpMarsTransporter.class)
public interface NSPushControlApi {
    void updateFrequencyConfig(Map<String, String> frequencyConfig);
}
