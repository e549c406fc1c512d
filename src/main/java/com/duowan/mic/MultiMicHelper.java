/*
 * Keeps the audio streams of the other presenters on mic seats in the current live channel pulled
 * and joined. A stream list arrives from a getLivingStreamInfo request or from a
 * LivingStreamInfoNotice and goes through pullMultiMicStream. That method leaves streams that
 * changed or vanished, rebuilds mHYAudioStreamMap keyed by presenter uid and passes the names to
 * switchToHYAudioLine. switchToHYAudioLine asks IVPModule for audience VP info and joins each
 * returned stream through the media module. Network type changes, end notices and media messages
 * on a handler thread refetch, trim or rejoin from that map, which lives in a single eager
 * instance.
 */
package com.duowan.mic;

import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.ClassifiedStreamInfoPack;
import com.duowan.HUYA.GetLivingStreamInfoReq;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.LimitedStreamInfo;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.media.MediaModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.vp.IVPModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.media.OMXConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiMicHelper {
    private static final String TAG = "MultiMicHelper";
    private Handler mHandler;
    /**
     * Maps presenter uid to stream name for each listed seat except the logged-in user's; rebuilt
     * on every stream list and trimmed by end notices.
     */
    private Map<Long, String> mHYAudioStreamMap = new HashMap<>();
    /**
     * Live info captured when the last stream info request was made; pullMultiMicStream() compares
     * it with the current channel, and resetMicData clears it.
     */
    private ILiveInfo mLiveInfo;
    private int mHuyaMicSize = 0;
    private int mYYMicSize = 0; //YY没这个值暂时无用
    /**
     * Static, and shared with the observer set up in the constructor; resetMicData clears it.
     */
    private static String mLastNetWorkType = "";
    private static MultiMicHelper Instance = new MultiMicHelper();

    public static MultiMicHelper getInstance(){
        return Instance;

    }

    /**
     * Private, so only the eager Instance exists and the network type subscription is made once,
     * when that instance is built.
     */
    private MultiMicHelper() {
        Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String networkType) {
                KLog.info(TAG,"onPropChange :" + networkType);
                // Repeated notifications of the same type are ignored, so a refetch happens only
                // when the type actually changes, for example from wifi to mobile.
                if(networkType.equals(mLastNetWorkType)){

                    KLog.info(TAG,"onPropChange current equals mLastNetWorkType");

                } else  {

                    mLastNetWorkType = networkType;
                    reGetMultiMicIfNeed();

                }

            }
        });

        ArkUtils.register(this);

    }

    /**
     * Requests stream info for the current presenter, top channel and sub channel; the answer
     * arrives asynchronously and is used only if the channel is unchanged by then.
     */
    public void getMultiMicStreamInfoMap() {
        final ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();

        // Saved before the request so pullMultiMicStream() can later check that the user is still
        // in the channel this data was fetched for.
        mLiveInfo = liveInfo;

        if (mLiveInfo == null) {
            KLog.info(TAG, "return liveInfo is null");

            return;

        }

        new GameLiveWupFunction.getLivingStreamInfo(mLiveInfo.getPresenterUid(), mLiveInfo.getSid(), mLiveInfo.getSubSid(),
                liveInfo.getTraceSource()) {

            @Override
            public void onResponse(GetLivingStreamInfoRsp response, boolean fromCache) {

                super.onResponse(response, fromCache);

                boolean isChanged = false;

                ILiveInfo currentLiveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();

                GetLivingStreamInfoReq request = getRequest();

                // The request keeps the ids it was sent with; if the user switched top or sub
                // channel while it was in flight, the response describes the old channel and is
                // dropped. Example: sent for sub channel 10 while the current sub channel is now
                // 11 marks it changed.
                if (request.getLSubSid() != currentLiveInfo.getSubSid() || request.getLTopSid() != currentLiveInfo.getSid()) {

                    KLog.debug(TAG, "getMultiMicStreamInfoMap channelId changed");
                    isChanged = true;

                }

                // Only a complete response, notice and stream info map chain is used; a changed
                // channel skips both branches without logging here.
                if(!isChanged && response!=null && response.getTNotice()!=null && response.getTNotice().getMStreamInfo()!=null){

                    pullMultiMicStream(response.getTNotice().getMStreamInfo());

                } else if (!isChanged) {

                    KLog.info(TAG, "getLivingStreamInfo response null");
                }

            }

            @Override
            public void onError(DataException dataException, boolean fromCache) {
                super.onError(dataException, fromCache);
                KLog.info(TAG, "GameLinkMicModule getLivingStreamInfo onError : %s", dataException.toString());


            }

            // Callbacks run off the main thread, so the synchronized pullMultiMicStream serializes
            // them with the other synchronized methods that touch the map.
            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.

                execute();

    }

    /**
     * Replaces the tracked streams with those in the pack under key 1. Example: map {A: s1, B:
     * s2}, new list A with s3 and C with s4, login uid D; s1 and s2 are left, the map becomes {A:
     * s3, C: s4} and both names go to switchLine.
     */
    private synchronized void pullMultiMicStream(Map<Integer, ClassifiedStreamInfoPack> streamInfoMap) {

        KLog.info(TAG, "pullMultiMicStream");

        // A missing pack returns before stopOldStream, so the current streams stay joined and the
        // map is unchanged.
        if (streamInfoMap == null || streamInfoMap.get(1) == null) {
            KLog.info(TAG, "pullMultiMicStream streamInfoMap is null");
            return;
        }


        ArrayList<LimitedStreamInfo> streamInfoList = streamInfoMap.get(1).getVStreamInfo();


        // An empty list is handled like a missing pack: nothing is left or cleared.
        if (FP.empty(streamInfoList)) {
            KLog.info(TAG, "pullMultiMicStream streamInfoList is empty");
            return;
        }

        int streamInfoListSize = streamInfoList.size();
        KLog.info(TAG, "pullMultiMicStream streamInfoListSize=%d", streamInfoListSize);
        //先关闭无用的Stream
        stopOldStream(streamInfoList);
        //清空旧的Stream数据
        if (mHYAudioStreamMap.size() > 0) {
            // Cleared only after stopOldStream has read it, because that method compares the old
            // names with the new list to decide what to leave.
            mHYAudioStreamMap.clear();
        }
        //更新新的Stream
        long loginUid = ServiceCenter.getService(ILoginModule.class).getUid();

        boolean isSeatMyself = false;

        for (int i = 0; i < streamInfoListSize; i++) {
            long presenterUid = streamInfoList.get(i).getLPresenterUid();
            // True when the listed presenter is not the logged-in user, so the user's own seat is
            // never added to the map or joined.
            isSeatMyself = presenterUid != loginUid;
            KLog.info(TAG, "pullMultiMicStream isSeatMyself=%b presenterUid=%s, loginUid=%s", isSeatMyself, presenterUid, loginUid);

            if (isSeatMyself) {

                mHYAudioStreamMap.put(presenterUid, streamInfoList.get(i).getSStreamName());

            }

        }

        // Joins from the rebuilt map; if every listed presenter was the logged-in user, an empty
        // list is passed on.
        switchLine();

    }

    //停止之前Stream的拉取
    private void stopOldStream(ArrayList<LimitedStreamInfo> streamInfoList) {
        // Leaves each tracked stream the new list no longer matches; with an empty map, as on the
        // first list after a reset, it returns at once.
        long presenterUid;
        LimitedStreamInfo limitedStreamInfo;
        String streamNameLocal;
        String streamNameOnline;

        if (streamInfoList == null || mHYAudioStreamMap.size() <= 0) {
            return;
        }

        for (int i = 0; i < streamInfoList.size(); i++) {

            limitedStreamInfo = streamInfoList.get(i);

            if(mHYAudioStreamMap.containsKey(limitedStreamInfo.getLPresenterUid())){

                presenterUid = limitedStreamInfo.getLPresenterUid();

                streamNameLocal = mHYAudioStreamMap.get(presenterUid);

                streamNameOnline = limitedStreamInfo.getSStreamName();

                KLog.info(TAG,"stopOldStream presenterUid=%d, streamName=%s", presenterUid, streamNameLocal);

                // Only a presenter still listed with a different stream name has the old stream
                // left. Presenters missing from the new list are left after this loop.
                boolean isContinueShowHuyaMulti = !(streamNameLocal).equals(streamNameOnline);

                if (isContinueShowHuyaMulti) {

                    MediaVideoProxy.getInstance().leaveStream(streamNameLocal);

                }

            }

        }

        // Matching here is by presenter uid alone; e.g. tracked B with s2 and no entry for B in
        // the list means s2 is left, whatever names the list holds.
        for (Map.Entry<Long, String> entry : mHYAudioStreamMap.entrySet()) {
            boolean isStillListed = false;
            for (LimitedStreamInfo info : streamInfoList) {
                if (info.getLPresenterUid() == entry.getKey()) {
                    isStillListed = true;
                    break;
                }
            }
            if (!isStillListed) {
                MediaVideoProxy.getInstance().leaveStream(entry.getValue());
            }
        }

    }

    /**
     * Rejoins every tracked stream at once; used after the map is rebuilt and when the handler
     * reports no VP info while streams are tracked.
     */
    private void switchLine() {

        ArrayList<String> streams = convertHYStreamMapToList(mHYAudioStreamMap);

        switchToHYAudioLine(streams);

    }

    /**
     * Returns a fresh list, never null, so callers pass it straight on; its order follows HashMap
     * iteration, not seat order.
     */
    private ArrayList<String> convertHYStreamMapToList(Map<Long, String> audioStreamMap) {

        if (audioStreamMap == null || audioStreamMap.size() == 0) {
            KLog.info(TAG, "  convertHYStreamMapToList audioStreamMap is empty");
            return new ArrayList<String>();

        }

        ArrayList<String> streamInfoList = new ArrayList<>(audioStreamMap.values());

        return streamInfoList;

    }

    /**
     * Rejoins the tracked streams without a new request, but only if the live info saved by the
     * last request still has the current top and sub channel ids; otherwise it only logs.
     */
    public synchronized void pullMultiMicStream() {

        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();

        if (mLiveInfo == null) {
            KLog.info(TAG, "mLiveInfo is null");
            return;

        } else if (mLiveInfo.getSid()==(liveInfo.getSid())&&
                mLiveInfo.getSubSid()==(liveInfo.getSubSid())) {

            KLog.info(TAG, "switch line and pullMultiMicStream ");
            if(mHYAudioStreamMap.size() > 0) {

                ArrayList<String> streams = convertHYStreamMapToList(mHYAudioStreamMap);

                switchToHYAudioLine(streams);

            }else{

                KLog.info(TAG,"mStreamName size is 0" );

            }

        } else {

            KLog.info(TAG, "mLiveInfo sid or subsid no equal liveInfo sid or subid");

        }

    }

    /**
     * Returns the helper to its pre-request state: map, saved live info, sizes and the remembered
     * network type are cleared and the media handler is unregistered.
     */
    public synchronized void resetMicData() {

        KLog.info(TAG, "reset Data");

        if (mHYAudioStreamMap.size() > 0) {

            mHYAudioStreamMap.clear();

        }

        removeHuyaMultiMicHandler();

        mLiveInfo = null;

        mHuyaMicSize = 0;

        mYYMicSize = 0;

        mLastNetWorkType = "";

    }

    /**
     * Applies a pushed stream info map only when it belongs to the presenter of the current live
     * channel; a zero uid on either side counts as no match.
     */
    public void onMultiMicStreamInfoNotice(LivingStreamInfoNotice notify) {

        if (notify == null) {

            return;

        }

        long micPresenterUid = notify.getLPresenterUid();

        long livePresenterUid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();

        KLog.info(TAG, "onMultiMicStreamInfoNotice micPresenterUid=%d, livePresenterUid=%d", micPresenterUid, livePresenterUid);

        if(!notify.getMStreamInfo().isEmpty()){

            if(micPresenterUid!=0 && livePresenterUid!=0 && micPresenterUid == livePresenterUid){

                pullMultiMicStream(notify.getMStreamInfo());
            }

            else{

                KLog.info(TAG,"current live has change");

            }

        }

    }

    /**
     * Leaves and untracks the first presenter whose stream name equals the ended one; a name not
     * in the map changes nothing.
     */
    public synchronized void onMultiMicStreamInfoEndNotice(LivingStreamEndNotice notify) {

        long key;

        String streamName;

        String streamNameClose = "";

        if (notify == null) {

            return;

        }

        streamNameClose = notify.getSStreamName();

        KLog.info(TAG, "onMultiMicStreamInfoEndNotice streamName=%s", streamNameClose);

        for (Map.Entry<Long, String> entry : mHYAudioStreamMap.entrySet()) {

            key = entry.getKey();

            streamName = entry.getValue();

            if (streamName.equals(streamNameClose)) {

                KLog.info(TAG, "onMultiMicStreamInfoEndNotice removeStreamName streamName=%s", streamNameClose);

                MediaVideoProxy.getInstance().leaveStream(streamNameClose);

                // The removal is followed straight by break, so the iterator is not advanced after
                // the map changes.
                mHYAudioStreamMap.remove(key);

                break;

            }

        }

    }

    /**
     * Reports only whether any network is available, whatever its type.
     */
    private boolean isNetWorkEnable() {

        boolean networkAvailable = NetworkUtil.isNetworkAvailable(BaseApp.gContext);

        if (networkAvailable) {

            KLog.info(TAG, "return  TRUE cause wifi active");
            return true;

        } else {

            KLog.info(TAG, "return  False cause no net work");
            return false;

        }

    }

    /**
     * Refetches after a network type change only when a network is available, so a change to no
     * network keeps the current map until a later change brings one back.
     */
    private void reGetMultiMicIfNeed() {

        boolean available = NetworkUtil.isNetworkAvailable(BaseApp.gContext);

        KLog.info(TAG,"available :"+available);

        if (available) {

            KLog.info(TAG,"getMultiMicStreamInfoMap on wifi");
            getMultiMicStreamInfoMap();

        }else{
            KLog.info(TAG, "no netWork");

        }

    }

    //回调处理handler
    private class MultiMicHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {

            // Runs on the thread made in addHuyaMultiMicHandler for messages the media proxy
            // delivers to this handler.
            switch (msg.what) {
                case 102: {
                    YCMessage.VideoStreamInfo info = (YCMessage.VideoStreamInfo) msg.obj;

                    boolean isInChannel = ServiceRepository.instance().getService(ILiveChannelModule.class).isInChannel();

                    KLog.info(TAG, "onVideoStreamInfoNotify isInChannelChannel=%b，state=%d, streamName=%s",
                            isInChannel, info.state, info.streamName);

                    //流状态为4且仍在频道内时，重新获取连麦流信息
                    if (info.state != 1 &&
                            info.state != 3 &&
                            info.state == 4 &&
                            isInChannel) {

                        // Triggers a full refetch rather than a rejoin of the tracked names, so
                        // the stream list itself is refreshed.
                        getMultiMicStreamInfoMap();
                    }

                    break;
                }
                case 214:{

                    KLog.info(TAG, "onNoAvailableVPInfo");
                    // With streams tracked it rejoins them; otherwise it requests fresh stream
                    // info.
                    if(!FP.empty(mHYAudioStreamMap)){

                        switchLine();

                    }else {

                        getMultiMicStreamInfoMap();

                    }
                    break;
                }
                default:
                    break;
            }
            // Every message is reported as handled, including codes not listed above.
            return true;
        }
    }

    /**
     * Builds the handler and its thread once and reuses them; the handler is added to the media
     * proxy on each call, including every switchToHYAudioLine.
     */
    public void addHuyaMultiMicHandler() {

        KLog.debug(TAG,"addHuyaMultiMicHandler ");

        if (mHandler == null) {

            mHandler = ThreadUtils.newThreadHandler(TAG, new MultiMicHandler());

        }

        MediaVideoProxy.getInstance().addMsgHandler(mHandler);

    }

    /**
     * Keeps mHandler after unregistering it, so a later add reuses the same thread.
     */
    public void removeHuyaMultiMicHandler() {

        KLog.debug(TAG,"removeHuyaMultiMicHandler");

        if (mHandler != null) {

            MediaVideoProxy.getInstance().removeMsgHandler(mHandler);

        }

    }

    public void switchToHYAudioLine(List<String> streamNames) {

        KLog.info(TAG, "switchToHYAudioLine");

        // Registered before the network check, so the handler is in place even when the method
        // returns early offline.
        addHuyaMultiMicHandler();

        // The bitrate is read only for the log below.
        int lineRate = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrate();

        boolean networkEnable = isNetWorkEnable();

        if (!networkEnable) {

            KLog.info(TAG, "Net Work NO isNetworkAvialable");
            return;
        }

        KLog.info(TAG, "switch to huya multi mic bitRate : %d ", lineRate);

        ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();

        // 3 in an FM live room and 1 otherwise, passed through to getAudienceVPInfo with all names
        // in one call.
        int paramCount = liveInfo.isFMLiveRoom() ? 3 : 1;

        ServiceRepository.instance().getService(IVPModule.class).getAudienceVPInfo(streamNames, paramCount, new IVPModule.GetVPCallback() {

            @Override
            public void onGetVpResult(byte[] result, int bcOperation, String streamName) {

                // For each VP result it sets the media configs under id 0, turns P2P off and joins
                // the named stream in the channel current at callback time, which can differ from
                // the channel when the request was sent.
                IMediaModule mediaModule = MediaModule.getInstance();

                Map<Integer, Integer> configs = new HashMap<>();

                configs.put(123,
                        OMXConfig.isSwitchOn()?1:0);//是否采用系统提供的硬解方式

                mediaModule.getMediaConfig().setConfigs(0, configs);

                GlobalVar.useP2P(false);

                ILiveInfo liveInfo = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo();

                mediaModule.getMediaVideoAction().join(liveInfo.getSid(),
                        liveInfo.getSubSid(), result, bcOperation, streamName);

            }

                @Override
                public void onError() {

                    KLog.info(TAG, "getAudienceVPInfo error");

                }
            });

    }

    /**
     * Stored for getHYMicSize; resetMicData sets it back to 0.
     */
    public void setHuyaMicSize(int huyaMicSize) {
        KLog.info(TAG,"onHYMicChange mic size :%d",huyaMicSize);
        mHuyaMicSize = huyaMicSize;
    }

    public int getHYMicSize() {
        return mHuyaMicSize;
    }

    public int getYYMicSize() {
        return mYYMicSize;
    }

}
