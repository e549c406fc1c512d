/*
 * Reads a device's MAC address string from several sources, logging caught failures through
 * AppHolder.logger and falling back to an empty string. getMacAddress6 runs a shell cat of the
 * wlan0 address file and, if that yields nothing, reads the eth0 address file through
 * loadFileAsString, which drains the reader with loadReaderAsString. getMacAddressBelow6 passes
 * the Wi-Fi service's connection info to SystemInfoUtils. getMachineHardwareAddress walks the
 * network interfaces and formats the first non-empty hardware address with bytesToString.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.duowan.kiwi.utils.SystemInfoUtils;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Enumeration;

import app.core.AppHolder;

public class MacAddressHelper {

    public static final String TAG = "MacAddressHelper";

    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sbStr = new StringBuilder();
        int l = bytes.length;
        for (int i = 0; i < l; i++) {
            // A negative byte is formatted as its unsigned value, so (byte)0xFF becomes "FF:"; for
            // {0x0A, (byte)0xFF} the builder holds "0A:FF:".
            String bt = String.format("%02X:", bytes[i]);
            sbStr.append(bt);
        }
        // Drops the trailing colon, so "0A:FF:" becomes "0A:FF".
        if (sbStr.length() > 0) {
            sbStr.deleteCharAt(sbStr.length() - 1);
        }
        return sbStr.toString();
    }

    public static String getMacAddress6() {
        String strMacAddress = "";
        LineNumberReader input = null;
        try {
            String strPath = "cat /sys/class/net/wlan0/address";
            Process p = Runtime.getRuntime().exec(strPath);  // 获取进程
            input = new LineNumberReader(new InputStreamReader(p.getInputStream()));// 获取进程返回值
            // Only the first line of the command's output is used.
            String line = input.readLine();  // 取结果
            if (!TextUtils.isEmpty(line)) {
                strMacAddress = line.trim();
            }
        } catch (Throwable e) {
            AppHolder.logger.error(TAG, "getMacAddress6 fail: %s", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    AppHolder.logger.error(TAG, "input.close fail: %s", e);
                }
            }
        }

        // The eth0 file is tried only when the wlan0 command failed or printed nothing.
        if (TextUtils.isEmpty(strMacAddress)) {
            try {
                // loadFileAsString returns "" on failure, so toUpperCase gets a string. Cutting to
                // 17 characters keeps six two-digit groups and five colons: "aa:bb:cc:dd:ee:ff\n"
                // (18 characters) becomes "AA:BB:CC:DD:EE:FF". Shorter text is kept as it is.
                strMacAddress = loadFileAsString("/sys/class/net/eth0/address").toUpperCase();
                if (strMacAddress != null && strMacAddress.length() >= 17) {
                    strMacAddress = strMacAddress.substring(0, 17);
                }
            } catch (Throwable e) {
                AppHolder.logger.error(TAG, "getMacAddress6 fail: %s", e);
            }
        }
        return strMacAddress;
    }

    public static String getMacAddressBelow6(Context context) {
        String macAddress = "";
        WifiInfo wifiInfo = null;
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifi.getConnectionInfo();
        } catch (Throwable e) {
            AppHolder.logger.error(TAG, "getMacAddressBelow6 fail: %s", e);
        }
        // wifiInfo is null if the service lookup threw or getConnectionInfo returned null.
        if (wifiInfo == null) {
            return macAddress;
        }
        macAddress = SystemInfoUtils.getMacAddress(wifiInfo);
        return macAddress;
    }


    /**
     * 获取设备HardwareAddress地址
     *
     * @return 空字符串 or  HardwareAddress结果
     */
    public static String getMachineHardwareAddress() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (Throwable e) {
            AppHolder.logger.error(TAG, "getMachineHardwareAddress fail: %s", e);
        }
        String macStr = "";
        if (interfaces == null) {
            return macStr;
        }
        // Interfaces are tried in enumeration order, and the first non-empty formatted address
        // wins. An interface whose lookup throws is logged and skipped. If none yields an address,
        // the last empty result is returned.
        while (interfaces.hasMoreElements()) {
            NetworkInterface iF = interfaces.nextElement();
            try {
                byte[] addr = SystemInfoUtils.getHardwareAddress(iF);
                macStr = bytesToString(addr);
                if (!TextUtils.isEmpty(macStr)) {
                    return macStr;
                }
            } catch (Throwable e) {
                AppHolder.logger.error(TAG, "getMachineHardwareAddress fail: %s", e);
            }
        }
        return macStr;
    }

    public static String loadFileAsString(String fileName) {
        FileReader reader = null;
        try {
            reader = new FileReader(fileName);
            String text = loadReaderAsString(reader);
            return text;
        } catch (Throwable e) {
            AppHolder.logger.error(TAG, "loadFileAsString fail: %s", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    AppHolder.logger.error(TAG, "reader.close fail: %s", e);
                }
            }
        }
        // Reached only after an exception, so a file that could not be opened or read gives "".
        return "";
    }

    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 at end of input, which ends the loop. Each pass appends up to 4096
        // characters. Read errors are thrown to the caller.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }
}
