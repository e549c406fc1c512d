/*
 * Collects the signal layer's settings in one holder built in two parts: most setters write
 * straight into a HalConfig.Builder made from the Context, while the guid listener, user info and
 * token-verify flag sit on this Builder's own fields. build() copies those four values into the
 * wrapper, and getHalConfig hands back the very HalConfig.Builder the setters filled, so whoever
 * builds the HAL config from it sees every host, dir and map set before. Setters return the
 * Builder for chaining and can run in any order; a later call overwrites an earlier one.
 */
package com.dallevex.mtp.hyns.hysignal;

import android.content.Context;

import com.dallevex.hal.HalConfig;
import com.dallevex.mtp.hyns.api.NSLaunchApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;

import java.util.Map;

/**
 * The signal layer's settings as the app gives them: the HAL config plus the guid listener, the
 * user and the token-verify switches.
 */
public class HalConfigWrapper {
    /**
     * The same object the Builder filled, not a copy, so edits made through getHalConfig reach
     * every wrapper built from that Builder.
     */
    private final HalConfig.Builder halConfig;
    private final NSLaunchApi.NSGuidListener guidListener;
    private final NSUserInfoApi.NSUserInfo userInfo;
    /**
     * Comes from the first argument of Builder.isNeedVerifyToken; false when that setter was never
     * called.
     */
    private final boolean needVerifyToken;

    private HalConfigWrapper(Builder builder) {
        halConfig = builder.halConfig;
        guidListener = builder.guidListener;
        userInfo = builder.userInfo;
        needVerifyToken = builder.needVerifyToken;
    }

    public HalConfig.Builder getHalConfig() {
        return halConfig;
    }

    public NSLaunchApi.NSGuidListener getGuidListener() {
        return guidListener;
    }

    public NSUserInfoApi.NSUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isNeedVerifyToken() {
        return needVerifyToken;
    }

    public static class Builder {
        private final HalConfig.Builder halConfig;
        private NSLaunchApi.NSGuidListener guidListener;
        private NSUserInfoApi.NSUserInfo userInfo;
        private boolean needVerifyToken;

        public Builder(Context context) {
            halConfig = new HalConfig.Builder(context);
        }

        public Builder setGuidListener(NSLaunchApi.NSGuidListener listener) {
            guidListener = listener;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            halConfig.cacheDir = cacheDir;
            return this;
        }

        public Builder setAppSrc(String appSrc) {
            halConfig.appSrc = appSrc;
            return this;
        }

        public Builder setGuid(String guid) {
            halConfig.guid = guid;
            return this;
        }

        public Builder setUserInfo(NSUserInfoApi.NSUserInfo info) {
            userInfo = info;
            return this;
        }

        public Builder setUa(String ua) {
            halConfig.ua = ua;
            return this;
        }

        /** The second flag (whether the simple config applies to test builds too) is not kept. */
        public Builder setSimpleConfig(boolean simpleConfig, boolean forTest) {
            halConfig.simpleConfig = simpleConfig;
            return this;
        }

        /** Verify the token on the links; the second flag (verify on reconnect) is not kept. */
        public Builder isNeedVerifyToken(boolean needVerifyToken, boolean onReconnect) {
            this.needVerifyToken = needVerifyToken;
            return this;
        }

        /**
         * The map is kept by reference, so entries the caller adds later also appear in the HAL
         * config.
         */
        public Builder setDynamicConfig(Map<String, String> config) {
            halConfig.dynamicConfig = config;
            return this;
        }

        public Builder setExperimentConfig(Map<String, String> config) {
            halConfig.experimentConfig = config;
            return this;
        }

        public Builder setShortLinkHost(String host) {
            halConfig.setShortLinkHost(host);
            return this;
        }

        public Builder setLongLinkHost(String host) {
            halConfig.setLongLinkHost(host);
            return this;
        }

        public Builder setQuicLinkHost(String host) {
            halConfig.setQuicLinkHost(host);
            return this;
        }

        public Builder setUserCustomHttpDnsHost(String host) {
            halConfig.setUserCustomHttpDNSHost(host);
            return this;
        }

        public Builder setTestIP(String ip) {
            halConfig.setTestIP(ip);
            return this;
        }

        /**
         * May be called more than once; all wrappers share the one HalConfig.Builder, so a HAL
         * setter called after build() changes them too, while the listener, user info and flag
         * were copied and stay as they were.
         */
        public HalConfigWrapper build() {
            return new HalConfigWrapper(this);
        }
    }
}
