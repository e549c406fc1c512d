/*
 * Values the SDK reads from the host about the app, device, network, location and environment.
 * HyAdManagerInner stores an AdDelegateAdapter around the host's IHyAdDelegate in a field of this
 * type.
 */
package com.dallevex.adbusiness.toolbox;

import java.util.Map;
import java.util.concurrent.ThreadFactory;

import app.core.PointMetrics;

public interface IAdDelegate {

    ThreadFactory getAdThreadFactory();

    String getAppId();

    String getChannelId();

    String getAppVersion();

    String getAppChannel();

    String getAndroidId();

    String getOaid();

    String getDeviceVendor();

    String getDeviceModel();

    String getDeviceImei();

    String getOsVersion();

    String getLanguage();

    int getDeviceType();

    String getMacAddress();

    int getNetworkType();

    String getSSid();

    int getRootStatus();

    String getDeviceImsi();

    String getBuildSerial();

    String getRomName();

    String getCpuAbi();

    /**
     * May return null, in which case buildAdQueryJson omits geo.
     */
    PointMetrics getLocalGpsInfo();

    int getScreenWidth();

    int getScreenHeight();

    String getWebviewUA();

    Map<String, String> getEnv();
}
