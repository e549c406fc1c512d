/*
 * User data for the long link, resolved through the protocol instance that NS holds for
 * MtpMarsTransporter.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NSApi;

/**
 * The user the long link speaks for.
 */
@NSApi(MtpMarsTransporter.class)
public interface NSUserInfoApi {

    /**
     * Mutable holder filled by its Builder. build returns the builder's single instance, so a
     * builder used again changes earlier results.
     */
    class NSUserInfo {
        public boolean login;
        public long uid;
        public String token;
        public int tokenType;

        public static class Builder {
            private final NSUserInfo info = new NSUserInfo();

            public Builder setLogin(boolean login) {
                info.login = login;
                return this;
            }

            public Builder setUid(long uid) {
                info.uid = uid;
                return this;
            }

            public Builder setToken(String token) {
                info.token = token;
                return this;
            }

            public Builder setTokenType(int tokenType) {
                info.tokenType = tokenType;
                return this;
            }

            public NSUserInfo build() {
                return info;
            }
        }
    }

    /**
     * Each update changes one value on its own; none of these methods takes an NSUserInfo.
     */
    void updateAppSrc(String appSrc);

    void updateIsLogin(boolean isLogin);

    void updateUid(long uid);

    void updateToken(String token);

    void updateTokenType(int tokenType);
}
