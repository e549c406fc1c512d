/*
 * Declares a module that supplies the client's external IP and lets views bind to, and later
 * unbind from, updates of a LiveLaunchRsp property through a ViewBinder.
 */
package com.duowan.biz.wup.api;

import android.support.annotation.NonNull;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.ark.bind.ViewBinder;

public interface ILiveLaunchModule {
    /**
     * 获取外网ip
     */
    @NonNull
    String getClientIp();

    /**
     * 绑定要刷新界面的函数 属性更新*
     */
    <V> void bindLiveLuanchRspProperty(final V view, final ViewBinder<V, LiveLaunchRsp> viewBinder);

    <V> void unBindLiveLuanchRspProperty(final V view);
}
