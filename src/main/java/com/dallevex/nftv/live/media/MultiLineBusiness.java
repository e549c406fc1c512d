/*
 * Registers a line-switch callback with the IMultiLineModule service obtained from ServiceCenter,
 * and the module can reach this code only after init has run. On a successful line switch the
 * callback broadcasts a BitrateChoiceEvent carrying the line id through ArkUtils.
 */
package com.dallevex.nftv.live.media;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.LiveEvent;
import com.dallevex.nftv.player.live.api.listener.IMultiLineCallback;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class MultiLineBusiness {
    private static final String TAG = "MultiLineBusiness";

    public void init() {
        ServiceCenter.getService(IMultiLineModule.class).setCallback(new IMultiLineCallback() {
            @Override
            public void onStreamStatusChanged(boolean isLineRetry) {
            }

            @Override
            public void onInactivateChanged(boolean inactivate) {
            }

            // Returns true only while the app is in the foreground.
            public boolean needSwitchLineWhenLiveBegin() {
                return BaseApp.isForeGround();
            }

            @Override
            public void onLineSwitched(int lineId, boolean isSuccess) {
                KLog.info(TAG, "onSwitchLineFinish:%s, %s", lineId, isSuccess);
                // Failed switches are only logged, so event listeners never hear about them.
                if (isSuccess) {
                    ArkUtils.send(new LiveEvent.BitrateChoiceEvent(lineId));
                }
            }

            @Override
            public boolean isLineValid() {
                return true;
            }
        });
    }
}
