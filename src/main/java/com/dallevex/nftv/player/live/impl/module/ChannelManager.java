/*
 * Keeps one live channel's membership in the message pusher: the presenter's channel plus a set of
 * extra named groups. bindSession must run first, because it fetches the pusher and creates the
 * extra-group list that both group methods check for null. joinChannel2 does not join directly. It
 * attaches two binders to the session's live info, so that a password arriving while verified
 * joins, and the verified flag turning false leaves. leaveChannel2 and unbind detach those
 * binders. One shared listener carries a flag from each password join to the success event it
 * publishes.
 */
package com.dallevex.nftv.player.live.impl.module;

import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelConstant;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.transmit.api.IChannelMsgPusher;
import com.dallevex.nftv.transmit.api.JoinChannelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ListSafeOps;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnJoinChannelSuccess;
import com.dallevex.nftv.player.live.impl.module.ChannelSession;

/**
 * 频道
 */
public class ChannelManager {

    public ChannelSession channelSession;
    public IChannelMsgPusher msgPusher;

    public ArrayList<String> extraGroups;
    /**
     * Names here are skipped by unRegisterExtraGroup in both modes. The copy-on-write list lets
     * those loops iterate while another thread changes it, without a
     * ConcurrentModificationException.
     */
    public List<String> lockedGroups = new CopyOnWriteArrayList<>();

    /**
     * Returns false before bindSession, for an empty name, or for a name already present, and then
     * sends nothing to the pusher. Otherwise the pusher gets a fresh copy of the whole list, not
     * just the new name: with [a] registered, adding b sends [a, b].
     */
    public boolean registerExtraGroup(final String groupName, JoinChannelListener listener) {

        if (extraGroups == null) {
            return false;
        }
        KLog.info(TAG, "doRegisterExtraGroup:%s", groupName);
        boolean result = false;
        if (!TextUtils.isEmpty(groupName) && !ListSafeOps.contains(extraGroups, groupName)) {
            ListSafeOps.add(extraGroups, groupName);
            msgPusher.registerGroup(new ArrayList<>(extraGroups), listener);
            result = true;
        }
        KLog.info(TAG, "doRegisterExtraGroup result:" + result);
        return result;
    }

    /**
     * @param groupName   lockedGroups 锁定的不注销
     * @param leaveAll    是否离开所有的附加group
     */
    public boolean unRegisterExtraGroup(String groupName, boolean leaveAll) {
        KLog.info(TAG, "doUnRegisterExtraGroup groupName:%s leaveChannel:%s", groupName, leaveAll);
        boolean result = false;
        if (extraGroups == null) {
            return false;
        }
        // Collects only the names actually taken out of extraGroups, so the pusher drops exactly
        // those; locked names never get in.
        ArrayList<String> willRemoveList = new ArrayList<>();
        // Bulk mode needs both leaveAll and an empty name; a non-empty name with leaveAll=true
        // takes the single-name branch. Example: extra [a, b, c] with locked [b] leaves extra [b]
        // and unregisters [a, c]. The result is true even when every name is locked and nothing is
        // removed.
        if (leaveAll && TextUtils.isEmpty(groupName)) {

            for (String item : extraGroups) {
                boolean forbidRemove = false;
                for (String lockedItem : lockedGroups) {
                    if (TextUtils.equals(item, lockedItem)) {
                        KLog.info(TAG, "lock group: %s, can't unregister !!!", lockedItem);
                        forbidRemove = true;
                        break;
                    }
                }
                if (forbidRemove == false) {
                    ListSafeOps.add(willRemoveList, item);
                }
            }

            ListSafeOps.removeAll(extraGroups, willRemoveList, false);
            result = true;
        } else {

            // A locked name returns false here, before the pusher is called at all.
            for (String lockedItem : lockedGroups) {
                if (TextUtils.equals(groupName, lockedItem)) {
                    KLog.info(TAG, "lock group: %s, can't unregister !!!", lockedItem);
                    return false;
                }
            }

            // An empty name leaves result false, yet the pusher below is still called with an
            // empty list. A name not in the list also returns false.
            if (!TextUtils.isEmpty(groupName)) {
                result = ListSafeOps.remove(extraGroups, groupName);
                if (result) {
                    ListSafeOps.add(willRemoveList, groupName);
                }
            }
        }
        msgPusher.unRegisterGroup(willRemoveList);
        return result;
    }

    /**
     * Each call replaces extraGroups with a new empty list, so names registered under an earlier
     * session are forgotten here without being unregistered from the pusher.
     */
    public void bindSession(ChannelSession channelSession) {
        this.channelSession = channelSession;
        this.msgPusher = ServiceCenter.getService(IChannelMsgPusher.class);
        this.extraGroups = new ArrayList<>();
    }

