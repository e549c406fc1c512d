/*
 * Base type for modules kept by a registry, with an init hook that does nothing here and a
 * callback shape for async results.
 */
package com.duowan.module;

import android.app.Application;

public class BaseModule {

    public static class LaunchFinishEvent {

    }

    public interface AsyncCallBack<T> {
        /**
         * 请求成功回调
         */
        void onResponse(T rsp, Object userData);

        /**
         * 请求失败回调
         */
        void onError(int retCode, String errMsg, boolean isTimeout);
    }


    public void init(Application application, boolean isHostProcess, boolean isChannelProcess) {
    }

}
