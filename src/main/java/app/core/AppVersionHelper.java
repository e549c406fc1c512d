/*
 * Static lookups that return a fallback instead of throwing: the version name comes from
 * VersionUtil, the version code from the package manager, and the first usable IPv4 address from
 * the network interfaces.
 */
package app.core;

import android.content.Context;

import com.dallevex.mtp.utils.VersionUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * App version and local address as the login, upgrade and cast reports send them.
 */
public class AppVersionHelper {

    public static String getAppVersion(Context context) {
        return VersionUtil.getLocalName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            // Any lookup error, such as the package not being found, gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" when there is none.
     */
    public static String getLocalIp(Context context) {
        try {
            // Interfaces are walked in the order the system lists them, so when several are up
            // that order decides the result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, and the first IPv4 address of the first matching
                    // interface wins.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException, or a null interface list failing inside Collections.list, ends
            // here with the same fallback.
            return "";
        }
        return "";
    }
}
