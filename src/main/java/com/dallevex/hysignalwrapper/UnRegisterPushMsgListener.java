/*
 * Receives the result of an unregister request, success or failure, as RegistResultInfo.
 */
package com.dallevex.hysignalwrapper;

public interface UnRegisterPushMsgListener {

    void onUnRegisterSucceed(RegistResultInfo info);

    void onUnRegisterFailed(RegistResultInfo info);
}
