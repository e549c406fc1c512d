/*
 * Holds a user's uid and raw login type code. A nested enum lists the login types with their
 * numeric codes and converts a code back into a type.
 */
package com.duowan.kiwi.base.login.data;

import com.duowan.ark.NoProguard;

public class LoginInfo implements NoProguard {

    public enum LoginType {

        NO_LOGIN(-1),
        TYPE_HY(1), //虎牙登录
        /**
         * Only WeChat login carries appKey, sourceType and secret; all other constants leave these
         * three fields null.
         */
        TYPE_WE_CHAT(2, "YOUR_WECHAT_APP_ID", "qq","YOUR_WECHAT_APP_SECRET"), //微信登录
        TYPE_MOBILE(6), //普通手机登录
        TYPE_PASSPORT(9); //通行证登录

        public int value;
        public String appKey;
        public String sourceType;
        public String secret;

        /**
         * Used by types that carry only a numeric code.
         */
        LoginType(int value) {
            this.value = value;
        }

        LoginType(int value, String appKey, String sourceType, String secret) {
            this.value = value;
            this.appKey = appKey;
            this.sourceType = sourceType;
            this.secret = secret;
        }

        /**
         * Compares the code with each constant's value in turn and falls back to NO_LOGIN for
         * anything unmatched: 6 gives TYPE_MOBILE, 3 gives NO_LOGIN, and -1 also gives NO_LOGIN.
         */
        public static LoginType getLoginType(int value) {
            LoginType type = NO_LOGIN;
            if (value == TYPE_HY.value) {
                type = TYPE_HY;
            } else if (value == TYPE_WE_CHAT.value) {
                type = TYPE_WE_CHAT;
            } else if (value == TYPE_MOBILE.value) {
                type = TYPE_MOBILE;
            } else if (value == TYPE_PASSPORT.value) {
                type = TYPE_PASSPORT;
            }
            return type;
        }
    }

    public long uid;
    /**
     * Kept as a raw int; LoginType.getLoginType can turn such a code into an enum constant.
     */
    public int login_type;


    public LoginInfo(long uid, int login_type ) {
        this.uid = uid;
        this.login_type = login_type;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "uid=" + uid +
                ", login_type=" + login_type +
                '}';
    }
}
