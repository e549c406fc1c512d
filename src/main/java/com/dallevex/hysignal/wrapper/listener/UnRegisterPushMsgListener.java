/*
 * Callback pair for push message unregistration outcomes, each receiving a ValueHolder on success
 * or failure.
 */
package com.dallevex.hysignal.wrapper.listener;

import app.core.ValueHolder;

public interface UnRegisterPushMsgListener {

    /**
     * 注销成功
     */
    void onUnRegisterSuccess(ValueHolder valueHolder);

    /**
     * 注销失败
     */
    void onUnRegisterFailure(ValueHolder valueHolder);
}
