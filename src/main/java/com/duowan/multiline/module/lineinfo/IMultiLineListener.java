/*
 * Callback contract for live-start, live-end, presenter-list, stream-setting and stream-end
 * notices, plus FLV-over-HTTP link status, with one method per notice type.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.PresenterListChangeNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.dallevex.sdk.live.YCMessage;

public interface IMultiLineListener {
    void onBeginLiveNotice(BeginLiveNotice notice);

    void onEndLiveNotice(EndLiveNotice notice);

    void onPresenterListChangeNotice(PresenterListChangeNotice notice);

    /**
     * Both multi-mic methods receive LivingStream notice types.
     */
    void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice notice);

    void onMultiMicStreamInfoNotice(LivingStreamInfoNotice notice);

    void onStreamSettingNotice(StreamSettingNotice notice);

    void onStreamEndNotice(StreamEndNotice notice);

    void onFlvHttpStatusNotify(YCMessage.FlvOverHttpLinkStatus status);

}
