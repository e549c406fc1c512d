/*
 * Installs the callback the multi-line module consults around line switches. Switching is always
 * allowed, finished switches are only logged and retries are ignored. A switch when a live begins
 * is requested only while the app is in the foreground.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.listener.IMultiLineCallback;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class MultiLineBusiness {

    private static final String TAG = "MultiLineBusiness";

    public void init() {
        ServiceCenter.getService(IMultiLineModule.class).setCallback(new IMultiLineCallback() {
            @Override
            public boolean canSwitchLine() {
                return true;
            }

            @Override
            public void onSwitchLineFinish(boolean success) {
                KLog.info(TAG, "onSwitchLineFinish");
            }

            @Override
            public void onRetrySwitchLine(boolean isEnd) {
            }

            @Override
            public boolean needSwitchLineWhenLiveBegin() {
                return BaseApp.isForeGround();
            }
        });
    }
}
