/*
 * Hands device identifiers to callers that pass in platform objects, with two static flags
 * deciding whether MAC data is given back. The flags start at their defaults and are overwritten
 * from the locally persisted Config when the class is initialized. onDynamicConfigUpdate refreshes
 * them from the dynamic-config service and writes them back to Config, so the next process start
 * sees the new values. The ID, IMEI, MEID, subscriber, SIM serial, BSSID, serial and no-argument
 * MAC getters return an empty string whatever they are given. Only getHardwareAddress,
 * getMacAddress(Object) and toWifiInfoString decide anything from canGetMacAddress.
 */
package com.duowan.kiwi.utils;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;

import androidx.annotation.Keep;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;

import java.net.NetworkInterface;

import com.dallevex.oak.componentkit.service.ServiceCenter;

@Keep
public class SystemInfoUtils {
    public static final String KEY_ENABLE_MAC_ADDRESS = "key_enable_mac_address";
    public static final String KEY_REPORT_MAC_ADDRESS = "key_report_mac_address";
    public static final boolean CAN_GET_MAC_ADDRESS_DEFAULT = true;
    public static final boolean CAN_REPORT_MAC_ADDRESS_DEFAULT = true;
    /**
     * Replaced by initDynamicConfig during class initialization, then by each
     * onDynamicConfigUpdate.
     */
    public static boolean canGetMacAddress = CAN_GET_MAC_ADDRESS_DEFAULT;
    /**
     * Only exposed through canReportMacAddress(); no getter here reads it.
     */
    public static boolean canReportMacAddress = CAN_REPORT_MAC_ADDRESS_DEFAULT;
    public static final String TAG = "SystemInfoUtils";

    static {
        // Runs once at class initialization, so the first call to any member already sees the
        // persisted flags, read through BaseApp.gContext.
        initDynamicConfig();
    }

    public static boolean canReportMacAddress() {
        return canReportMacAddress;
    }

    public static String getDeviceId(Object o) {
        KLog.debug(TAG, "getDeviceId: ");
        return "";
    }

    public static String getDeviceId(Object o, int i) {
        KLog.debug(TAG, "getDeviceId: ");
        return "";
    }

    public static String getImei(Object o) {
        KLog.debug(TAG, "getImei: ");
        return "";
    }

    public static String getImei(Object o, int i) {
        KLog.debug(TAG, "getImei: ");
        return "";
    }

    public static String getMeid(Object o) {
        KLog.debug(TAG, "getMeid: ");
        return "";
    }

    public static String getMeid(Object o, int i) {
        KLog.debug(TAG, "getMeid: ");
        return "";
    }

    /**
     * The interface's own address is returned only when the gate is open and o is a
     * NetworkInterface; that call may itself return null, which is passed through. Every other
     * case, including any Throwable, yields a fresh one-byte zero array, not null.
     */
    public static byte[] getHardwareAddress(Object o) {
        KLog.debug(TAG, "getHardwareAddress: " + canGetMacAddress);
        if (!canGetMacAddress) {
            return new byte[1];
        }
        try {
            if (o instanceof NetworkInterface) {
                NetworkInterface nif = (NetworkInterface) o;
                byte[] arr = nif.getHardwareAddress();
                return arr;
            }
        } catch (Throwable ignored) {
        }
        return new byte[1];
    }

    public static String getBSSID(Object o) {
        KLog.debug(TAG, "getBSSID: ");
        return "";
    }

    public static String getMacAddress() {
        KLog.debug(TAG, "getMacAddress: " + canGetMacAddress);
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Object o) {
        KLog.debug(TAG, "getMacAddress: " + canGetMacAddress);
        if (!canGetMacAddress) {
            return "";
        }
        // Any other object, including null, gets an empty string; a WifiInfo's own MAC result is
        // returned unchanged.
        if (o instanceof WifiInfo) {
            WifiInfo ori = (WifiInfo) o;
            return ori.getMacAddress();
        }
        return "";
    }

    public static String getSubscriberId(Object o) {
        KLog.debug(TAG, "getSubscriberId: ");
        return "";
    }

    public static String getSubscriberId(Object o, int i) {
        KLog.debug(TAG, "getSubscriberId: ");
        return "";
    }

    public static String getSimSerialNumber() {
        return "";
    }

    public static String getSimSerialNumber(Object o) {
        return "";
    }

    public static String toWifiInfoString(Object o) {
        // Null input is treated like a closed gate and yields the fixed notice text instead of
        // throwing.
        if (!canGetMacAddress || o == null) {
            return "WiFi Info was intercepted due to unauthorized collection of MAC addresses";
        }
        return o.toString();
    }

    public static String getSerial() {
        KLog.debug(TAG, "getSerial: ");
        return "";
    }

    public static String getSerialMethod() {
        KLog.debug(TAG, "getSerialMethod: ");
        return "";
    }

    public static String getSerialNo() {
        KLog.debug(TAG, "getSerialNo: ");
        return "";
    }

    public static void initDynamicConfig() {
        // Falls back to the defaults when a key has never been written.
        canGetMacAddress = Config.getInstance(BaseApp.gContext).getBoolean(KEY_ENABLE_MAC_ADDRESS, CAN_GET_MAC_ADDRESS_DEFAULT);
        canReportMacAddress = Config.getInstance(BaseApp.gContext).getBoolean(KEY_REPORT_MAC_ADDRESS, CAN_REPORT_MAC_ADDRESS_DEFAULT);
        KLog.info(TAG, "initDynamicConfig: canGetMacAddress=" + canGetMacAddress + ", canReportMacAddress=" + canReportMacAddress);
    }

    public static void onDynamicConfigUpdate() {
        canGetMacAddress = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(KEY_ENABLE_MAC_ADDRESS, CAN_GET_MAC_ADDRESS_DEFAULT);
        canReportMacAddress = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(KEY_REPORT_MAC_ADDRESS, CAN_REPORT_MAC_ADDRESS_DEFAULT);
        // Persisting here lets initDynamicConfig on a later class load start from these values
        // rather than the defaults.
        Config.getInstance(BaseApp.gContext).setBoolean(KEY_ENABLE_MAC_ADDRESS, canGetMacAddress);
        Config.getInstance(BaseApp.gContext).setBoolean(KEY_REPORT_MAC_ADDRESS, canReportMacAddress);
        KLog.info(TAG, "onDynamicConfigUpdate: canGetMacAddress=" + canGetMacAddress + ", canReportMacAddress=" + canReportMacAddress);
    }
}
