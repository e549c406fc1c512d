/*
 * Login actions run through one entry point, execute, which logs the action's toString and then
 * calls the subclass's doLogin. Each subclass calls a different LoginProxy method: password login,
 * credential login by uid, or H5 data login.
 */
package app.core;

import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.login.impl.action.IUdbAction;
import com.solletix.LoginProxy;

/** 登陆动作 */
public abstract class LoginAction implements IUdbAction {

    /**
     * The base reports every action as invalid; a subclass must override this to be treated
     * otherwise.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    public final void printLoginInfo() {
        KLog.info("LoginAction", "[printLoginInfo] action info: " + toString());
    }

    @Override
    public void execute() {
        printLoginInfo();
        doLogin();
    }

    public abstract void doLogin();

    public static class PasswordAction extends LoginAction {
        public final String account;
        public final String password;

        public PasswordAction(String account, String password) {
            this.account = account;
            this.password = password;
        }

        @Override
        public void doLogin() {
            final String account = this.account;
            final String password = this.password;
            // An empty account or password only crashes in debug builds; in release builds the
            // login call below still runs.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ArkUtils.crashIfDebug("account && password can't be null");
            }
            LoginProxy.getInstance().loginPassport(account, password, false);
        }

        @Override
        public String toString() {
            // The password is left out, so the log line from printLoginInfo never shows it.
            return "Password{" +
                    "mAccount='" + account + '\'' +
                   '}';
        }
    }

    public static class CreditLoginAction extends LoginAction {

        public long uid;

        public CreditLoginAction(long uid) {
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

    public static class H5LoginAction extends LoginAction {

        public final String data;

        public H5LoginAction(String data) {
            this.data = data;
        }

        @Override
        public void doLogin() {
            StringBuilder stringBuilder = new StringBuilder(data);
            // Outside debug builds, the middle third is masked in the log; for 9 characters,
            // indices 3 to 5 become "******". LoginProxy still receives the unmasked data.
            if (false == ArkValue.debuggable()) {
                stringBuilder.replace(stringBuilder.length() / 3,  stringBuilder.length()/ 3 * 2, "******");
            }

            KLog.info("LoginAction", "[doLogin] H5 login, " + stringBuilder.toString());
            LoginProxy.getInstance().h5DataLogin(data);
        }
    }
}
