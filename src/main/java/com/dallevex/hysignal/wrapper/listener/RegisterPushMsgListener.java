/*
 * Callback pair for push message registration outcomes, each receiving a ValueHolder on success or
 * failure.
 */
package com.dallevex.hysignal.wrapper.listener;

import app.core.ValueHolder;

public interface RegisterPushMsgListener {

    /**
     * 注册成功
     */
    void onRegisterSuccess(ValueHolder valueHolder);

    /**
     * 注册失败
     */
    void onRegisterFailure(ValueHolder valueHolder);
}
