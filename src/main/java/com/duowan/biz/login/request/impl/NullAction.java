/*
 * Placeholder action returned when a login cannot be attempted. It keeps a description for callers
 * via getDes() and performs no login. Its execute() only goes through ArkUtils.crashIfDebug, and
 * continueNetBroken() reports false.
 */
package com.duowan.biz.login.request.impl;

import com.duowan.ark.ArkUtils;
import com.duowan.biz.login.request.IUdbAction;

public class NullAction implements IUdbAction {
    private static final String TAG = "Login_NullAction";
    private final String des;

    public NullAction(String des) {
        this.des = des;
    }

    @Override
    public void execute() {
        ArkUtils.crashIfDebug("do nothing");
    }

    public String getDes() {
        return des;
    }

    @Override
    public boolean continueNetBroken() {
        return false;
    }
}
