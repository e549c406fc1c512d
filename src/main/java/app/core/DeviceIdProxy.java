/*
 * Eagerly created singleton that forwards device-ID lookups to DeviceStore and passes app identity
 * to the utility holders. The static enabled flag is only stored and read here; nothing in this
 * class checks it.
 */
package app.core;

import com.dallevex.security.hydeviceid.NativeBridge;

import java.util.ArrayList;

public class DeviceIdProxy {
    public static boolean enabled;

    public DeviceIdProxy() {
        new ArrayList<>();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static DeviceIdProxy instance = new DeviceIdProxy();

    public static DeviceIdProxy getInstance() {
        return instance;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public String getSdid() {
        NativeBridge.klog("HyDeviceProxy_fastGetSDID", "debug");
        return DeviceStore.getInstance().getSdid();
    }

    public void setAppInfo(String appId, String fileHash, String channel) {
        NativeBridge.klog("HyDeviceProxy_setAppInfoId", "debug");
        AppInfoUtil.setAppId(appId);
        FileHashUtil.setAppId(fileHash);
        FileHashUtil.setAppChannel(channel);
        // DeviceStore takes channel before fileHash, unlike this method's own parameter order.
        DeviceStore.getInstance().setAppInfo(appId, channel, fileHash);
    }
}
