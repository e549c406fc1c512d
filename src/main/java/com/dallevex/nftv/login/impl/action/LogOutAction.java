/*
 * Logout action that always counts as valid and logs out through LoginProxy when executed.
 */
package com.dallevex.nftv.login.impl.action;

import com.solletix.LoginProxy;

public class LogOutAction implements IUdbAction {

    @Override
    public void execute() {
        LoginProxy.getInstance().loginOut();
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
