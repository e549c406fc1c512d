/*
 * Plain holder for version, brand, device level and name values, defaulting to 0 or "";
 * getInstance stores it through PreferenceUtil.setDeviceConfig.
 */
package com.dallevex.cast.device;

public class DeviceConfig {
    public int versionCode = 0;
    public String brandName = "";
    public String deviceLevelInfo = "";
    public int hotfixVersion = 0;
    public String versionName = "";
    public String deviceName = "";
}
