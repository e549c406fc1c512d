/*
 * Picks server host names by environment: when ArkValue.isTestEnv() is true the test hosts are
 * returned, otherwise the production ones. getWsUrl puts a plain http scheme in front of the
 * chosen host and port.
 */
package app.core;

import com.duowan.ark.ArkValue;

public final class ServerAddress {
    public static String getWsHostWithPort() {
        return ArkValue.isTestEnv() ? getTestWsHost() : "snm.tv-partner.example";
    }

    public static String getWsApiHost() {
        return ArkValue.isTestEnv() ? "testws.va.video-app.example" : "wsapi.tv-partner.example";
    }

    public static String getWsUrl() {
        return "http://" + getWsHostWithPort();
    }

    public static String getTestWsHost() {
        return "testws.va.video-app.example:80";
    }

}
