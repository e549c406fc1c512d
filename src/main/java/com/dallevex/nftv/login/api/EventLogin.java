/*
 * Defines the event objects and state enums that carry login results, failures, logouts, tokens
 * and accounts between the login code and its listeners. Each event is a plain holder filled in by
 * its constructor. LoginState and AutoLoginState name the stages of a normal login and of an
 * automatic login.
 */
package com.dallevex.nftv.login.api;

/**
 * event of Login
 */
public interface EventLogin {

    /**
     * 携带token的事件
     */
    class TokenEvent {
        /**
         * Final, so the token cannot be reassigned after the event is built.
         */
        public final String token;

        public TokenEvent(String token) {
            this.token = token;
        }
    }

    /**
     * 退出登录事件，登录状态已经变更
     */
    class LogoutEvent {

    }

    /**
     * 登出事件，携带登出原因
     */
    class LoginOut {
        public Reason reason;

        public enum  Reason {
            /** 正常退出  */
            Normal,
            /** 无网络  */
            NoNetwork,
            /** 强制踢人  */
            KickOff,
            /** 改密码  */
            PwdChange,
            /** 账号被封禁  */
            Ban,
            /** 绑定成功  */
            BindSucceed,
            /** 未知  */
            UnKnow
        }

        public LoginOut(LoginOut.Reason reason, String themeId) {
            super();
            this.reason = reason;
        }
    }

    /**
     * 登录失败事件
     */
    class LoginFail {
        public enum Reason {
            Cancel,
            NoNetwork,
            NullAccount,
            NullPassword,
            TimeOut,
            AutoLoginFail,
            Unknown,
            VerifyError,
            ThirdAuthFail,
            LoginApFail,
            UdbAuthFail,
            Credit_Invalid,
            /**
             * 拉取ui数据失败
             */
            Ui_Failed,
            LinkConnErr,
        }

        public Reason reason;
        /**
         * 失败原因
         */
        public String description;
        /**
         * 错误码
         */
        public final int errorCode;
        /**
         * 登录的时间戳
         */
        public long timestamp;

        /**
         * Sets reason, description and errorCode; timestamp is not set here and stays 0 until it
         * is assigned.
         */
        public LoginFail(Reason reason, String description, int errorCode) {
            super();
            this.reason = reason;
            this.description = description;
            this.errorCode = errorCode;
        }

        /**
         * Leaves out timestamp, so two failures that differ only in time print the same.
         */
        @Override
        public String toString() {
            return "LoginFail{" +
                    "reason=" + reason +
                    ", description='" + description + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }

    /**
     * 账号事件
     */
    class AccountEvent {
        public String account;

        public AccountEvent(String account) {
            this.account = account;
        }
    }

    /**
     * Stages of the current login, from none, through in progress, to logged in.
     */
    enum LoginState {
        NoLogin,
        Logining,
        LoggedIn,
    }

    /**
     * Progress of an automatic login attempt; Done alone does not say whether the attempt
     * succeeded.
     */
    enum AutoLoginState {
        NotStarted,
        Trying,
        Done
    }

    /**
     * 登录结果返回
     */
    class LoginResultEvent {
        public final boolean fromAutoLogin;
        public final LoginInfo loginInfo;

        public LoginResultEvent(boolean fromAutoLogin, LoginInfo loginInfo) {
            this.fromAutoLogin = fromAutoLogin;
            this.loginInfo = loginInfo;
        }
    }

    class DefaultToken {

        /**
         * Both fields are final and set once in the constructor; value holds the token argument.
         */
        public final int type;
        public final String value;

        /**
         * @param type   type
         * @param uid    uid
         * @param token token
         */
        public DefaultToken(int type, long uid, String token) {
            this.type = type;
            this.value = token;
        }
    }
}
