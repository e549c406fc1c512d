/*
 * Supplies host-app data the ad code needs: device identifiers, app version, SSID, a GPS point,
 * webview UA, OAID, an environment map, a ThreadFactory for ad work, and initHySignal.
 */
package com.dallevex.adbusiness;

import java.util.Map;
import java.util.concurrent.ThreadFactory;

import app.core.PointMetrics;

public interface IHyAdDelegate {

    String getAndroidId();

    String getMacAddress();

    String getDeviceImei();

    String getDeviceImsi();

    String getAppVersion();

    String getSSid();

    PointMetrics getLocalGpsInfo(); // 坐标点（经度和纬度）

    ThreadFactory getAdThreadFactory();

    String getWebviewUA();

    String getOaid();

    void initHySignal();

    Map<String, String> getEnv();
}
