package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * The device's identifiers: Android id, IMEI (where readable), MAC addresses, and an id of this
 * install that stays the same across launches. Anything the device does not give reads as "".
 */
public class DeviceIdentity {

    private static final String PREFS = "device_identity";
    private static final String KEY_UNIQUE_ID = "unique_id";
    private static String sUniqueId;

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id, or (when the device has none) a random id kept for this install. */
    public static synchronized String getUniqueId(Context context) {
        if (sUniqueId == null) {
            String id = getAndroidId(context);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                id = prefs.getString(KEY_UNIQUE_ID, "");
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
                }
            }
            sUniqueId = id;
        }
        return sUniqueId;
    }

    public static String getIdentifier(Context context) {
        return getUniqueId(context);
    }

    public static String getMid(Context context) {
        return getUniqueId(context);
    }

    public static String getEthernetMac() {
        return macOf("eth0");
    }

    public static String getWifiMac(Context context) {
        return macOf("wlan0");
    }

    public static String getMacAddress(Context context) {
        return getWifiMac(context);
    }

    /** The wired MAC, else the wireless one. */
    public static String getDeviceMac() {
        String mac = getEthernetMac();
        return TextUtils.isEmpty(mac) ? macOf("wlan0") : mac;
    }

    private static String macOf(String name) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(name);
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
