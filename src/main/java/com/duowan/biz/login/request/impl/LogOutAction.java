/*
 * Logout action whose execute() does nothing and whose continueNetBroken() returns true, unlike
 * the login actions.
 */
package com.duowan.biz.login.request.impl;

import com.duowan.biz.login.request.IUdbAction;

public class LogOutAction implements IUdbAction {

    @Override
    public void execute() {

    }

    @Override
    public boolean continueNetBroken() {
        return true;
    }


}
