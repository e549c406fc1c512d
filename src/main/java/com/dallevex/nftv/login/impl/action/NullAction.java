/*
 * Placeholder action that carries only a description. It is never valid, and executing it does
 * nothing beyond crashIfDebug.
 */
package com.dallevex.nftv.login.impl.action;

import com.duowan.ark.ArkUtils;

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
    public boolean isValid() {
        return false;
    }
}
