/*
 * Reports whether a push registration succeeded or failed, passing a RegistResultInfo either way.
 */
package com.dallevex.hysignalwrapper;

public interface RegisterPushMsgListener {
    public void onRegisterSucceed(RegistResultInfo info);
    public void onRegisterFailed(RegistResultInfo info);

}
