/*
 * Tracks the mic streams of the current live room and starts playing them.
 * getMultiMicStreamInfoMap asks the server for the room's stream info and keeps the streams whose
 * presenter is not the logged-in user in mStreamNameList. It then calls pullMultiMicStream, which
 * plays them only if the room, network and multi-line checks still pass. A network-type observer
 * registered in the constructor repeats the request when the type changes while a network is
 * available. mLiveInfo, set when a request is sent, is the room snapshot that later checks compare
 * with the current room.
 */
package com.duowan.kiwi.liveinfo;

import android.support.annotation.Nullable;

import com.duowan.HUYA.ClassifiedStreamInfoPack;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.LimitedStreamInfo;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.wup.gamelive.GameLiveWupFunction;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicInfoManager {
    private static final String TAG = "MicInfoManager";
    /**
     * Starts as an empty string, so the first non-empty network type reported counts as a change.
     */
    private static String mLastNetWorkType = "";
    /**
     * Created eagerly when the class loads, which registers the network observer at that moment.
     */
    private static MicInfoManager Instance = new MicInfoManager();
    private ILiveInfo mLiveInfo;
    private List<String> mStreamNameList;

    public static MicInfoManager getInstance() {
        return Instance;
    }

    private MicInfoManager() {
        Properties.networkType.getEntity().subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String s) {
                KLog.info(TAG, "onPropChange :" + s);
                // If the type goes wifi, wifi, mobile, the second event is skipped and the third
                // refreshes, provided a network is available.
                if (s.equals(mLastNetWorkType)) {
                    KLog.info(TAG, "onPropChange current equals mLastNetWorkType");
                    return;
                }
                mLastNetWorkType = s;
                if (NetworkUtils.isNetworkAvailable()) {
                    getMultiMicStreamInfoMap();
                }
            }
        });
    }

    public void getMultiMicStreamInfoMap() {
        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        mLiveInfo = liveInfo;
        if (liveInfo == null) {
            KLog.info(TAG, "return liveInfo is null");
            return;
        }
        // The room ids are captured now so the response can be dropped if the user has switched
        // rooms before it arrives.
        final long requestSid = liveInfo.getSid();
        final long requestSubSid = liveInfo.getSubSid();
        new GameLiveWupFunction.getLivingStreamInfo(liveInfo.getPresenterUid(), liveInfo.getSid(), liveInfo.getSubSid(), liveInfo.getTraceSource()) {

            @Override
            public void onResponse(GetLivingStreamInfoRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                if (response == null || response.getTNotice() == null || response.getTNotice().getMStreamInfo() == null) {
                    KLog.info(TAG, "getLivingStreamInfo response null");
                    return;
                }
                // The presenter uid is read back from the request object, not from the current
                // room, so it reflects what was asked for.
                long livePresenterUid = getRequest().getLPresenterUid();
                long micPresenterUid = response.getTNotice().lPresenterUid;
                KLog.info(TAG, "getLivingStreamInfo micPresenterUid=%d, livePresenterUid=%d", micPresenterUid, livePresenterUid);
                ILiveInfo currentLiveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
                if (currentLiveInfo == null || currentLiveInfo.getSid() != requestSid
                        || currentLiveInfo.getSubSid() != requestSubSid) {
                    KLog.info(TAG, "getLivingStreamInfo room changed since request");
                    return;
                }
                // Streams are parsed only when the notice's presenter matches the requested
                // presenter and neither uid is zero.
                if (micPresenterUid != 0 && livePresenterUid != 0 && micPresenterUid == livePresenterUid) {
                    mStreamNameList = parseMicStreamList(response.getTNotice().getMStreamInfo());
                    pullMultiMicStream();
                }
            }


            @Override
            public void onError(DataException error, boolean isFromCache) {
                super.onError(error, isFromCache);
                KLog.info(TAG, "GameLinkMicModule getLivingStreamInfo onError : %s", error.toString());
            }

            // Returns true, asking for the callbacks to be delivered in the background rather than
            // on the main thread.
            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute();
    }

    @Nullable
    private List<String> parseMicStreamList(Map<Integer, ClassifiedStreamInfoPack> streamInfoMap) {
        List<LimitedStreamInfo> streamInfoList;
        if (streamInfoMap == null || streamInfoMap.get(1) == null) {
            KLog.info(TAG, "pullMultiMicStream streamInfoMap is null");
            return null;
        }
        //choose_type = 1 代表游戏直播连麦的流信息
        streamInfoList = streamInfoMap.get(1).getVStreamInfo();
        if (FP.empty(streamInfoList)) {
            KLog.info(TAG, "pullMultiMicStream streamInfoList is empty");
            return null;
        }
        int streamInfoListSize = streamInfoList.size();
        KLog.info(TAG, "pullMultiMicStream streamInfoListSize=%d", streamInfoListSize);
        long loginUid = ServiceCenter.getService(ILoginModule.class).getUid();
        List<String> streamNameList = new ArrayList<>();
        for (int i = 0; i < streamInfoListSize; i++) {
            LimitedStreamInfo item = ListEx.get(streamInfoList, i, null);
            if (item == null) {
                continue;
            }
            long presenterUid = item.getLPresenterUid();
            boolean isSeatMyself = presenterUid == loginUid || isContainInUsedAnonymousUidList(presenterUid);
            KLog.info(TAG, "pullMultiMicStream isSeatMyself=%b presenterUid=%s, loginUid=%s", isSeatMyself, presenterUid, loginUid);
            if (!isSeatMyself) {
                streamNameList.add(item.getSStreamName());
            }
        }
        return streamNameList;
    }

    // anonymous uids are not tracked, so no uid ever matches
    private boolean isContainInUsedAnonymousUidList(long presenterUid) {
        return false;
    }

    /**
     * Plays mStreamNameList only when a room snapshot exists, the network check passes, the room's
     * sid and subSid still equal the snapshot's, and the multi-line module allows playing; any
     * failed check just logs and returns.
     */
    public synchronized void pullMultiMicStream() {
        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        if (mLiveInfo == null || liveInfo == null) {
            KLog.info(TAG, "mLiveInfo is null");
            return;
        }
        if (!isNetWorkEnable()) {
            KLog.info(TAG, "pullMultiMicStream networkUnAvailable");
            return;
        }
        //拉多流前需要判断下直播信息没有变化
        if (mLiveInfo.getSid() != liveInfo.getSid()
                || mLiveInfo.getSubSid() != liveInfo.getSubSid()) {
            KLog.info(TAG, "mLiveInfo sid or subsid no equal liveInfo sid or subid");
            return;
        }
        IMultiLineModule multiline = ServiceCenter.getService(IMultiLineModule.class);
        if (multiline.isAllowToPlay() && needPullMultiStreamInfo()) {
            KLog.info(TAG, "pullMultiMicStream start");
            // The list is the one from the latest parsed response, passed to the mic player with a
            // second argument of 1.
            ServiceCenter.getService(ILivePlayerComponent.class).getMicPlayerModule().startPlay(mStreamNameList, 1);
        }
    }

    /**
     * Always true, so the play decision rests only on isAllowToPlay.
     */
    private boolean needPullMultiStreamInfo() {
        return true;

    }

    /**
     * True only when a network is available and either wifi or 2G/3G is reported active; any other
     * connection falls through to false.
     */
    private boolean isNetWorkEnable() {
        if (!NetworkUtils.isNetworkAvailable()) {
            KLog.info(TAG, "return FALSE cause isNetworkAvialable");
            return false;
        } else {
            if (NetworkUtils.isWifiActive()) {
                KLog.info(TAG, "return  TRUE cause wifi active");
                return true;
            } else if (NetworkUtils.is2GOr3GActive()) {
                KLog.info(TAG, "return  TRUE cause 2G or 3G on useragree active");
                return true;
            }
        }
        KLog.info(TAG, "return  False cause no net work");
        return false;
    }

}
