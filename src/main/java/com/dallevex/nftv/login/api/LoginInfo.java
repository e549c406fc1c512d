/*
 * Holds a user's uid and login type as a value object. Equality and hashing use both fields, and a
 * lookup turns a stored type number back into a LoginType.
 */
package com.dallevex.nftv.login.api;

import com.duowan.ark.NoProguard;

import java.util.Arrays;

public class LoginInfo implements NoProguard {

    public long uid;

    /**
     * 登录类型
     */
    public int login_type;

    public LoginInfo(long uid, int login_type) {
        this.uid = uid;
        this.login_type = login_type;
    }

    /**
     * Returns a separate object with the same two fields, so a caller can change it without
     * touching this one.
     */
    public LoginInfo cloneNew() {
        return new LoginInfo(uid, login_type);
    }

    public enum LoginType {
        NO_LOGIN(-1),
        TYPE_HY(1),
        TYPE_MOBILE(6),
        TYPE_PASSPORT(9);

        public int value;
        public String appKey;
        public String sourceType;
        public String secret;

        LoginType(int type) {
            this.value = type;
        }

        LoginType(int type, String appKey, String sourceType, String secret) {
            this.value = type;
            this.appKey = appKey;
            this.sourceType = sourceType;
            this.secret = secret;
        }

        /**
         * Matches by number and falls back to NO_LOGIN for anything else; for example, 6 gives
         * TYPE_MOBILE and 2 gives NO_LOGIN.
         */
        public static LoginType getLoginType(int type) {
            if (type == TYPE_HY.value) {
                return TYPE_HY;
            }
            if (type == TYPE_MOBILE.value) {
                return TYPE_MOBILE;
            }
            if (type == TYPE_PASSPORT.value) {
                return TYPE_PASSPORT;
            }
            return NO_LOGIN;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals a LoginInfo.
        if (obj == null || LoginInfo.class != obj.getClass()) {
            return false;
        }

        LoginInfo other = (LoginInfo) obj;
        return uid == other.uid && login_type == other.login_type;
    }

    @Override
    public int hashCode() {
        // login_type is widened to long so both fields hash together, which keeps equal objects at
        // equal hashes.
        return Arrays.hashCode(new long[]{uid, login_type});
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "uid=" + uid +
                ", login_type=" + login_type +
                '}';
    }
}
