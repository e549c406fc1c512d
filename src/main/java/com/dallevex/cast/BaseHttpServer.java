/*
 * Base for the cast server on NanoHTTPD: it keeps the Application for subclasses and builds the
 * base URL from the listening port and a local IPv4 address.
 */
package com.dallevex.cast;

import android.app.Application;

import com.dallevex.cast.http.NanoHTTPD;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The renderer's HTTP server: listens on the given port and names its base URL by this
 * machine's first non-loopback IPv4 address.
 */
public abstract class BaseHttpServer extends NanoHTTPD {
    protected final Application mApp;

    public BaseHttpServer(Application app, int port) {
        super(port);
        mApp = app;
    }

    /**
     * @return http://ip:port/ , or null when no address or the server is not listening
     */
    public String getBaseURL() {
        // Checked first, so a server that has not started or has stopped yields null rather than a
        // URL.
        if (!isAlive()) {
            return null;
        }
        String ip = getLocalIpAddress();
        if (ip == null) {
            return null;
        }
        return "http://" + ip + ":" + getListeningPort() + "/";
    }

    private static String getLocalIpAddress() {
        try {
            // Takes the first IPv4 address, in enumeration order, on the first interface that is
            // up and not loopback, and passes over IPv6 addresses. Any exception is logged and
            // yields null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            NanoHTTPD.LOG.warning("getLocalIpAddress " + e);
        }
        return null;
    }
}
