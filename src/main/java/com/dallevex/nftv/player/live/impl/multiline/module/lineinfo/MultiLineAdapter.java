/*
 * Switches a live stream between playback lines and bitrates, running most of the work as jobs on
 * one private handler so that the line state held in MultiLineData changes in sequence. Stream
 * info comes in through setMultiLiveInfo, either from a stream list or from living info. Both
 * routes load MultiLineData and then call preSwitchLine, which either lets AutoSwitcher choose a
 * line or switches again to the saved current line when RetryPolicy allows it. realSwitchLineTo
 * checks pause, network, channel and callback gates, saves the chosen line, and sends the switch
 * to the HY line or to a CDN line; a CDN switch may first fetch a token through CdnTokenManager
 * and merge it with the old one. switchLineFinish reports the result, commits SwitchTransaction
 * and notifies listeners, while player status callbacks feed RetryPolicy, and a repeating delayed
 * message refreshes the P2P token during P2P playback.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.LineInfo;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.listener.IMultiLineCallback;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import app.core.LiveInfo2;
import com.dallevex.nftv.player.live.api.model.LiveStreamInfo;
import com.dallevex.nftv.player.live.api.model.MultiLineEvent;
import com.dallevex.nftv.player.live.api.multiline.MultiLineConstant;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.P2PMonitor;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;
import com.dallevex.nftv.player.live.impl.multiline.data.CDNLineData;
import com.dallevex.nftv.player.live.impl.multiline.data.MultiLineData;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiLineAdapter {
    private static final String TAG = "[KWMultiLineModule]LISTENER";

    /**
     * shouldSwitchLine sends this with a 5000 ms (5 s) delay when the network is down;
     * realSwitchLineTo and HTTP status 0 or 10 remove it again, so only a switch still blocked
     * after the delay raises the event.
     */
    private static final int MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE = 1002;  //网络不可用的情况下通知切线
    /**
     * sendP2pMessageDelayed sends this with a 15 minute delay; the handler then calls
     * getCdnTokenToP2p, which sends it again, so the refresh repeats until removeP2pMessage
     * cancels it.
     */
    private static final int MSG_ON_GET_CDN_TOKEN = 1003; //刷新p2pToken

    /**
     * Built in init and bound to mMultiLineData, so init must run before any switch path that
     * reaches AutoSwitcher.
     */
    private  AutoSwitcher mSwitcher = null;

    /**
     * Volatile because reset writes it on the caller's thread while handler jobs read it. It is
     * set true only once a non-empty line list has been loaded, and it gates status notifications
     * and the P2P/FLV fallbacks.
     */
    private volatile boolean mLiveBegin = true;
    /**
     * When false, an automatic switch to a non-audio CDN line reuses the line's stored anti-code
     * instead of querying a new token; switchCDNLine sets it back to true after each attempt, so
     * one reuse at most follows each time it is cleared.
     */
    private boolean mNeedValidateCdnMediaToken = true; // 是否需要重新验证cdnToken
    /**
     * The list path clears it so that a living info arriving afterwards only switches again when
     * the current index left the list or the P2P mode changed; every blocked or failed switch sets
     * it true again.
     */
    private boolean mNeedSwitchWhenLivingInfoArrived = true; // livinginfo到达时是否需要切线

    /**
     * May stay null; every use in this class checks for null first.
     */
    private IMultiLineCallback mCallback;

    private MultiLineData mMultiLineData;

    /**
     * Latest stream info from either route; it is null after reset and while preSwitchLine handles
     * the no-line case.
     */
    private LiveStreamInfo mLiveStreamInfo;
    /**
     * Last info that came from the stream list; the living-info route falls back to it when the
     * living info yields no valid line.
     */
    private LiveStreamInfo oldLiveStreamInfo;
    public MultiLineAdapter() {
    }

    /**
     * Handles only the two delayed messages above and reports every message as handled; posted
     * Runnables bypass this callback and run in posting order on the same handler.
     */
    private Handler mHandler = KHandlerThread.newThreadHandler("MULTILIEN", new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE) {
                ArkUtils.send(new MultiLineEvent.OnNetworkUnAvailableSwitchLine());
            }else if (msg.what == MSG_ON_GET_CDN_TOKEN) {
                getCdnTokenToP2p();
            }
            return true;
        }
    });

    public void init() {
        KLog.info(TAG, "init");
        // The data object must exist before AutoSwitcher, which keeps a reference to it.
        mMultiLineData = new MultiLineData();
        mSwitcher = new AutoSwitcher(mMultiLineData,this);
        // Config init is queued on the handler so that it runs before any later posted switch job.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MultiLineConfig.getInstance().init();
            }
        });
        // Registers this instance with the ArkUtils event bus, the same bus that
        // notifySwitchStream and the network message post to.
        ArkUtils.register(this);
    }

    public void unInit() {
        // Pending handler jobs are dropped first, then config teardown is queued on the handler.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> MultiLineConfig.getInstance().unInit());
        // Unlike the config teardown, this runs at once on the caller's thread and does not wait
        // for the queued job.
        mMultiLineData.unInit();
    }

    public void setCallback(IMultiLineCallback callback) {
        mCallback = callback;
    }

    /**
     * 会话切换时调用，重置所有状态，不切线和初始化播放器
     */
    public void reset(boolean removeAutoSwitch) {
        KLog.info(TAG, "reset");
        // Drops every pending job and delayed message, including the network retry and the P2P
        // token refresh, before the cleanup is queued.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            // Passing null to setBeginLiveNotice resets the CDN policy level and the compatible
            // flag to 0 and clears the line info in MultiLineData.
            clearMultiLineData(removeAutoSwitch);
            mLiveStreamInfo = null;
            oldLiveStreamInfo = null;
            setBeginLiveNotice(false);
            MultiLineConfig.getInstance().reset();
        });
        // These flags are set at once on the caller's thread, so they already hold their default
        // values when the queued cleanup and any later posted job run.
        mNeedValidateCdnMediaToken = true;
        mNeedSwitchWhenLivingInfoArrived = true;
        mLiveBegin = false;
        // Retry counts and any open switch transaction start fresh for the new session.
        RetryPolicy.getInstance().reset();
        SwitchTransaction.getInstance().reset();
    }

    protected void clearMultiLineData(boolean reset) {
        mMultiLineData.clearData(reset);
    }

    public boolean hasValidLine() {
        return mMultiLineData.hasValidLine();
    }

    public void setMultiLiveInfo(LiveStreamInfo liveStreamInfo, boolean stream) {
        // Runs on the handler so that it keeps order with the switch jobs; a stream list also
        // becomes the fallback for a later living info that has no valid line.
        mHandler.post(() -> {
            KLog.info(TAG, "setMultiLiveInfo fromList=%b", stream);
            if (stream) {
                oldLiveStreamInfo = liveStreamInfo;
            }
            mLiveStreamInfo = liveStreamInfo;
            if (stream) {
                setMultiStreamInfoFromList();
            } else {
                setMultiStreamInfoFromLivingInfo();
            }
        });
    }

    private void setMultiStreamInfoFromLivingInfo() {
        // A new token is needed only if this living info will force a switch; after the list route
        // has already switched, the next CDN switch may reuse the stored anti-code.
        mNeedValidateCdnMediaToken = mNeedSwitchWhenLivingInfoArrived;
        updateStreamSetting();
        // Loads the new info into MultiLineData before the validity check below reads it.
        setBeginLiveNotice(true);

        // With no valid line and an earlier list-based info, that info is restored and loaded
        // again, and the method returns without switching and without touching the switch flag.
        // With no earlier info it falls through to the empty-list check.
        if (!hasValidLine()) {
            KLog.error(TAG, "setMultiStreamInfoFromLivingInfo error, has no valid line!!!");
            if (oldLiveStreamInfo != null) {
                mLiveStreamInfo = oldLiveStreamInfo;
                setBeginLiveNotice(false);
                return;
            }
        }
        // Also reached from preSwitchLine's no-line branch, which posts a null info; mLiveBegin is
        // then left unchanged.
        if (mLiveStreamInfo == null || FP.empty(mLiveStreamInfo.getMultiLineList())) {
            KLog.info(TAG, "onLiveInfoArrived notice=null");
            return;
        }
        mLiveBegin = true;

        KLog.info(TAG, "setMultiStreamInfoFromLivingInfo pid=%d, needSwitch=%b", mLiveStreamInfo.getPresenterUid(), mNeedSwitchWhenLivingInfoArrived);
        // Switches when the flag says so, when the saved line index is no longer in the new list,
        // or when the P2P support of the line changed; otherwise the new info only refreshes the
        // line data.
        if (mNeedSwitchWhenLivingInfoArrived) {
            preSwitchLine();
        } else if(!isCurrentIndexInList()) {// lineIndex不在配置中
            KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo changed after setStreamInfoList, switch line");
            preSwitchLine();
        } else if (mMultiLineData.isSupportP2PModeChanged()) {//p2p开关变化
            KLog.info(TAG, "setMultiStreamInfoFromLivingInfo P2PModeChanged, switch line");
            preSwitchLine();
        }
        else{
            KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo not changed just update line info");
        }
        // After any living info that got this far, the next one switches again unless the list
        // route clears the flag once more.
        mNeedSwitchWhenLivingInfoArrived = true;
    }

    private void setMultiStreamInfoFromList() {
        if (mLiveStreamInfo == null || FP.empty(mLiveStreamInfo.getMultiLineList())) {
            return;
        }
        // The player with id 0 is created before the switch, and preSwitchLine(false) below keeps
        // this new player from being stopped.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createPlayer(0L);
        mNeedValidateCdnMediaToken = false;
        // getStreamSettingInfo is used here without the null check that updateStreamSetting
        // applies.
        MultiLineConfig.getInstance().setOriginalBitrate(mLiveStreamInfo.getStreamSettingInfo().getBitRate());
        mMultiLineData.setMultiLineInfo(mLiveStreamInfo, true);
        KLog.info(TAG,"setMultiStreamInfoFromList");
        mLiveBegin = true;
        // Clearing this flag together with mNeedValidateCdnMediaToken lets the following living
        // info keep this line and the switch reuse the stored token.
        mNeedSwitchWhenLivingInfoArrived = false;
        preSwitchLine(false);
    }

    public MultiLineEvent.MultiLineInfo getMultiLineInfo() {
        // Builds a new snapshot of the lines with the current index and bitrate each time it is
        // called.
        return new MultiLineEvent.MultiLineInfo(mMultiLineData.getLines(), getCurrentLineIndex(), getCurrentBitrate());
    }

    void notifySwitchStream() {
        // Posts the snapshot on the ArkUtils event bus after every finished switch.
        ArkUtils.send(getMultiLineInfo());
    }

    /**
     * 离开频道
     */
    public void leaveMedia() {
        mHandler.post(() -> stopPlay(true));
    }


    /**
     * 释放播放器
     */
    private void stopPlay(boolean release) {
        if (release) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().stopPlay(0L);
        }
        stopUpdateP2PToken();
        P2PMonitor.getInstance().onLeaveMedia();
    }

    public void switchLineByFail() {
        KLog.info(TAG, "reSwitchLine");
        // Switches to the saved line again without asking RetryPolicy, unlike preSwitchLine; if no
        // line or bitrate is saved, preSwitchLine picks one instead.
        mHandler.post(() -> {
            int currentLineIndex = getCurrentLineIndex();
            int currentBitrate = getCurrentBitrate();
            int currentCompatibleFlag = getCurrentCompatibleFlag();
            if(currentLineIndex == MultiLineConstant.INVALIDLINE || currentBitrate == MultiLineConstant.INVALIDBITRATE) {
                preSwitchLine();
            }
            else {
                KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d, compatibleFlag=%s", currentLineIndex, currentBitrate, currentCompatibleFlag);
                realSwitchLineTo(currentLineIndex, currentBitrate, currentCompatibleFlag, true);
            }
        });
    }

    /**
     * 供给外部切线的接口
     */
    public void switchLineTo(int lineIndex, int bitrate, int compatibleFlag, boolean isAutoSwitch) {
        KLog.info(TAG, "switchLineTo,lineIndex=%s, bitrate=%s, compatibleFlag=%s, isAutoSwitch=%s", lineIndex, bitrate, compatibleFlag, isAutoSwitch);
        // The bitrate mapping runs on the handler so that it reads the line list as it stands
        // after earlier queued updates.
        mHandler.post(() -> {
            //# 通过设置保存的码率拿到可能的HEVC对应的码率
            int realBitrate = bitrate;
            //# 根据条件进行筛选
            LineInfo line = getLine(lineIndex);
            // An index with no line makes the bitrate invalid, so for example an index of 3 that
            // is not in MultiLineData ends in preSwitchLine instead of a direct switch.
            if(line == null) {
                realBitrate = MultiLineConstant.INVALIDBITRATE;
            }
            else {
                // Only on HEVC-capable lines is the requested bitrate mapped through AutoSwitcher.
                // The first entry whose plain bitrate equals the request is used; with no equal
                // entry the request is passed on unchanged.
                if (line.getLineData().isSupportHEVC()) {
                    for (MultiBitrateInfo e : line.getLineData().getBitrateInfoList()) {
                        if(e.getBitrate() == realBitrate){
                            int hevcBitrate = mSwitcher.findBitrateByHevc(line.getLineData().isSupportHEVC(), e);
                            KLog.info(TAG, "switchLineTo lineIndex=%d, bitrate=%d, findHevcBitrate=%d, compatibleFlag=%s", lineIndex, realBitrate, hevcBitrate, compatibleFlag);
                            realBitrate = hevcBitrate;
                            break;
                        }
                    }
                }
            }
            if(lineIndex == MultiLineConstant.INVALIDLINE || realBitrate == MultiLineConstant.INVALIDBITRATE) {
                preSwitchLine();//# 切换到默认的或者自己调整后的。
            }
            else{
                realSwitchLineTo(lineIndex, realBitrate, compatibleFlag, isAutoSwitch);
            }
        });
    }

    private boolean shouldSwitchLine(int lineIndex) {
        // Unknown lines are refused at once, before the pause and network checks.
        if (getLine(lineIndex) == null) {
            return false;
        }

        boolean shouldSwitch = true;
        // A paused player returns before the network check, so no delayed network retry is
        // scheduled while paused.
        if(MultiLineConfig.getInstance().isPausePlay()){
            KLog.info(TAG, "isPausePlay=true");
            return false;
        }
        else if (!NetworkUtils.isNetworkAvailable()) {
            shouldSwitch = false;
            KLog.info(TAG, "isNetworkAvailable false");
            // Schedules the network-unavailable event 5 s later; realSwitchLineTo removes it when
            // the next switch starts.
            mHandler.sendEmptyMessageDelayed(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE, 5000L);
        }

        KLog.info(TAG, "shouldSwitchLine shouldSwitch=%b", shouldSwitch);
        return shouldSwitch;
    }

    /**
     * 切换多线
     */
    protected boolean preSwitchLine() {
        // The default form stops the current player before switching.
        return preSwitchLine(true);
    }

    /**
     * 切换多线
     */
    private boolean preSwitchLine(boolean release) {
        boolean hasValidLine = mMultiLineData.hasValidLine();
        KLog.info(TAG, "preSwitchLine hasValidLine=%b, stopPlayer=%b", hasValidLine, release);
        if (hasValidLine) {
            // When the saved index is missing from the list AutoSwitcher chooses a line; otherwise
            // the saved line is replayed only if RetryPolicy still allows a retry for that index,
            // and if it does not, nothing is switched.
            if (!isCurrentIndexInList()) {// lineIndex不在配置中
                KLog.info(TAG, "autoSwitchByStrategy");
                mSwitcher.autoSwitchByStrategy(release);
            }else{
                int currentLineIndex = getCurrentLineIndex();
                int currentBitrate = getCurrentBitrate();
                int currentCompatibleFlag = getCurrentCompatibleFlag();
                if (RetryPolicy.getInstance().retry(currentLineIndex)) {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d, compatibleFlag=%s", currentLineIndex, currentBitrate, currentCompatibleFlag);
                    realSwitchLineTo(currentLineIndex, currentBitrate, currentCompatibleFlag, true, release);
                }
            }
        } else {
            KLog.info(TAG, "switchLineFailed");
            // With no valid line a null info is posted to the living-info route, which restores
            // the last list-based info if one exists.
            mNeedSwitchWhenLivingInfoArrived = true;
            setMultiLiveInfo(null, false);
        }
        // Returns whether lines existed, even when the retry was refused and no switch happened.
        return hasValidLine;
    }

    protected void realSwitchLineTo(int lineIndex, int bitrate, int compatibleFlag, boolean isAutoSwitch) {
        realSwitchLineTo(lineIndex, bitrate, compatibleFlag, isAutoSwitch, true);
    }

    protected void realSwitchLineTo(int lineIndex, int bitrate, int compatibleFlag, boolean isAutoSwitch, boolean realease) {
        // The pending network event is dropped first so that an old delayed event cannot fire over
        // this new switch; shouldSwitchLine may schedule it again.
        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
        boolean shouldSwitch = shouldSwitchLine(lineIndex);
        // The requested line is saved even when the switch is refused below, so a later retry,
        // network event or living info switches to this line.
        saveCurLineInfo(lineIndex, bitrate, compatibleFlag, isAutoSwitch);
        if (shouldSwitch) {//# 是否允许切线
            if(MultiLineConfig.getInstance().isInChannel()) {//# 是否在房间内
                // A callback that reports it cannot switch blocks the switch; the flag makes the
                // next living info try again.
                boolean needShowPlaying = mCallback != null && !mCallback.canSwitchLine();
                if(needShowPlaying) {
                    KLog.info(TAG, "isNeedTVPlaying Need to show tv playing and no switch line");
                    mNeedSwitchWhenLivingInfoArrived = true;
                    return;
                }

                KLog.info(TAG, "realSwitchLine lineIndex=%d, bitrate=%d, compatibleFlag=%s, isAutoSwitch=%b,arrived:%b" ,
                        lineIndex, bitrate, compatibleFlag, isAutoSwitch,mNeedSwitchWhenLivingInfoArrived);
                // The load monitor is told about every switch that passes the gates, including
                // index 0, which neither branch below handles.
                ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onStreamLineSelect(lineIndex,bitrate);
                // The index of the HY line goes to switchHYLine; any other non-zero index is
                // treated as a CDN line, and index 0 dispatches nothing.
                if (lineIndex == getHYLineIndex()) {//# 判断是否是yy线路
                    switchHYLine(lineIndex, bitrate, compatibleFlag, isAutoSwitch, realease);
                } else if (lineIndex != 0){//# 切换到cdn,判断id,最后进行stream的处理。
                    switchCDNLine(lineIndex, bitrate, compatibleFlag, isAutoSwitch, realease);
                }
                KLog.info(TAG, "finish switchLine");
            }else{
                mNeedSwitchWhenLivingInfoArrived = true;
                KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, isInChannel=false",lineIndex, bitrate, isAutoSwitch);
            }
        }else{
            mNeedSwitchWhenLivingInfoArrived = true;
            KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, shouldSwitch=false",lineIndex, bitrate, isAutoSwitch);
        }
    }

    protected boolean isCurrentIndexInList() {
        return mMultiLineData.isCurrentIndexInList();
    }

    void updateStreamSetting() {
        // Does nothing without stream settings, keeping the previous original bitrate in the
        // config.
        if (mLiveStreamInfo == null || mLiveStreamInfo.getStreamSettingInfo() == null) {
            return;
        }
        MultiLineConfig.getInstance().setOriginalBitrate(mLiveStreamInfo.getStreamSettingInfo().getBitRate());
        // The report reads the value back from the config right after it was stored.
        ServiceCenter.getService(IVideoQualityReport.class).updateOriginalBitrate(getOriginalBitrate());
    }
    void setBeginLiveNotice(boolean stream) {
        KLog.info(TAG, "setBeginLiveNotice");
        // A null info resets the CDN policy level and the compatible flag to 0; the stream
        // argument is passed on to MultiLineData unchanged.
        if(mLiveStreamInfo == null) {
            MultiLineConfig.getInstance().setCdnPolicyLevel(0);
            MultiLineConfig.getInstance().setLiveCompatibleFlag(0L);
        }
        else {
            MultiLineConfig.getInstance().setCdnPolicyLevel(mLiveStreamInfo.getCdnPolicyLevel());
            MultiLineConfig.getInstance().setLiveCompatibleFlag(mLiveStreamInfo.getLiveCompatibleFlag());
        }
        mMultiLineData.setMultiLineInfo(mLiveStreamInfo, stream);
    }
    void saveCurLineInfo(int lineIndex, int bitrate, int compatibleFlag, boolean autoSwitch) {
        mMultiLineData.saveCurLineInfo(lineIndex, bitrate, compatibleFlag, autoSwitch);
    }

    /**
     * Reads the index through getHYLine, which is expected to return a non-null line.
     */
    int getHYLineIndex() {
        return mMultiLineData.getHYLine().getLineIndex();
    }

    private void switchLineFinish(String stream, int lineIndex, int bitrate, int compatibleFlag, boolean isCurLineHEVC, boolean autoSwitch) {
        // The stream may be null when playing was not allowed, and the real URL is then set to
        // null.
        mMultiLineData.getLiveInfo().setRealUrl(stream);

        int originalBitrate = getOriginalBitrate();
        int hashPolicy = mLiveStreamInfo == null ? 0 : mLiveStreamInfo.getHashPolicy();
        // A bitrate of 0 is reported as the original bitrate; for example with bitrate 0 and
        // original 2000 the report gets 2000 twice, and with no stream info the tag is
        // "HashPolicy_0".
        if (bitrate == 0) {
            ServiceCenter.getService(IVideoQualityReport.class).onSwitchLine(lineIndex, originalBitrate, originalBitrate, ProxyConfig.isP2P(), isCurLineHEVC, "HashPolicy_" + hashPolicy);
        } else {
            ServiceCenter.getService(IVideoQualityReport.class).onSwitchLine(lineIndex, bitrate, originalBitrate, ProxyConfig.isP2P(), isCurLineHEVC, "HashPolicy_" + hashPolicy);
        }

        // The transaction is committed before listeners hear about the switch, so they read the
        // committed line.
        SwitchTransaction.getInstance().commit(lineIndex, bitrate, compatibleFlag);
        notifySwitchStream();
        if (mCallback != null) {
            mCallback.onSwitchLineFinish(bitrate, autoSwitch);
        }
    }

    private void switchHYLine(int lineIndex, int bitrate, int compatibleFlag, boolean autoSwitch, boolean release) {
        // P2P is turned off for the HY line before anything else.
        ProxyConfig.useP2P(false);
        String stream = null;
        // The HEVC state is read before switchTo changes the line, so the report describes the
        // line that was playing.
        boolean curLineIsHevc = isCurrentLineH265();
        // When playing is not allowed the player is left alone, but the switch still finishes and
        // is reported with a null stream.
        if (MultiLineConfig.getInstance().isAllowToPlay()) {
            stopPlay(release);
            mMultiLineData.getHYLine().switchTo(bitrate, compatibleFlag, curLineIsHevc, autoSwitch);
            stream = mMultiLineData.getHYLine().getStreamName();
        }
        switchLineFinish(stream, lineIndex, bitrate, compatibleFlag, curLineIsHevc, autoSwitch);
    }
    private void switchCDNLine(int lineIndex, int bitrate, int compatibleFlag, boolean autoSwitch, boolean release) {
        // Finds the CDN line by index, then the first bitrate entry on it that has the requested
        // bitrate; with no such line or entry nothing is switched and the token flag stays
        // unchanged.
        for (CDNLine cdnLine : mMultiLineData.getCdnLines()) {
            if (cdnLine.getLineIndex() == lineIndex) {
                List<MultiBitrateInfo> infoList = cdnLine.getLineData().getBitrateInfoList();
                if (!FP.empty(infoList)) {
                    for (MultiBitrateInfo info : infoList) {
                        //# 找到对应的bitRate了
                        if (info.hasBitrate(bitrate)) {
                            // P2P is asked for only when both the line's P2P mode and this bitrate
                            // entry support it; ProxyConfig makes the final choice.
                            boolean useP2p = ProxyConfig.isUserP2p(cdnLine.getLineData().getPresenterUid(), cdnLine.getIsP2pMode() && info.isP2PSupport(), cdnLine.getLineIndex(), cdnLine.getP2pUrl());
                            KLog.info(TAG, "switchCDNLine needValidateCdnMediaToken=%b, autoSwitch=%b, isAudioStream=%s, stopPlayer=%s, useP2p=%s",
                                    mNeedValidateCdnMediaToken, autoSwitch, cdnLine.isAudioStream(), release, useP2p);
                            //!mNeedValidateCdnMediaToken：验证过token-true switchCDN
                            if (autoSwitch && !mNeedValidateCdnMediaToken && !cdnLine.isAudioStream()) {
                                switchCDNLine(cdnLine, cdnLine.getFlvAntiCode(), bitrate, compatibleFlag, true, useP2p, release);
                            } else {//# 未验证需要验证
                                queryCdnMediaToken(cdnLine, bitrate, compatibleFlag, autoSwitch, useP2p, release);
                            }
                            // Set after either path, so the next switch validates the token unless
                            // the list route clears the flag again.
                            mNeedValidateCdnMediaToken = true;
                            break;
                        }
                    }
                }
                // The search stops at the first line with a matching index, whether or not a
                // bitrate matched.
                break;
            }
        }
    }

    private void switchCDNLine(CDNLine cdn, String token, int bitrate, int compatibleFlag, boolean autoSwitch, boolean useP2p, boolean realeased) {
        //# 切换到cdn-》重新设置token和uri,再重新拉流
        String stream = null;
        // When playing is not allowed, only the line data and reports are updated and the stream
        // stays null.
        if (MultiLineConfig.getInstance().isAllowToPlay()) {
            stopPlay(realeased);
            stream = cdn.switchTo(bitrate, compatibleFlag, token, useP2p);
        }
        // The P2P mode is stored on the live info even when playing was not allowed.
        mMultiLineData.getLiveInfo().setP2pMode(useP2p);
        switchLineFinish(stream, cdn.getLineIndex(), bitrate, compatibleFlag, false, autoSwitch);

        // Clears the temporary P2P flag that switchP2pToFlv sets, so that flag covers only one CDN
        // switch.
        ProxyConfig.setTempEnableP2PMode(false);
    }

    /**
     * 请求cdn token
     */
    private void queryCdnMediaToken(final CDNLine cdnLine, final int bitrate, final int compatibleFlag,
            final boolean autoSwitch, final boolean useP2p, final boolean release) {
        // The show-play flag is forced on during the query, and every exit path except the
        // pid/player check below restores the saved value.
        final boolean isShowPlay = MultiLineConfig.getInstance().isShowPlay();
        MultiLineConfig.getInstance().setIsShowPlay(true);
        // Opens a transaction that switchLineFinish commits on success and onError rolls back.
        SwitchTransaction.getInstance().switchTo(cdnLine.getLineIndex(), bitrate, compatibleFlag);
        // The presenter uid at request time lets both callbacks drop a response that belongs to a
        // room that has since changed.
        final long preCurrentPid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
        KLog.info(TAG, "queryCdnTokenBegin lineIndex=%d, bitrate=%d, currentPid=%s", cdnLine.getLineIndex(), bitrate, preCurrentPid);
        String cdnFlvUrl = ((CDNLineData) cdnLine.getLineData()).getCdnUrl(useP2p);
        String streamName = cdnLine.getStreamNameByFlac();
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), cdnFlvUrl, streamName,
                new CdnTokenManager.OnGetCdnTokenListener() {
                    @Override
                    public void onResponse(final String result) {
                        // The token is merged on the callback's thread before the rest of the work
                        // is posted to the handler.
                        String checkedToken = checkTokenFlag(useP2p, result);
                        long curPid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
                        KLog.info(TAG, "queryCdnTokenEnd lineIndex=%d, bitrate=%d, currentPid=%s", cdnLine.getLineIndex(), bitrate, curPid);
                        mHandler.post(() -> {
                            boolean isValidLine = false;
                            // The checks run while holding the CDNLine class monitor; the switch
                            // itself happens after the lock is released.
                            synchronized (CDNLine.class) {
                                // A changed presenter or a released player drops the response
                                // without switching.
                                if (preCurrentPid != curPid || ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().hasReleasedLivePlayer(0L)) {
                                    KLog.error(TAG, "pid changed, ignore switch line");
                                    return;
                                }
                                int curIndex = mMultiLineData.getCurIndex();
                                int curBitrate = mMultiLineData.getCurBitrate();

                                List<CDNLine> cdnList = mMultiLineData.getCdnLines();
                                if (isValidLine(cdnList, cdnLine, bitrate)) {
                                    isValidLine = true;
                                }

                                if (!isValidLine || curIndex != cdnLine.getLineIndex() || curBitrate != bitrate) {
                                    KLog.warn(TAG, "queryCdnTokenEnd curLine=%d, curBitrate=%d, queryLine=%d, queryBitrate=%d, isValid=%b",
                                            curIndex, curBitrate, cdnLine.getLineIndex(), bitrate, isValidLine);
                                    MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                                    return;
                                }
                            }
                            // The switch runs only if the show-play flag is still set when this
                            // job runs, and it is restored first.
                            if (MultiLineConfig.getInstance().isShowPlay()) {
                                MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                                switchCDNLine(cdnLine, checkedToken, bitrate, compatibleFlag, autoSwitch, useP2p, release);
                            }
                        });
                    }

                    @Override
                    public void onError(DataException exception) {
                        // Unlike onResponse, this runs directly on the callback's thread without
                        // posting to the handler.
                        long curPid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
                        if (preCurrentPid != curPid) {
                            KLog.error(TAG, "error pid changed, ignore it");
                            return;
                        }
                        MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                        // Rolls back the transaction opened before the query for the same line and
                        // bitrate.
                        SwitchTransaction.getInstance().rollback(cdnLine.getLineIndex(), bitrate, autoSwitch);
                        KLog.error(TAG, "switchLineFailed", exception);
                    }

                });
    }

    private boolean is2GOr3GActive() {
        return NetworkUtils.is2GOr3GActive();
    }

    public String getCurrentStreamName() {
        // Returns an empty string when the current index has no line.
        LineInfo line = getLine(getCurrentLineIndex());
        if (line != null) {
            return line.getStreamName();
        }
        return "";
    }

    /**
     * 获取当前流的索引
     */
    public int getCurrentLineIndex() {
        return mMultiLineData.getCurIndex();
    }

    /**
     * 获取当前流的码率
     */
    public int getCurrentBitrate() {
        return mMultiLineData.getCurBitrate();
    }

    /**
     * 获取当前流的兼容标志
     */
    public int getCurrentCompatibleFlag() {
        return mMultiLineData.getCompatibleFlag();
    }

    public String getCurrentBitrateTitle() {
        return mMultiLineData.getCurrentBitrateTitle();
    }


    public boolean isCurrentLineH265() {
        return mMultiLineData.isCurrentLineH265();
    }

    protected LineInfo getLine(int index) {
        return mMultiLineData.getLine(index);
    }

    public List<LineInfo> getLines() {
        return mMultiLineData.getLines();
    }

    public int getOriginalBitrate() {
        return MultiLineConfig.getInstance().getOriginalBitrate();
    }

    public void setPausePlay(final boolean isPause) {
        // Posted so that the pause state changes in order with queued switch jobs, which
        // shouldSwitchLine checks.
        mHandler.post(() -> MultiLineConfig.getInstance().setPausePlay(isPause));
    }

    public void onPlayBegin() {
        // Token refresh applies only to P2P playback; non-P2P play begin and end are ignored.
        if(!ProxyConfig.isP2P()){
            return ;
        }
        P2PMonitor.getInstance().onRenderStart();
        sendP2pMessageDelayed();
    }

    public void onPlayEnd() {
        if(!ProxyConfig.isP2P()){
            return ;
        }
        KLog.info(TAG, "onPlayEnd");
        removeP2pMessage();
    }

    private void sendP2pMessageDelayed() {
        // Removing first keeps only one refresh pending; 15 * 60 * 1000 = 900000 ms, which is 15
        // minutes.
        removeP2pMessage();
        mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, 15 * 60 * 1000L);
    }

    private void removeP2pMessage() {
        mHandler.removeMessages(MSG_ON_GET_CDN_TOKEN);
    }

    private String checkTokenFlag(boolean isP2P, String result) {
        // The old token is the anti-code of the CDN line with the current index, searched in a
        // copy of the list; it stays empty if no line matches.
        List<CDNLine> mCDNList = new ArrayList<CDNLine>(mMultiLineData.getCdnLines());
        int curLineIndex = mMultiLineData.getCurIndex();
        String oldToken = "";
        String newToken = result;

        if (FP.empty(mCDNList)) {
            KLog.error(TAG, "checkTokenFlag, empty cdnLines!");
            return newToken;
        }

        for (CDNLine cdnLine : mCDNList) {
            if (cdnLine != null) {
                if (cdnLine.getLineIndex() == curLineIndex) {
                    oldToken = cdnLine.getFlvAntiCode();
                    break;
                }
            }
        }

        // An empty new token yields the old one, and an empty old token yields the new one
        // unmerged.
        if (FP.empty(newToken)) {
            KLog.error(TAG, "checkTokenFlag, empty newToken");
            return oldToken;
        }
        if (FP.empty(oldToken)) {
            KLog.error(TAG, "checkTokenFlag, empty oldToken");
            return newToken;
        }
        try {
            // Each token is appended to a fixed URL prefix after "?" so that Uri parses it as a
            // query string; only the query parameters are read back.
            Uri oldp2PToken = Uri.parse("https://www.host.example?" + oldToken);
            Uri uri2PToken = Uri.parse("https://www.host.example?" + newToken);
            Set<String> keySet = oldp2PToken.getQueryParameterNames();
            Map<String, String> modifyToken = new LinkedHashMap<String, String>(FP.size(keySet));
            Set<String> uriKeySet = new LinkedHashSet<String>(uri2PToken.getQueryParameterNames());
            // Keeps the old key order, takes the new value for keys present in both and appends
            // keys found only in the new token. For example old "a=1&b=2" and new "b=3&c=4" give
            // "a=1&b=3&c=4".
            for (String key : keySet) {
                if(SetEx.contains(uriKeySet, key, false)){
                    // getQueryParameter decodes and returns only the first value of a key, so
                    // values are encoded again and repeated keys collapse to one.
                    MapEx.put(modifyToken, key, Uri.encode(uri2PToken.getQueryParameter(key)));
                    SetEx.remove(uriKeySet, key);
                }else{
                    MapEx.put(modifyToken, key, Uri.encode(oldp2PToken.getQueryParameter(key)));
                }
            }
            //uriKeySet里面残留的新增全部加入
            for(String key:uriKeySet){
                MapEx.put(modifyToken, key, Uri.encode(uri2PToken.getQueryParameter(key)));
            }
            StringBuilder p2pTokenStringBuilder = new StringBuilder();
            Set<Map.Entry<String, String>> entrySet = MapEx.entrySet(modifyToken);
            if (entrySet != null) {
                boolean isFirst = true;
                for (Map.Entry<String, String> entry : entrySet) {
                    if (!isFirst) {
                        p2pTokenStringBuilder.append("&");
                    }
                    p2pTokenStringBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                    isFirst = false;
                }
            }
            newToken = p2pTokenStringBuilder.toString();
        } catch (Throwable e) {
            KLog.error(TAG, "checkTokenFlag error", e);
        }
        KLog.info(TAG, "oldToken length:%d", oldToken.length());
        KLog.info(TAG, "newToken length:%d", newToken.length());
        return newToken;
    }

    private void getCdnTokenToP2p() {
        // Uses the current stream's URL and name, merges the response into the current line's
        // anti-code and pushes it to the player with id 0.
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), mMultiLineData.getCdnFlvUrl(), mMultiLineData.getStreamName(), new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(String result) {
                String checkedToken = checkTokenFlag(true, result);
                KLog.info(TAG, "update p2p token");
                ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().updateToken(0L, checkedToken);
            }

            @Override
            public void onError(DataException e) {
                KLog.error(TAG, "query cdn media token failed ", e);
            }
        });
        // Rescheduled as soon as the request is sent, whatever its outcome, so refreshes continue
        // every 15 minutes until cancelled.
        sendP2pMessageDelayed();
    }


    private void stopUpdateP2PToken() {
        KLog.info(TAG, "stopUpdateP2PToken");
        removeP2pMessage();
    }

    public void onFlvHttpStatusNotify(final int publishId, final int lineIndex, final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "onFlvHttpStatusChanged liveBegin=%b, publishId=%d, curIndex=%d, lineIndex=%d, status=%d",
                        mLiveBegin, publishId, getCurrentLineIndex(), lineIndex, status
                        );
                // Statuses are ignored before a line list has been loaded, for TCP errors (1000
                // and above) and for lines other than the current one.
                if (mLiveBegin) {
                    if (status >= 1000) {//TCP_ERROR,暂不处理
                        return;
                    }
                    if (lineIndex != getCurrentLineIndex()) {
                        return;
                    }
                    // Status 0 or 10 on the current line cancels the pending network-unavailable
                    // event.
                    if (status == 0){
                        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                    }else if(10 == status) {
                        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                    }
                    // Because of the check above, lineIndex equals the current index here. The
                    // result decides what follows: 1 switches to the same line again, 2 falls back
                    // from P2P to FLV, 3 only tells the callback without switching, and 0 does
                    // nothing.
                    int retryType = RetryPolicy.getInstance().retry(lineIndex, status, getCurrentLineIndex());
                    if (retryType == 1) {
                        if(mCallback != null){
                            mCallback.onRetrySwitchLine(true);
                        }
                        StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.EXCEPTION_PULL_STREAM);//# 尝试切换下线了~
                        switchLineByFail();
                    } else if (retryType != 0) {
                        // Only results 2 and 3 set the switch flag here; for result 1 it is set
                        // later only if that switch is blocked.
                        mNeedSwitchWhenLivingInfoArrived = true;
                        if (retryType == 2) {
                            if(mCallback != null){
                                mCallback.onRetrySwitchLine(true);
                            }
                            switchP2pToFlv(status);
                        }else if(retryType == 3){
                            if(mCallback != null){
                                mCallback.onRetrySwitchLine(false);
                            }
                        }
                    }
                }
            }
        });
    }

    public void switchP2pToFlv(final int status) {
        // Posted as a separate job, so when called from a status job it runs after that job ends.
        mHandler.post(() -> {
            if (mLiveBegin) {
                KLog.info(TAG, "switchP2PToFlv");
                // The temporary flag is set before the switch and cleared again by switchCDNLine
                // when the CDN switch completes.
                ProxyConfig.setTempEnableP2PMode(true);
                stopPlay(true);//# 仅仅是停止播放.

                int lineIndex = getCurrentLineIndex();
                int bitrate = getCurrentBitrate();
                int compatibleFlag = getCurrentCompatibleFlag();
                StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_P2P_FLV);//# 切换p2p回flv的
                // Switches to the saved line again with the player already stopped; a bitrate of 0
                // is reported as the original bitrate.
                realSwitchLineTo(lineIndex, bitrate, compatibleFlag, true);////# 重新切线，会释放播放器.
                ServiceCenter.getService(IVideoQualityReport.class).onSwitchP2pToFlvNotify(lineIndex, bitrate == 0 ? getOriginalBitrate() : bitrate, status);
            }
        });
    }

    public void switchFlvToP2p() {
        mHandler.post(() -> {
            if (mLiveBegin) {
                KLog.info(TAG, "switchFlvToP2p");
                ProxyConfig.setTempEnableP2PMode(false);
                // Retry counts start fresh before the player is stopped and the saved line is
                // switched to again.
                RetryPolicy.getInstance().reset();
                stopPlay(true);//# 停止播放
                StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_P2P_FLV);//# 切换p2p回flv的
                realSwitchLineTo(getCurrentLineIndex(), getCurrentBitrate(), getCurrentCompatibleFlag(),true);//# 重新切线，会释放播放器.
            }
        });
    }

    public void switchFromH265ToH264() {
        mHandler.post(() -> {
            // Does nothing unless the current line is HEVC.
            if (isCurrentLineH265()) {
                switchToH264();
            }
        });
    }

    private void switchToH264() {
        List<LineInfo> lines = mMultiLineData.getLines();
        if (!FP.empty(lines)) {
            int curLineIndex = mMultiLineData.getCurIndex();
            for (LineInfo line : lines) {
                if (curLineIndex == line.getLineIndex()) {
                    List<MultiBitrateInfo> infoList = line.getLineData().getBitrateInfoList();
                    if (!FP.empty(infoList)) {
                        // HEVC is marked as failed in the config before the line info is loaded
                        // again from the current stream info.
                        MultiLineConfig.getInstance().setHevcFailed(true);
                        mMultiLineData.setMultiLineInfo(mLiveStreamInfo, false);
                        for (int i = 0; i < infoList.size(); ++i) {
                            MultiBitrateInfo info = ListEx.get(infoList, i, null);
                            if (info != null) {
                                // Finds the entry whose HEVC bitrate equals the current bitrate,
                                // using the plain bitrate when the HEVC value is negative. For
                                // example with an HEVC bitrate of -1 and a bitrate of 2000, the
                                // entry matches a current bitrate of 2000.
                                int h265bitrate = info.getHEVCBitRate() >= 0 ? info.getHEVCBitRate() : info.getBitrate();
                                //# 当前码率.
                                if (h265bitrate == mMultiLineData.getCurBitrate()) {
                                    KLog.info(TAG, "switchFromH265ToH264 hevcBitrate=%d, bitrate=%d", info.getHEVCBitRate(), info.getBitrate());
                                    // A non-H265 entry switches to its plain bitrate. An H265
                                    // entry switches to the bitrate AutoSwitcher maps from the
                                    // next entry when that entry exists and is not H265, keeping
                                    // this entry's compatible flag.
                                    if (!info.isH265()) {
                                        realSwitchLineTo(curLineIndex, info.getBitrate(),info.getCompatibleFlag(), true);
                                        return;
                                    } else if (i + 1 < infoList.size() && ListEx.get(infoList, i + 1, null) != null && !ListEx.get(infoList, i + 1, null).isH265()) {
                                        int resultBitrate = mSwitcher.findBitrateByHevc(line.getLineData().isSupportHEVC(),ListEx.get(infoList, i + 1, null));
                                        KLog.info(TAG, "switchFromH265ToH264 resultBitrate=%d", resultBitrate);
                                        realSwitchLineTo(curLineIndex, resultBitrate, info.getCompatibleFlag(), true);
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached when no entry produced a switch; AutoSwitcher then picks a
                        // suitable bitrate for the current line.
                        realSwitchLineTo(curLineIndex, mSwitcher.findSuitableRates(curLineIndex), mMultiLineData.getCompatibleFlag(), true);
                    }
                    break;
                }
            }
        }
    }
    //通过pid，判断是否为有效切线地址
    private boolean isValidLine(List<CDNLine> cdnList, CDNLine cdnLine, int bitrate) {

        // Compares the queried line with the first CDN line of the present list: the presenter
        // uid, sid and sub-sid must all match. The line must still exist by index and offer the
        // requested bitrate, and any mismatch or empty list gives false.
        if (FP.empty(cdnList)) {
            return false;
        }

        CDNLine cdnLineOfCurrentLine = ListEx.get(cdnList, 0, null);
        if (cdnLineOfCurrentLine == null) return false;


        if (cdnLine.getLineData().getPresenterUid() != cdnLineOfCurrentLine.getLineData().getPresenterUid()
                || cdnLine.getSid() != cdnLineOfCurrentLine.getSid()
                || cdnLine.getSubSid() != cdnLineOfCurrentLine.getSubSid()
                ) return false;

        LineInfo absLineOfCurrentLine = getLine(cdnLine.getLineIndex());
        if (absLineOfCurrentLine == null) {
            return false;
        }

        List<MultiBitrateInfo> multiBitrateInfoList = absLineOfCurrentLine.getLineData().getBitrateInfoList();
        if (FP.empty(multiBitrateInfoList)) return false;

        for (MultiBitrateInfo multiBitrateInfo : multiBitrateInfoList) {
            if (multiBitrateInfo.hasBitrate(bitrate)) {
                return true;
            }
        }
        return false;
    }

    public LiveInfo2 getLiveInfo() {
        return mMultiLineData.getLiveInfo();
    }
}
