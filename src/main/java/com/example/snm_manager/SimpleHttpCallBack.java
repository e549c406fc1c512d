/*
 * Adapts the xUtils callback so subclasses implement only onSuccess and one onFailure. Errors are
 * forwarded without the isOnCallback flag, and cancel and finish are ignored.
 */
package com.example.snm_manager;

import org.xutils.common.Callback;

public abstract class SimpleHttpCallBack implements Callback.CommonCallback<String> {

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        onFailure(ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    public abstract void onFailure(Throwable ex);
}
