/*
 * Routes live-stream notices and media-proxy messages to a MultiLineAdapter and to the multi-mic
 * helper. init stores the adapter and then attaches this object in four places: the media proxy's
 * message handlers, SwitchTransaction rollback watching, P2PMonitor callbacks and ArkUtils
 * registration. unInit detaches the handler, the rollback watcher and the ArkUtils registration.
 * Media messages are handled on a dedicated handler thread. There, viewer stat messages may
 * trigger an FLV-to-P2P switch, and FLV link status messages follow the same path as
 * onFlvHttpStatusNotify.
 */
package com.duowan.multiline.module.lineinfo;

import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.PresenterListChangeNotice;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.mic.MultiMicHelper;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.dallevex.sdk.live.YCMessage;

public class MultiLineListener implements IMultiLineListener, P2PMonitor.IP2PMonitorCallback, SwitchTransaction.RollbackWatcher {
    private static final String TAG = "[KWMultiLineModule]LISTENER";
    /**
     * Set only in init. The adapter-forwarding callbacks dereference it without a null check, so
     * init must run before any notice or message arrives.
     */
    private MultiLineAdapter mMultiLineAdapter;

    public void init(MultiLineAdapter multiLineAdapter) {
        mMultiLineAdapter = multiLineAdapter;
        KLog.info(TAG, "init MultiLineListener");

        // If getInstance returns null, only an error is logged, and no media messages reach
        // mHandler. The other registrations below still happen.
        MediaVideoProxy mediaVideoProxy = MediaVideoProxy.getInstance();

        if (mediaVideoProxy != null) {
            mediaVideoProxy.addMsgHandler(mHandler);
        } else {
            KLog.error(TAG, "mediaVideoProxy=null");
        }
        // Makes rollbacks decided by SwitchTransaction.rollback arrive at onRollback. unInit
        // clears the watcher by passing null.
        SwitchTransaction.getInstance().watch(this);
        P2PMonitor.getInstance().setCallback(this);
        ArkUtils.register(this);
    }

    public void unInit() {
        KLog.info(TAG, "unInit MultiLineListener");
        MediaVideoProxy mediaVideoProxy = MediaVideoProxy.getInstance();
        if (mediaVideoProxy != null) {
            mediaVideoProxy.removeMsgHandler(mHandler);
        } else {
            KLog.error(TAG, "mediaVideoProxy=null ");
        }
        SwitchTransaction.getInstance().watch(null);
        ArkUtils.unregister(this);
    }

    @Override
    public void onBeginLiveNotice(BeginLiveNotice beginLiveNotice) {
        mMultiLineAdapter.onBeginLiveNotice(beginLiveNotice);
    }

    @Override
    public void onStreamSettingNotice(StreamSettingNotice streamSettingNotice) {
        mMultiLineAdapter.onStreamSettingNotice(streamSettingNotice);
    }

    @Override
    public void onEndLiveNotice(EndLiveNotice endLiveNotice) {
        mMultiLineAdapter.onEndLiveNotice(endLiveNotice);
    }

    @Override
    public void onStreamEndNotice(StreamEndNotice streamEndNotice) {
        mMultiLineAdapter.onStreamEndNotice(streamEndNotice);
    }

    @Override
    public void onFlvHttpStatusNotify(YCMessage.FlvOverHttpLinkStatus flvOverHttpLinkStatus) {
        mMultiLineAdapter.onFlvHttpStatusNotify(flvOverHttpLinkStatus);
    }

    @Override
    public void onPresenterListChangeNotice(PresenterListChangeNotice notice) {
        notice.getVUserProfile();
    }

    @Override
    public void onMultiMicStreamInfoNotice(final LivingStreamInfoNotice notice) {
        MultiMicHelper.getInstance().onMultiMicStreamInfoNotice(notice);
    }

    @Override
    public void onMultiMicStreamInfoEndNotice(final LivingStreamEndNotice notice) {
        MultiMicHelper.getInstance().onMultiMicStreamInfoEndNotice(notice);
    }

    //媒体消息在独立线程处理
    private final Handler mHandler = ThreadUtils.newThreadHandler("YYStreamNotify", new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs on the "YYStreamNotify" thread, not the caller's thread. Adapter calls made
            // from here therefore happen on that thread.
            switch (message.what) {

                case 123://观看统计信息
                    //切换流模式
                    if (ProxyConfig.isP2pToFlv() && ProxyConfig.isSupportFlvToP2p()) {
                        YCMessage.VideoViewerStatInfo statInfo = (YCMessage.VideoViewerStatInfo) message.obj;
                        if (P2PMonitor.getInstance().changeFlvModeToP2P(statInfo)) {
                            mMultiLineAdapter.switchFlvToP2p();
                        }
                    }
                    break;

                case 404://flv回调
                    YCMessage.FlvOverHttpLinkStatus flvOverHttpLinkStatus = (YCMessage.FlvOverHttpLinkStatus) message.obj;
                    onFlvHttpStatusNotify(flvOverHttpLinkStatus);
                    break;
            }
            // Every message is reported as handled, including message codes not listed in the
            // switch.
            return true;
        }
    });

    @Override
    public void onRollback(int currentLineId, int currentBitRates, boolean isVideoOnly) {
        mMultiLineAdapter.saveCurLineInfo(currentLineId, currentBitRates, isVideoOnly);
        mMultiLineAdapter.postMultiLineInfo();
    }

    @Override
    public void switchP2pToFlv(int currentLineId) {
        mMultiLineAdapter.switchP2pToFlv(currentLineId);
    }

}
