/*
 * Joins and leaves a live channel through the IChannelMsgPusher service while keeping a
 * ChannelSession's status and join listener informed. init must run first to store the session and
 * look up the pusher. joinChannel signals the start, resumes quality reporting and, when the
 * network is up, binds to the session's LiveInfo password and verified values, so a delivered
 * password triggers the actual join and a false verified value triggers a leave. The shared
 * listener marks the session joined and posts an event on success, and leaveChannel leaves, pauses
 * reporting, posts an event and drops the bindings.
 */
package com.duowan.kiwi.liveinfo.module;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.base.transmit.api.IChannelMsgPusher;
import com.duowan.livechannel.transimit.api.JoinChannelListener;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.liveinfo.data.LiveTicket;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.ServiceCenter;

class ChannelManager {
    private static final String TAG = "LiveInfoModule";
    private IChannelMsgPusher mChannelMsgPusher;
    private ChannelSession mChannelSession;

    /**
     * Only onJoinSucceed changes state: it moves the session to JOIN_SUCCESS and posts
     * OnJoinChannelSuccess. The failure and password callbacks only log, leaving the session
     * status as it was.
     */
    private JoinChannelListener mJoinChannelListener = new JoinChannelListener() {
        @Override
        public void onJoinSucceed() {
            KLog.info(TAG, "onJoinChannel succeed");
            mChannelSession.onJoinSuccess();
            ArkUtils.send(new LiveChannelEvent.OnJoinChannelSuccess());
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

    public void init(ChannelSession channelSession) {
        mChannelSession = channelSession;
        mChannelMsgPusher = ServiceCenter.getService(IChannelMsgPusher.class);
    }

    /**
     * The session must have been initialised and given a ticket first, because a null session or
     * pusher throws here. When no network is available, only the start callback and report resume
     * take place. Otherwise the bindings stay until leave or leaveChannel unbinds them, so a later
     * password joins and a later unverified state leaves.
     */
    public void joinChannel() {
        // Captured once, so both binders below use the presenter uid of the ticket held at this
        // call, even if the session is given a new ticket later.
        final LiveTicket liveTicket = mChannelSession.getLiveTicket();
        KLog.info(TAG, "pJoinChannel sid=%d, sibSid=%d", liveTicket.getSid(), liveTicket.getSubSid());
        mChannelSession.onJoinStart();
        ServiceCenter.getService(IVideoQualityReport.class).resumeReport();
        if (NetworkUtils.isNetworkAvailable()) {
            mChannelSession.getLiveInfo().bindingPassword(this, new ViewBinder<ChannelManager, String>() {
                @Override
                public boolean bindView(ChannelManager manager, String password) {
                    // The verified value is read at the moment each password arrives; while it is
                    // false the password is dropped with an error log and no join is made.
                    if (mChannelSession.getLiveInfo().hasVerified()) {
                        KLog.info(TAG, "joinChannel hasVerified=true");
                        mChannelMsgPusher.joinChannel(
                                liveTicket.getPresenterUid(), password, mJoinChannelListener);
                    } else {
                        KLog.error(TAG, "has not verified!");
                    }
                    return false;
                }
            });

            mChannelSession.getLiveInfo().bindingHasVerified(this, new ViewBinder<ChannelManager, Boolean>(true) {
                @Override
                public boolean bindView(ChannelManager manager, Boolean hasVerified) {
                    if (!hasVerified) {
                        KLog.info(TAG, "leaveChannel hasVerified=false");
                        // The status becomes QUIT before the pusher is told to leave; unlike
                        // leaveChannel, no leave event is posted and the bindings are kept.
                        mChannelSession.setChannelStatus(LiveChannelConstant.ChannelStatus.QUIT);
                        mChannelMsgPusher.leaveChannel(liveTicket.getPresenterUid());
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Removes both bindings that joinChannel registered with this manager as the bound view.
     */
    public void unBind() {
        KLog.info(TAG, "unBind");
        mChannelSession.getLiveInfo().unbindingPassword(this);
        mChannelSession.getLiveInfo().unbindingHasVerified(this);
    }

    /**
     * sid and subSid only go into the posted event; the pusher is asked to leave by presenter uid
     * alone.
     */
    public void leaveChannel(long sid, long subSid, long presenterUid) {
        KLog.info(TAG, "pLeaveChannel");
        mChannelMsgPusher.leaveChannel(presenterUid);
        mChannelSession.leave();
        ServiceCenter.getService(IVideoQualityReport.class).pauseReport();
        //send event
        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(sid, subSid, presenterUid));
        unBind();
    }
}
