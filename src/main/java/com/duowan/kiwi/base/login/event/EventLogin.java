/*
 * Groups the login-related state enums and the event payload classes. The payloads are login
 * success with its LoginInfo, login failure with a reason, message and error code, logout with a
 * reason and text, and a UDB token that binds a token type and string to a uid.
 */
package com.duowan.kiwi.base.login.event;

import com.duowan.kiwi.base.login.data.LoginInfo;

/**
 * Login events
 */
public interface EventLogin {

    /**
     * The three-step lifecycle of the login itself: not logged in, in progress (including auto
     * login), logged in.
     */
    enum LoginState {
        /**
         * You are in a logged-out state
         */
        NoLogin,
        /**
         * Logging in or auto-logging-in
         */
        Logining,
        /**
         * Logged in
         */
        LoggedIn
    }

    /**
     * Tracks auto login separately from LoginState, so a user logout can return it to NotStarted.
     */
    enum AutoLoginState {
        /**
         * Not started auto login, or was logged out by user
         */
        NotStarted,
        /**
         * Try auto login
         */
        Trying,
        /**
         * Auto login Done
         */
        Done;

    }

    /**
     * Carries no data; the type alone signals that anonymous login succeeded.
     */
    class AnonymousLoginSucc {

    }

    class LoginSuccess {
        /**
         * Tells whether this success came from auto login rather than from a user-started login.
         */
        public final boolean fromAutoLogin;
        public final LoginInfo loginInfo;

        public LoginSuccess(boolean fromAutoLogin, LoginInfo loginInfo) {
            this.fromAutoLogin = fromAutoLogin;
            this.loginInfo = loginInfo;
        }
    }

    class LoginFail {
        public LoginFail(Reason reason, String msg, int errorCode) {
            this.reason = reason;
            this.description = msg;
            this.errorCode = errorCode;
        }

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
            LinkConnErr
        }

        /**
         * The reason and description can be reassigned after construction, while errorCode is
         * final.
         */
        public Reason reason;
        public String description;
        public final int errorCode;

        @Override
        public String toString() {
            return "LoginFail{" +
                    "reason=" + reason +
                    ", description='" + description + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }


    class LoginOut {

        public enum Reason {
            Normal, NoNetwork, KickOff, PwdChange, Ban, BindSucceed,UnKnow
        }

        public LoginOut(Reason reason, String description) {
            this.reason = reason;
            this.description = description;
        }

        public Reason reason;
        public String description;
    }


    class UdbToken {
        public final int tokenType;
        public final long uid;
        public final String token;
        public UdbToken(int tokenType, long uid, String token) {
            this.tokenType = tokenType;
            this.uid = uid;
            this.token = token;
        }
    }

}
