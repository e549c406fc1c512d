/*
 * Loads the native library "hydeviceid" once when the class initializes and records whether that
 * worked, then declares the native entry points that return ID strings. The remaining static
 * methods pass straight through to app helpers: report sending, device info lookups by integer
 * selector, storing the sdid, the main-process check, gzip, logging and file MD5. The one with its
 * own logic builds a JSON list of attached USB devices. Native methods can only be called after
 * the library loaded, so nativeModuleLoaded should be checked first.
 */
package com.dallevex.security.hydeviceid;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppEnvUtil;
import app.core.DeviceInfoDispatcher;
import app.core.DeviceStore;
import app.core.FileHashUtil;
import app.core.HttpUtil;

/**
 * Description: JNI方法在这里
 */

public class NativeBridge {
    /**
     * Becomes true only after loadLibrary returns without throwing; calling any native method
     * while it is false throws UnsatisfiedLinkError.
     */
    public static boolean nativeModuleLoaded = false;

    static {
        try {
            System.loadLibrary("hydeviceid");
            nativeModuleLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            nativeModuleLoaded = false;
        } catch (UnsatisfiedLinkError e) {
            nativeModuleLoaded = false;
        }
    }

    public static native void init();

    public static native String getGUIDNative();

    public static native String getSDIDNative();

    public static native String getCDIDNative();

    public static native String getHDIDNative();

    public static native String getMIDNative();

    public static native void U(String sdid);

    public static native boolean linkNative(String a, String b, String k);

    /**
     * Forwards all six arguments unchanged to HttpUtil.sendDfpReport and returns its bytes; no
     * encoding happens here.
     */
    public static byte[] encodePayload(int i, String endpoint, boolean isBinary, boolean gzipEnabled, byte[] t, String extra) {
        return HttpUtil.sendDfpReport(i, endpoint, isBinary, gzipEnabled, t, extra);
    }

    /**
     * The integer selects which value DeviceInfoDispatcher returns; the long and double lookups
     * below use separate dispatcher methods.
     */
    public static String getIdString(int e) {
        return DeviceInfoDispatcher.getStringInfo(e);
    }

    public static long getIdLong(int e) {
        return DeviceInfoDispatcher.getLongInfo(e);
    }

    /**
     * Writes through the DeviceStore singleton instance, while setSdidReceived below uses a static
     * setter instead.
     */
    public static void updateSdid(String sdid) {
        DeviceStore.getInstance().setSdid(sdid);
    }

    public static void setSdidReceived(boolean is_receive) {
        DeviceStore.setSdidRecieve(is_receive);
    }

    public static boolean checkFlag(int pid) {
        return AppEnvUtil.isMainProcess(pid);
    }

    public static double getMetric(int e) {
        return DeviceInfoDispatcher.getDoubleInfo(e);
    }

    /**
     * On any exception this returns the bytes of "gzip error" (platform default charset) instead
     * of null, so callers get a non-empty array either way.
     */
    public static byte[] gzip(byte[] data) {
        try {
            return HttpUtil.gzip(data);
        } catch (Exception e) {
            e.printStackTrace();
            return "gzip error".getBytes();
        }
    }

    /**
     * Returns "" when the API level is below 21, there is no app context or there is no USB
     * service; with no devices attached it returns "[]".
     */
    public static String getUsbDevicesJson() {
        // UsbDevice.getProductName and getManufacturerName, and UsbInterface.getName, need API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "";
        }

        Context context = AppEnvUtil.getAppContext();
        if (context == null) {
            return "";
        }

        UsbManager usb_manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usb_manager == null) {
            return "";
        }

        List<Map<String, Object>> list = new ArrayList<>();
        HashMap<String, UsbDevice> device_list = usb_manager.getDeviceList();
        for (UsbDevice device : device_list.values()) {
            Map<String, Object> item = new HashMap<>();
            item.put("vendor_id", device.getVendorId());
            item.put("product_id", device.getProductId());
            item.put("device_name", device.getDeviceName());
            item.put("product_name", device.getProductName());
            item.put("manufacturer_name", device.getManufacturerName());
            item.put("protocol", device.getDeviceProtocol());
            item.put("class", device.getDeviceClass());
            item.put("subclass", device.getDeviceSubclass());
            // UsbDevice.getVersion needs API 23, so on older devices the "version" key is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                item.put("version", device.getVersion());
            }
            List<Map<String, Object>> interface_list = new ArrayList<>();
            int count = device.getInterfaceCount();
            for (int i = 0; i < count; i++) {
                UsbInterface intf = device.getInterface(i);
                // Interfaces with a null name are dropped, so "interfaces" can be shorter than
                // getInterfaceCount.
                if (intf.getName() != null) {
                    Map<String, Object> interface_item = new HashMap<>();
                    interface_item.put("name", intf.getName());
                    interface_item.put("class", intf.getInterfaceClass());
                    interface_item.put("subclass", intf.getInterfaceSubclass());
                    interface_item.put("protocol", intf.getInterfaceProtocol());
                    interface_list.add(interface_item);
                }
            }
            item.put("interfaces", interface_list);
            list.add(item);
        }
        return new Gson().toJson(list);
    }

    /**
     * The tag picks the log level and the log tag; any other tag is silently ignored, and a null
     * tag throws NullPointerException from the string switch.
     */
    public static void klog(String name, String tag) {
        switch (tag) {
            case "debug":
                KLog.debug("hydeviceid_debug", name);
                break;
            case "info":
                KLog.info("hydeviceid_info", name);
                break;
            case "error":
                KLog.error("hydeviceid_error", name);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the MD5 computed by FileHashUtil for the file at this path.
     */
    public static String getEncodedString(String file_path) {
        return FileHashUtil.computeFileMd5(file_path);
    }
}