    /**
     * Nothing is joined while the network is down. In that case the verify bindings are not set up.
     * Otherwise they stay until leave or leaveChannel2 unbinds them, so a later password joins and a
     * later unverified state leaves.
     */
    public void joinChannel2(boolean needHeartbeat) {
        // The ticket is captured once. Both binders below keep using this presenter uid even if
        // the session's ticket changes before they fire.
        final LiveTicket liveTicket = channelSession.getLiveTicket();
        KLog.info(TAG, "pJoinChannel pid=%s, sid=%d, sibSid=%d", liveTicket.getPresenterUid(), liveTicket.getSid(), liveTicket.getSubSid());
        channelSession.onJoinStart();

        // Paired with pauseReport in leaveChannel2.
        ServiceCenter.getService(IVideoQualityReport.class).resumeReport();

        boolean netAvailable = NetworkUtils.isNetworkAvailable();
        if (netAvailable) {
            channelSession.getLiveInfo().bindingPassword(this, new ViewBinder<ChannelManager, String>() {
                @Override
                public boolean bindView(ChannelManager channelManager, String password) {
                    if(getChannelSession(ChannelManager.this).getLiveInfo().hasVerified()){
                        KLog.info(TAG, "joinChannel hasVerified=true, password=%s", password);
                        // Stores needHeartbeat in the shared listener before joining, so the
                        // success event for this join carries it.
                        getJoinChannelListener(ChannelManager.this).onNetworkChanged(needHeartbeat);
                        getMsgPusher(ChannelManager.this).joinChannel(liveTicket.getPresenterUid(), password, getJoinChannelListener(ChannelManager.this));
                    } else{

                        KLog.error(TAG, "has not verified!");
                    }
                    return false;
                }
            });

            channelSession.getLiveInfo().bindingHasVerified(this, new ViewBinder<ChannelManager, Boolean>(true) {
                @Override
                public boolean bindView(ChannelManager channelManager, Boolean viewModel) {
                    // Only a false value acts: the session is marked QUIT and the presenter
                    // channel is left. A true value does nothing here.
                    if(!viewModel){

                        KLog.info(TAG, "leaveChannel hasVerified=false");
                        getChannelSession(ChannelManager.this).setChannelStatus(LiveChannelConstant.ChannelStatus.QUIT);
                        getMsgPusher(ChannelManager.this).leaveChannel(liveTicket.getPresenterUid());
                    }

                    return false;
                }
            });
        }
    }

    public static IChannelMsgPusher getMsgPusher(ChannelManager channelManager) {
        return channelManager.msgPusher;
    }


    public static ChannelSession getChannelSession(ChannelManager channelManager) {
        return channelManager.channelSession;
    }


    /**
     * One listener instance serves every join, so networkChanged holds whatever the most recent
     * password join stored; it starts as true.
     */
    public JoinChannelListener joinChannelListener = new JoinChannelListener() {

        boolean networkChanged = true;
        @Override
        public void onJoinFailure() {

            KLog.info(TAG, "onJoinChannel failed");
        }

        @Override
        public void onJoinSuccess() {
            KLog.info(TAG, "onJoinChannel succeed");
            getChannelSession(ChannelManager.this).onJoinSuccess();

            // Published after the session records success, carrying the flag last set through
            // onNetworkChanged.
            ArkUtils.send(new OnJoinChannelSuccess(networkChanged));
        }

        @Override
        public void onTimeout() {
            KLog.info(TAG, "onJoinPasswordSucceed");
        }

        @Override
        public void onLeaveSuccess() {
            KLog.info(TAG, "onJoinPasswordFailed");
        }

        @Override
        public void onNetworkChanged(boolean needHeartbeat) {
            networkChanged = needHeartbeat;
        }
    };

    public static JoinChannelListener getJoinChannelListener(ChannelManager channelManager) {
        return channelManager.joinChannelListener;
    }

    /**
     * Leaves the pusher channel for the given presenter, pauses quality reporting and announces
     * OnLeaveChannel with the ids passed in. It then detaches the join binders, so a later
     * password or verify change cannot rejoin or leave again.
     */
    public void leaveChannel2(long sid, long subSid, long presenterUid){
        KLog.info(TAG, "pLeaveChannel, pid=" + presenterUid);

        msgPusher.leaveChannel(presenterUid);

        ServiceCenter.getService(IVideoQualityReport.class).pauseReport();

        ArkUtils.send(new OnLeaveChannel(
                sid  ,subSid ,presenterUid
        ));
        unbind();
    }

    /**
     * Detaches both binders registered by joinChannel2. LiveInfoModule.leave calls this directly,
     * and it runs again through leaveChannel2.
     */
    public void unbind() {
        KLog.info(TAG, "unBind");
        channelSession.getLiveInfo().unbindingPassword(this);
        channelSession.getLiveInfo().unbindingHasVerified(this);
    }

    /**
     * Shares LiveInfoModule's tag, so both classes log under one name.
     */
    private static final String TAG = LiveInfoModule.TAG;
}
