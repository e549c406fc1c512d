/*
 * Callback reporting the outcome of a deregistration, carrying an int error code only on failure.
 */
package com.dallevex.hysignal.biz;

public interface TafDeRegisterPushMsgListener {
    void onDeRegisterSucceed();
    void onDeRegisterFailed(int errCode);
}
