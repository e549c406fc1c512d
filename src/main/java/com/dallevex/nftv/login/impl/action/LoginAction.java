/*
 * Login actions for a password, H5 data and a credential uid. execute logs the action through
 * toString, then runs the subclass's doLogin, which calls LoginProxy.
 */
package com.dallevex.nftv.login.impl.action;

import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.solletix.LoginProxy;

public abstract class LoginAction implements IUdbAction {

    public static final String TAG = "LoginAction";

    /**
     * The private constructor limits subclasses to the nested classes below.
     */
    private LoginAction() {
    }

    abstract void doLogin();

    private void printLoginInfo() {
        KLog.info(TAG, "[printLoginInfo] action info: " + this.toString());
    }

    @Override
    public void execute() {
        printLoginInfo();
        doLogin();
    }

    /**
     * None of the nested classes override this, so every LoginAction reports itself as not valid.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    public static class Password extends LoginAction {

        private final String mAccount;
        private final String mPassword;

        public Password(String account, String password) {
            mAccount = account;
            mPassword = password;
        }

        @Override
        public void doLogin() {
            String account = mAccount;
            String password = mPassword;
            // Empty input is only flagged through crashIfDebug; the method does not return before
            // calling loginPassport.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ArkUtils.crashIfDebug("account && password can't be null");
            }

            LoginProxy.getInstance().loginPassport(account, password, false);
        }

        /**
         * The password is left out, so printLoginInfo never writes it to the log.
         */
        @Override
        public String toString() {
            return "Password{" +
                    "mAccount='" + mAccount + '\'' +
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
            StringBuilder logInfo = new StringBuilder(loginData);
            if (!ArkValue.debuggable()) {
                // Outside debug builds, the middle third is swapped for six asterisks. For a
                // 10-character string, characters 3 to 5 are replaced. An empty string becomes
                // just the asterisks.
                logInfo.replace(logInfo.length() / 3, logInfo.length() / 3 * 2, "******");
            }
            KLog.info(TAG, "[doLogin] H5 login, " + logInfo.toString());
            LoginProxy.getInstance().loginH5Data(loginData);
        }

    }

    public static class Credit extends LoginAction {

        private long uid;

        public Credit(long uid) {
            this.uid = uid;
        }

        @Override
        public void doLogin() {
            LoginProxy.getInstance().credLogin(uid, false);
        }

        @Override
        public String toString() {
            return "Credit{" +
                    "uid=" + uid +
                    '}';
        }
    }

}
