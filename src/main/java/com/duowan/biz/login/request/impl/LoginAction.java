/*
 * Base for the login actions: execute() logs the action's toString() and then calls the subclass's
 * doLogin(), which hands the credentials to the LoginProxy singleton. The private constructor
 * means only the nested Credit, H5, Password and Third classes can extend it. None of them
 * overrides continueNetBroken(), so all report false. H5 and Third mask the middle third of their
 * token in release builds before logging it.
 */
package com.duowan.biz.login.request.impl;

import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.biz.login.request.IUdbAction;
import com.duowan.kiwi.base.login.data.LoginInfo;
import com.sydarel.bean.ThirdLoginOption;
import com.solletix.LoginProxy;

public abstract class LoginAction implements IUdbAction{
    public static final String TAG = "LoginAction";

    private LoginAction() {
    }

    /**
     * H5 does not override toString(), so for it this line logs Object's default class name and
     * hash.
     */
    private void printLoginInfo() {
        KLog.info(TAG, "[printLoginInfo] action info: " + toString());
    }

    @Override
    public void execute() {
        printLoginInfo();
        doLogin();
    }

    @Override
    public boolean continueNetBroken() {
        return false;
    }

    /**
     * Package-private hook that execute() runs after logging; each subclass calls one LoginProxy
     * entry point from it.
     */
    abstract void doLogin();

    public static class Credit extends LoginAction {
        private long uid;

        public Credit(long uid) {
            this.uid = uid;
        }

        @Override
        public void doLogin() {
            LoginProxy.getInstance().credLogin(uid);
        }

        @Override
        public String toString() {
            return "Credit{" +
                    "uid=" + uid +
                    '}';
        }
    }

    public static class H5 extends LoginAction {
        private final String loginData;

        public H5(String loginData) {
            this.loginData = loginData;
        }

        @Override
        void doLogin() {
            // Masking happens only in release builds. For a 9-character string, length/3 is 3 and
            // 3*2 is 6, so characters 3 to 5 become ******. A string shorter than 3 gives
            // replace(0, 0), which inserts the mask in front.
            StringBuilder sb = new StringBuilder(loginData);
            if (!ArkValue.debuggable()) {
                sb.replace(sb.length() / 3, sb.length() / 3 * 2, "******");
            }
            KLog.info(TAG, "[doLogin] H5 login, " + sb.toString());
            // The unmasked data goes to the proxy; the StringBuilder copy exists only for the log
            // line above.
            LoginProxy.getInstance().loginH5Data(loginData);
        }
    }

    public static class Password extends LoginAction {
        private final String mAccount;
        private final String mPassword;

        public Password(String account, String password) {
            this.mAccount = account;
            this.mPassword = password;
        }

        @Override
        public void doLogin() {
            String account = mAccount;
            String password = mPassword;
            // An empty or null account or password goes through ArkUtils.crashIfDebug. There is no
            // early return, so loginPassport follows whenever that call returns.
            if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ArkUtils.crashIfDebug("account && password can't be null");
            }
            LoginProxy.getInstance().loginPassport(account, password);
        }

        @Override
        public String toString() {
            // Only the account is printed, so the password stays out of the log that
            // printLoginInfo writes.
            return "Password{" +
                    "mAccount='" + mAccount + '\'' +
                    '}';
        }
    }


    public static class Third extends LoginAction {
        private final LoginInfo.LoginType mThirdType;
        private final String mToken;
        private final String mOpenId;

        public Third(LoginInfo.LoginType thirdType, String token, String openId) {
            mThirdType = thirdType;
            mToken = token;
            mOpenId = openId;
        }

        @Override
        public void doLogin() {
            // The option carries the openId as partner uid, the app key taken from the login type,
            // and an oauthType fixed at "1".
            ThirdLoginOption option = new ThirdLoginOption();
            option.partnerUid = mOpenId;
            option.thirdAppkey = mThirdType.appKey;
            option.oauthType = "1";
            // Applies the same one-third masking as H5 to the access token; thirdLogin still
            // receives the full token.
            StringBuilder sb = new StringBuilder(mToken);
            if (!ArkValue.debuggable()) {
                sb.replace(sb.length() / 3, sb.length() / 3 * 2, "******");
            }
            KLog.info(TAG, "[doLogin] thirdLogin type = %s, accessToken = %s, openid = %s", mThirdType.toString(), sb.toString(), mOpenId);
            LoginProxy.getInstance().thirdLogin(getOpenType(mThirdType), mToken, option, null);
        }

        private static final int OPEN_TYPE_WE_CHAT = 3;
        private static final int OPEN_TYPE_QQ = 4;

        @Override
        public String toString() {
            // Leaves the access token out, so printLoginInfo logs only the type and openId.
            return "Third{" +
                    "mThirdType=" + mThirdType +
                    ", mOpenId='" + mOpenId + '\'' +
                    '}';
        }

        private static final int OPEN_TYPE_WEIBO = 5;

        /**
         * Only TYPE_WE_CHAT maps to a real code, 3. Every other type goes through
         * ArkUtils.crashIfDebug and yields -1, which doLogin then passes to thirdLogin whenever
         * that call returns.
         */
        private int getOpenType(LoginInfo.LoginType type) {
            int openType;
            switch (type) {
                case TYPE_WE_CHAT:
                    openType = OPEN_TYPE_WE_CHAT;
                    break;
                default:
                    openType = -1;
                    ArkUtils.crashIfDebug("type is invalid! " + mThirdType);
                    break;
            }
            return openType;
        }
    }
}
