/*
 * Models a login-related step that a caller can run through execute and check through isValid. The
 * nested Creator factory picks the concrete step: a logout action by default, a credit login for a
 * uid, an H5 login for an account alone, or a password login for an account and password.
 */
package com.dallevex.nftv.login.impl.action;

import com.duowan.ark.util.KLog;

import com.dallevex.nftv.login.impl.action.NullAction;
import app.core.LoginAction;

/**
 * Description : 某些操作需要登录, 此时需要根据需要操作添加对应的登录方式, 同时定制一些额外操作
 */
public interface IUdbAction {
    /**
     * 执行登录操作
     */
    void execute();

    /**
     * 依据其它逻辑判断是否需要
     *
     * @return true -> 有效, 需要执行
     */
    boolean isValid();

    class Creator {
        public static IUdbAction createDefault() {
            return new LogOutAction();
        }

        public static IUdbAction createByUid(long uid) {
            // Only a positive uid gets a credit login; zero or a negative uid is logged and yields
            // a NullAction carrying a failure message.
            if (uid > 0) {
                return new LoginAction.CreditLoginAction(uid);
            }
            KLog.debug("IUdbAction_Creator", "[login] unsupported login: " + uid);
            return new NullAction("登录失败");
        }

        public static IUdbAction createByCredentials(String account, String password) {
            return new LoginAction.PasswordAction(account, password);
        }

        public static IUdbAction createByAccount(String account) {
            return new LoginAction.H5LoginAction(account);
        }
    }

}
