/*
 * Drives channel join and leave for a shared ChannelSession, so init must run before any other
 * call. joinChannel logs the session's ticket, reports the start to the session's listener and
 * then calls its own success callback directly, which moves the session to JOIN_SUCCESS.
 * leaveChannel tells the multi-line service to leave, marks the session QUIT, broadcasts an
 * OnLeaveChannel event and then unbinds this manager from the session's LiveInfo.
 */
package com.duowan.livechannel.module;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.livechannel.data.LiveTicket;
import com.duowan.livechannel.transimit.api.IChannelMsgPusher;
import com.duowan.livechannel.transimit.api.JoinChannelListener;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.dallevex.hysignal.biz.HysignalChannelMsgPusher;

class ChannelManager {
    private static final String TAG = "LiveChannelModule";
    private ChannelSession mChannelSession;

    private IChannelMsgPusher mChannelMsgPusher;

    public void init(ChannelSession session) {
        mChannelSession = session;
        mChannelMsgPusher = new HysignalChannelMsgPusher();
    }

    /**
     * A JoinListener on the session sees onJoinStart and then onJoinSuccess, both within this one
     * call.
     */
    public void joinChannel() {
        LiveTicket ticket = mChannelSession.getLiveTicket();
        KLog.info(TAG, "pJoinChannel sid=%d, sibSid=%d", ticket.getSid(), ticket.getSubSid());
        mChannelSession.onJoinStart();
        if (mJoinChannelListener != null) {
            mJoinChannelListener.onJoinSucceed();
        }
    }

    public void unBind() {
        KLog.info(TAG, "unBind");
        // Removes this manager as a host from the LiveInfo password and verification bindings.
        // LiveChannelModule.leave calls this directly, and leaveChannel calls it again.
        mChannelSession.getLiveInfo().unbindingPassword(this);
        mChannelSession.getLiveInfo().unbindingHasVerified(this);
    }

    public void leaveChannel(long sid, long subSid, long presenterUid) {
        KLog.info(TAG, "pLeaveChannel");
        ServiceRepository.instance().getService(IMultiLineModule.class).leaveChannel();
        mChannelSession.leave();
        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(sid, subSid, presenterUid));
        unBind();
    }

    /**
     * Only the success callback changes state; the failure and password callbacks just log.
     */
    private JoinChannelListener mJoinChannelListener = new JoinChannelListener() {
        @Override
        public void onJoinSucceed() {
            KLog.info(TAG, "onJoinChannel succeed");
            mChannelSession.onJoinSuccess();
        }

        @Override
        public void onJoinFailed() {
            KLog.info(TAG, "onJoinChannel failed");
        }

        @Override
        public void onJoinPasswordSucceed() {
            KLog.info(TAG, "onJoinPasswordSucceed");
        }

        @Override
        public void onJoinPasswordFailed() {
            KLog.info(TAG, "onJoinPasswordFailed");
        }
    };
}
