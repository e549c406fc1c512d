/*
 * Callback that receives a device id string through onDeviceIdChanged.
 */
package com.dallevex.mtp.deviceid;

public interface HuyaDidClient {
    void onDeviceIdChanged(String deviceId);
}
