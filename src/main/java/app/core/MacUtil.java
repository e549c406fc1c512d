/*
 * Finds a MAC address string for the device by walking its network interfaces. An interface
 * qualifies when it has an IPv4 address that is not loopback, wildcard or link-local. Its hardware
 * bytes come from SystemInfoUtils, and bytesToMacString formats them as lowercase two-digit hex
 * pairs joined by colons. getEthernetMac looks up eth0 and keeps the result in a static cache.
 */
package app.core;

import android.support.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.utils.SystemInfoUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MacUtil {

    private final static String TAG = "MacUtil";

    public static final String getLocalMacAddress() {
        byte[] ha = null;
        final Enumeration<NetworkInterface> ifs;
        try {
            ifs = NetworkInterface.getNetworkInterfaces();
            NetworkInterface nif;
            // Every interface is scanned, and ha holds the last qualifying one, so a later
            // interface can replace an earlier choice.
            while (ifs != null && ifs.hasMoreElements()) {
                nif = ifs.nextElement();
                Enumeration<InetAddress> addrs = nif.getInetAddresses();
                InetAddress ia;
                while (addrs.hasMoreElements()) {
                    ia = addrs.nextElement();
                    if (ia.isAnyLocalAddress()) {
                    } else if ((ia instanceof Inet4Address) && !ia.isLoopbackAddress()) {
                        // Site-local addresses (10.x, 172.16-31.x, 192.168.x) record this
                        // interface but keep scanning its addresses.
                        if (ia.isSiteLocalAddress()) {
                            ha = SystemInfoUtils.getHardwareAddress(nif);
                            KLog.debug(TAG, "获取Mac地址的网卡名：" + nif.getDisplayName());
                        } else if (ia.isLinkLocalAddress()) {
                        } else {
                            ha = SystemInfoUtils.getHardwareAddress(nif);
                            KLog.debug(TAG, "获取Mac地址的网卡名：" + nif.getDisplayName());
                            // A public IPv4 address ends only this interface's address loop; the
                            // outer loop still moves on to the next interface.
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returns null when no interface qualified or the enumeration threw.
        return bytesToMacString(ha);
    }

    /**
     * Applies the same address rules to a single interface and returns null when none of its
     * addresses qualifies.
     */
    public static byte[] getHardwareAddress(NetworkInterface nif) {
        byte[] ha = null;
        try {
            Enumeration<InetAddress> addrs = nif.getInetAddresses();
            InetAddress ia;
            while (addrs.hasMoreElements()) {
                ia = addrs.nextElement();
                if (ia.isAnyLocalAddress()) {
                } else if ((ia instanceof Inet4Address) && !ia.isLoopbackAddress()) {
                    if (ia.isSiteLocalAddress()) {
                        ha = SystemInfoUtils.getHardwareAddress(nif);
                    } else if (ia.isLinkLocalAddress()) {
                    } else{
                        ha = SystemInfoUtils.getHardwareAddress(nif);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ha;
    }

    public static String bytesToMacString(final byte buf[]) {
        if (buf != null ) {
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < buf.length; i++) {
                sb.append(byteToHex(buf[i]));
            }
            // Drops the colon left after the last byte.
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    public static String getMacByInterfaceName(final String interfaceName) {
        try {
            final Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
            while (ifs.hasMoreElements()) {
                final NetworkInterface iF = ifs.nextElement();
                // Matches the exact interface name, and the first match decides the result; no
                // match or any error gives null.
                if (interfaceName.equals(iF.getName())) {
                    return bytesToMacString(getHardwareAddress(iF));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String byteToHex(byte b) {
        // Negative bytes sign-extend in toHexString, so only the last three characters are kept: 5
        // gives 005: and then 05:, while -1 gives 00ffffffff: and then ff:.
        String hexString = "00" + Integer.toHexString(b) + ":";
        return hexString.substring(hexString.length() - 3);
    }
    public static String ethernetMacCache;

    @Nullable
    public static String getEthernetMac(){
        // A null or empty cache triggers a fresh lookup, so a missing eth0 is looked up again on
        // every call.
        if (ethernetMacCache == null || ethernetMacCache.isEmpty()){
            ethernetMacCache =  getMacByInterfaceName("eth0");
        }
        return ethernetMacCache;
    }
}
