/*
 * Holds signal-layer settings in a Builder whose fields are all public. The five host and IP
 * values have chaining setters, and the remaining fields are assigned directly. Only the Context
 * is fixed at construction.
 */
package com.dallevex.hal;

import android.content.Context;

import java.util.Map;

/**
 * Settings of the signal layer: the hosts of the short, long and quic links, the HTTP DNS host
 * and the test ip, with the app, device and user data the links send.
 */
public class HalConfig {

    public static class Builder {
        public final Context context;
        public String shortLinkHost;
        public String longLinkHost;
        public String quicLinkHost;
        public String userCustomHttpDNSHost;
        public String testIP;
        public String cacheDir;
        public String appSrc;
        public String guid;
        public String ua;
        public boolean simpleConfig;
        /**
         * Both maps are stored as given and start out null.
         */
        public Map<String, String> dynamicConfig;
        public Map<String, String> experimentConfig;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter stores its argument, null included, and returns this builder so that calls
         * chain.
         */
        public Builder setShortLinkHost(String host) {
            shortLinkHost = host;
            return this;
        }

        public Builder setLongLinkHost(String host) {
            longLinkHost = host;
            return this;
        }

        public Builder setQuicLinkHost(String host) {
            quicLinkHost = host;
            return this;
        }

        public Builder setUserCustomHttpDNSHost(String host) {
            userCustomHttpDNSHost = host;
            return this;
        }

        public Builder setTestIP(String ip) {
            testIP = ip;
            return this;
        }
    }
}
