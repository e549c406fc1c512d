/*
 * Chooses and switches the live stream's line and bitrate. Most work is posted to one handler
 * thread. Line lists come in through setMultiLiveInfo and are stored in MultiLineData.
 * preSwitchLine then either picks a line through AutoSwitcher's strategy or retries the current
 * line. realSwitchLineTo checks whether a switch may proceed, saves the selection and sends it to
 * the HY or CDN path. A CDN switch may first fetch a media token asynchronously. switchLineFinish
 * then reports, commits SwitchTransaction, broadcasts the line info and calls the callback. init
 * must run before anything that touches mMultiLineData or mSwitcher, because both are created
 * there.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.os.Handler;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.live.listener.IMultiLineCallback;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.CurrentLiveInfo;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineEvent;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.multiline.data.CDNLineData;
import com.duowan.kiwi.live.multiline.data.MultiLineData;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.player.TvPlayerConfig;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.List;

public class MultiLineAdapter {

    /**
     * Handler message that sends OnNetworkUnAvailableSwitchLine. shouldSwitchLine queues it with a
     * 5000 ms delay when the network is down. realSwitchLineTo and flv statuses 0 and 10 remove
     * it.
     */
    private static final int MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE = 1002;
    /**
     * Handler message that drives the P2P token loop. Each run of getCdnTokenToP2p queues the next
     * one 15 * 60 * 1000 = 900000 ms later, until stopUpdateP2PToken removes it.
     */
    private static final int MSG_ON_GET_CDN_TOKEN = 1003;
    /**
     * Tip of type 1, built in shouldSwitchLine while on 2G/3G and sent on the ArkUtils bus.
     */
    private MultiLineEvent.SwitchLineTip mSwitchLineTip;
    private static final String TAG = "[KWMultiLineModule]LISTENER";
    private AutoSwitcher mSwitcher = null;
    private IMultiLineCallback mCallback;
    /**
     * Volatile because reset writes it on the caller thread while handler tasks read it. It is
     * false after reset and true once a non-empty line list arrives. While it is false,
     * switchP2pToFlv and onFlvHttpStatusNotify do nothing.
     */
    private volatile boolean mLiveBegin = true;
    /**
     * When true, a CDN switch fetches a fresh token instead of reusing the line's cached flv
     * anti-code. switchCDNLine sets it back to true after each use, so a false value covers one
     * switch only.
     */
    private boolean mNeedValidateCdnMediaToken = true;//需要验证cdn媒体地址
    /**
     * When true, the next living info forces preSwitchLine. The list path clears it so that a
     * following living info only refreshes data. Every blocked or failed switch sets it to true
     * again.
     */
    private boolean mNeedSwitchWhenLivingInfoArrived = true;//收到LivingInfo是否需要切换线路
    /**
     * Last info given to setMultiLiveInfo, written on the handler thread. It becomes null after
     * reset or when preSwitchLine finds no valid line.
     */
    private MultiLiveInfo mMultiLiveInfo;

    public void onPlayBegin(){

    }

    /**
     * Fetches a token for the current data's flv url and stream name and pushes it to the player
     * module with id 0. It queues the next refresh whether or not this request succeeds.
     */
    private void getCdnTokenToP2p() {
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(),
                mMultiLineData.getCdnFlvUrl(), mMultiLineData.getStreamName(),
                new CdnTokenManager.OnGetCdnTokenListener() {
                    @Override
                    public void onResponse(String token) {
                        KLog.info(TAG, "update p2p token");
                        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().updateToken(0L, token);
                    }

                    @Override
                    public void onError(DataException e) {
                        KLog.error(TAG, "query cdn media token failed ", e);
                    }
                });
        mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, 15 * 60 * 1000);
    }

    /**
     * Only removes the queued refresh. A request already in flight can still push its token.
     */
    private void stopUpdateP2PToken() {
        KLog.info(TAG, "stopUpdateP2PToken");
        mHandler.removeMessages(MSG_ON_GET_CDN_TOKEN);
    }

    /**
     * Null until init. Most methods dereference it without a check.
     */
    MultiLineData mMultiLineData;


    /**
     * Single worker thread. Posting to it serialises line-state changes, so tasks run in the order
     * they were posted.
     */
    Handler mHandler;

    public MultiLineAdapter() {
        // The callback handles only the two message codes and returns true for every message, so
        // no message reaches another handler.
        mHandler = KHandlerThread.newThreadHandler("MULTILIEN", msg -> {
            if (msg.what == MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE) {
                ArkUtils.send(new MultiLineEvent.OnNetworkUnAvailableSwitchLine());
            } else if (msg.what == MSG_ON_GET_CDN_TOKEN) {
                getCdnTokenToP2p();
            }
            return true;
        });
    }

    /**
     * The data and the switcher share one MultiLineData instance. Config init runs on the handler
     * thread, and this object is registered on the ArkUtils event bus. Calling init again replaces
     * both objects.
     */
    public void init() {
        KLog.info(TAG, "init");
        mMultiLineData = new MultiLineData();
        mSwitcher = new AutoSwitcher(mMultiLineData, this);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MultiLineConfig.getInstance().init();
            }
        });
        ArkUtils.register(this);
    }

    public void unInit() {
        // Pending handler jobs are dropped first, then config teardown is queued on the handler.
        mHandler.removeCallbacksAndMessages(null);
        // mMultiLineData.unInit below runs at once on the caller thread, so it can finish before
        // the queued config teardown runs.
        mHandler.post(() -> MultiLineConfig.getInstance().unInit());
        mMultiLineData.unInit();
    }

    public void setCallback(IMultiLineCallback callback) {
        mCallback = callback;
    }

    public void reset() {
        KLog.info(TAG, "reset");
        // Clearing the queue drops pending switches, network retries and token refreshes. The data
        // clearing is posted, while the flags, RetryPolicy and SwitchTransaction reset at once on
        // the caller thread.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(() -> {
            clearMultiLineData();
            mMultiLiveInfo = null;
            // With mMultiLiveInfo already null, this sets the CDN policy level and compatible flag
            // to 0 and passes null to the data.
            setBeginLiveNotice();
            MultiLineConfig.getInstance().reset();
        });
        mNeedValidateCdnMediaToken = true;
        mNeedSwitchWhenLivingInfoArrived = true;
        // Until new info with a non-empty line list arrives, flv status and P2P fallback events
        // are ignored.
        mLiveBegin = false;
        RetryPolicy.getInstance().reset();
        SwitchTransaction.getInstance().reset();
    }

    protected void clearMultiLineData() {
        mMultiLineData.clearData();
    }

    public boolean hasValidLine() {
        return mMultiLineData.hasValidLine();
    }

    /**
     * Posted, so the info is applied after any queued switch. preSwitchLine calls it with (null,
     * false) to wipe the line state.
     */
    public void setMultiLiveInfo(MultiLiveInfo multiLiveInfo, boolean isMultLine) {
        mHandler.post(() -> {
            KLog.info(TAG, "setMultiLiveInfo fromList=%b", isMultLine);
            mMultiLiveInfo = multiLiveInfo;
            if (isMultLine) {
                setMultiStreamInfoFromList();
            } else {
                setMultiStreamInfoFromLivingInfo();
            }
        });
    }

    private void setMultiStreamInfoFromLivingInfo() {
        // If the list path already switched (flag false), the next CDN switch may reuse the cached
        // anti-code. Otherwise the token is validated.
        mNeedValidateCdnMediaToken = mNeedSwitchWhenLivingInfoArrived;
        updateStreamSetting();
        setBeginLiveNotice();
        // With no lines, config is still reset through setBeginLiveNotice, but no switch happens
        // and mLiveBegin is left unchanged.
        if (mMultiLiveInfo == null || FP.empty(mMultiLiveInfo.getMultiLineList())) {
            KLog.info(TAG, "onLiveInfoArrived notice=null");
        } else {
            mLiveBegin = true;
            KLog.info(TAG, "setMultiStreamInfoFromLivingInfo pid=%d, needSwitch=%b",
                    mMultiLiveInfo.getPresenterUid(), mNeedSwitchWhenLivingInfoArrived);
            // There are three cases. If the flag is set, switch by strategy. If it is clear but
            // the saved index is no longer in the new list, switch as well. Otherwise only the
            // data refreshed in setBeginLiveNotice changes.
            if (mNeedSwitchWhenLivingInfoArrived) {
                preSwitchLine();
            } else if (!isCurrentIndexInList()) {
                KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo changed after setStreamInfoList, switch line");
                preSwitchLine();
            } else {
                KLog.info(TAG, "setMultiStreamInfoFromLivingInfo livingInfo not changed just update line info");
            }
            // Re-armed so that every later living info triggers a switch again.
            mNeedSwitchWhenLivingInfoArrived = true;
        }
    }

    /**
     * List path. It needs a non-empty line list, creates player 0 and skips token validation for
     * the first CDN switch.
     */
    private void setMultiStreamInfoFromList() {
        if (mMultiLiveInfo == null || FP.empty(mMultiLiveInfo.getMultiLineList())) {
            return;
        }
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createPlayer(0);
        mNeedValidateCdnMediaToken = false;
        MultiLineConfig.getInstance().setOriginalBitrate(mMultiLiveInfo.getStreamSettingInfo().getBitRate());
        MultiLineConfig.getInstance().setServerDefaultBitrate(TvPlayerConfig.getLiveDefaultBitrate());
        mMultiLineData.setMultiLineInfo(mMultiLiveInfo, true);
        KLog.info(TAG, "setMultiStreamInfoFromList");
        //列表的时候也置位了
        mLiveBegin = true;
        mNeedSwitchWhenLivingInfoArrived = false;
        // needNotice false reaches stopPlay(false), so the player is not told to stop and only the
        // token refresh is cancelled.
        preSwitchLine(false);
    }

    public MultiLineEvent.MultiLineInfo getMultiLineInfo() {
        // Builds a new snapshot on each call from the data's lines, current index and bitrate.
        return new MultiLineEvent.MultiLineInfo(mMultiLineData.getLines(), getCurrentLineIndex(), getCurrentBitrate());
    }

    void notifySwitchStream() {
        ArkUtils.send(getMultiLineInfo());
    }

    public void leaveMedia() {
        // Stops player 0 and the P2P token loop on the handler thread.
        mHandler.post(() -> stopPlay(true));
    }

    private void stopPlay(boolean needNotice) {
        if (needNotice) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().stopPlay(0);
        }
        stopUpdateP2PToken();
    }

    public void reSwitchLine() {
        KLog.info(TAG, "reSwitchLine");
        mHandler.post(() -> {
            // An invalid index or bitrate falls back to preSwitchLine's strategy. Otherwise the
            // saved selection is replayed as an auto switch.
            final int lineIndex = getCurrentLineIndex();
            final int bitrate = getCurrentBitrate();
            if (lineIndex == MultiLineConstant.INVALIDLINE || bitrate == MultiLineConstant.INVALIDBITRATE) {
                preSwitchLine();
            } else {
                KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", lineIndex, bitrate);
                realSwitchLineTo(lineIndex, bitrate, true);
            }
        });
    }

    /**
     * Maps the requested bitrate through the line's HEVC choice. For example, a request of 2000 on
     * an HEVC line that lists an entry with bitrate 2000 uses findBitrateByHevc(true, entry). If
     * no entry matches, the bitrate passes unchanged. An unknown line index makes the bitrate
     * invalid, which falls back to preSwitchLine.
     */
    public void switchLineTo(final int lineIndex, final int bitrate, final boolean isAutoSwitch) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int targetLineIndex = lineIndex;
                ABSLine lineInfo = mMultiLineData.getLine(lineIndex);
                int targetBitrate = bitrate;
                if (lineInfo == null) {
                    targetBitrate = MultiLineConstant.INVALIDBITRATE;
                } else if (lineInfo.getLineData().isSupportHEVC()) {
                    List<MultiBitrateInfo> bitrateInfoList = lineInfo.getLineData().getBitrateInfoList();
                    for (MultiBitrateInfo bitrateInfo : bitrateInfoList) {
                        if (bitrateInfo.getBitrate() == bitrate) {
                            targetBitrate = mSwitcher.findBitrateByHevc(lineInfo.getLineData().isSupportHEVC(), bitrateInfo);
                            KLog.info(TAG, "switchLineTo lineIndex=%d, bitrate=%d, findHevcBitrate=%d", lineIndex, bitrate, targetBitrate);
                            break;
                        }
                    }
                }

                if (targetLineIndex == MultiLineConstant.INVALIDLINE || targetBitrate == MultiLineConstant.INVALIDBITRATE) {
                    preSwitchLine();
                } else {
                    realSwitchLineTo(targetLineIndex, targetBitrate, isAutoSwitch);
                }
            }
        });
    }

    public void switchFromH265ToH264(boolean isHevcFailed) {
        mHandler.post(() -> {
            // Does nothing unless the current line is H265.
            if (isCurrentLineH265()) {
                switchToH264(isHevcFailed);
            }
        });
    }

    /**
     * Only the line whose index equals the current index is handled, and the method returns after
     * it. Its bitrate list is read before setHevcFailed and the data rebuild.
     */
    private void switchToH264(boolean isHevcFailed) {
        List<ABSLine> lines = mMultiLineData.getLines();
        if (FP.empty(lines)) {
            return;
        }
        for (ABSLine line : lines) {
            if (mMultiLineData.getCurIndex() == line.getLineIndex()) {
                List<MultiBitrateInfo> bitrateInfoList = line.getLineData().getBitrateInfoList();
                if (FP.empty(bitrateInfoList)) {
                    return;
                }
                KLog.info(TAG, "switchFromH265ToH264 setHevcFailed=%b", isHevcFailed);
                MultiLineConfig.getInstance().setHevcFailed(isHevcFailed);
                mMultiLineData.setMultiLineInfo(mMultiLiveInfo, false);

                for (int i = 0; i < bitrateInfoList.size(); i++) {
                    MultiBitrateInfo bitrateInfo = ListEx.get(bitrateInfoList, i, null);
                    if (bitrateInfo == null) {
                        continue;
                    }
                    // An entry matches when its HEVC bitrate, or its plain bitrate if the HEVC
                    // value is negative, equals the current bitrate. For example, take entries A
                    // (H265, hevc 2000) then B (not H265), with current bitrate 2000. A matches,
                    // so B's HEVC mapping is used.
                    int hevcBitrate = bitrateInfo.getHEVCBitRate() >= 0 ? bitrateInfo.getHEVCBitRate() : bitrateInfo.getBitrate();
                    if (hevcBitrate == mMultiLineData.getCurBitrate()) {
                        KLog.info(TAG, "switchFromH265ToH264 hevcBitrate=%d, bitrate=%d", bitrateInfo.getHEVCBitRate(), bitrateInfo.getBitrate());
                        if (bitrateInfo.isH265()) {
                            if (i + 1 < bitrateInfoList.size()) {
                                MultiBitrateInfo nextBitrateInfo = ListEx.get(bitrateInfoList, i + 1, null);

                                // The next entry is used only if it is not H265. Otherwise the
                                // scan goes on, and the method may end at findSuitableRates.
                                if (nextBitrateInfo != null && !nextBitrateInfo.isH265()) {
                                    int bitrate = mSwitcher.findBitrateByHevc(line.getLineData().isSupportHEVC(), nextBitrateInfo);
                                    KLog.info(TAG, "switchFromH265ToH264 resultBitrate=%d", bitrate);
                                    realSwitchLineTo(mMultiLineData.getCurIndex(), bitrate, true);
                                    return;
                                }
                            }
                        } else {
                            realSwitchLineTo(mMultiLineData.getCurIndex(), bitrateInfo.getBitrate(), true);
                            return;
                        }
                    }
                }
                // Used when no entry yielded an H264 bitrate: the switcher's suitable rate for the
                // current line.
                int bitrate = mSwitcher.findSuitableRates(mMultiLineData.getCurIndex());
                realSwitchLineTo(mMultiLineData.getCurIndex(), bitrate, true);
                return;
            }
        }
    }

    /**
     * Returns false for an unknown line or while play is paused. With no network it also returns
     * false and queues the network message 5 s later. 2G/3G never blocks the switch; it only sends
     * the tip.
     */
    private boolean shouldSwitchLine(int lineIndex) {
        boolean shouldSwitch = true;
        ABSLine lineInfo = getLine(lineIndex);
        if (lineInfo == null) {
            return false;
        }

        if (MultiLineConfig.getInstance().isPausePlay()) {
            KLog.info(TAG, "isPausePlay=true");
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            KLog.info(TAG, "isNetworkAvailable false");
            shouldSwitch = false;
            mHandler.sendEmptyMessageDelayed(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE, 5000);
        }

        if (is2GOr3GActive()) {
            KLog.info(TAG, "shouldSwitchLine switchToOtherLine");
            mSwitchLineTip = new MultiLineEvent.SwitchLineTip(1);
            //当前线路即为目标线路时不通知切换提示
            if (mMultiLineData.getCurIndex() != lineIndex || mNeedSwitchWhenLivingInfoArrived) {
                ArkUtils.send(mSwitchLineTip);
            }
        }
        KLog.info(TAG, "shouldSwitchLine shouldSwitch=%b", shouldSwitch);
        return shouldSwitch;
    }


    /**
     * 有有效线路时按策略切换线路或重试当前线路
     */
    protected boolean preSwitchLine() {
        return preSwitchLine(true);
    }

    /**
     * Returns false only when there is no valid line. A retry that RetryPolicy refuses still
     * returns true without switching.
     */
    private boolean preSwitchLine(boolean needNotice) {
        boolean result = true;
        boolean hasData = mMultiLineData.hasValidLine();
        KLog.info(TAG, "preSwitchLine hasValidLine=%b, stopPlayer=%b", hasData, needNotice);

        //有数据，进行自动切换
        if (hasData) {
            // A saved index missing from the list means the selection is stale, so the switcher
            // picks by the config's CDN policy level.
            if (!isCurrentIndexInList()) {
                int cdnPolicyType = MultiLineConfig.getInstance().getCdnPolicyLevel();
                KLog.info(TAG, "autoSwitchByStrategy cdnPolicyType=%d", cdnPolicyType);
                mSwitcher.autoSwitchByStrategy(cdnPolicyType, needNotice);
            } else {
                final int lineIndex = getCurrentLineIndex();
                final int bitrate = getCurrentBitrate();
                if (RetryPolicy.getInstance().retry(lineIndex)) {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", lineIndex, bitrate);
                    realSwitchLineTo(lineIndex, bitrate, true, needNotice);
                }
            }
        } else {
            KLog.info(TAG, "switchLineFailed");
            mNeedSwitchWhenLivingInfoArrived = true;
            // Posted, so the wipe runs after the current handler task. It also resets the CDN
            // policy level and compatible flag to 0.
            setMultiLiveInfo(null, false);
            result = false;
        }
        return result;
    }

    protected void realSwitchLineTo(int lineIndex, int bitrate, boolean isAutoSwitch) {
        realSwitchLineTo(lineIndex, bitrate, isAutoSwitch, true);
    }

    /**
     * Any earlier network-retry message is cancelled first; shouldSwitchLine may queue a new one.
     * The selection is saved even when the switch is blocked, so later reSwitchLine or
     * preSwitchLine calls retry this line and bitrate.
     */
    protected void realSwitchLineTo(int lineIndex, int bitrate, boolean isAutoSwitch, boolean stopPlayer) {
        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
        boolean shouldSwitchLine = shouldSwitchLine(lineIndex);
        saveCurLineInfo(lineIndex, bitrate, isAutoSwitch);
        if (shouldSwitchLine) {
            final boolean isInChannel = MultiLineConfig.getInstance().isInChannel();
            if (!isInChannel) {
                mNeedSwitchWhenLivingInfoArrived = true;
                KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, isInChannel=false", lineIndex, bitrate, isAutoSwitch);
                return;
            }
            // A callback that refuses the switch blocks it the same way as being outside the
            // channel.
            if (mCallback != null && !mCallback.canSwitchLine()) {
                KLog.info(TAG, "isNeedTVPlaying Need to show tv playing and no switch line");
                mNeedSwitchWhenLivingInfoArrived = true;
                return;
            }

            KLog.info(TAG, "realSwitchLine lineIndex=%d, bitrate=%d, isAutoSwitch=%b,arrived:%b", lineIndex, bitrate, isAutoSwitch, mNeedSwitchWhenLivingInfoArrived);
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onStreamLineSelect(lineIndex, bitrate);
            // The HY line index goes to switchHYLine and any other non-zero index goes to the CDN
            // path. Index 0, when it is not the HY index, dispatches nothing, though "finish
            // switchLine" is still logged.
            if (lineIndex == getHYLineIndex()) {
                switchHYLine(lineIndex, bitrate, isAutoSwitch, stopPlayer);
            } else if (lineIndex != 0) {
                switchCDNLine(lineIndex, bitrate, isAutoSwitch, stopPlayer);
            }

            KLog.info(TAG, "finish switchLine");

        } else {
            mNeedSwitchWhenLivingInfoArrived = true;
            KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, shouldSwitch=false", lineIndex, bitrate, isAutoSwitch);
        }
    }

    protected boolean isCurrentIndexInList() {
        return mMultiLineData.isCurrentIndexInList();
    }

    /**
     * 更新StreamSetting 配置
     */
    void updateStreamSetting() {
        // Does nothing unless both the info and its stream setting are present. The reported value
        // is read back from config after being set.
        if (mMultiLiveInfo != null && mMultiLiveInfo.getStreamSettingInfo() != null) {
            MultiLineConfig.getInstance().setOriginalBitrate(mMultiLiveInfo.getStreamSettingInfo().getBitRate());
            ServiceCenter.getService(IVideoQualityReport.class).updateOriginalBitrate(getOriginalBitrate());
        }
    }

    void setBeginLiveNotice() {
        KLog.info(TAG, "setBeginLiveNotice");
        // Copies the default bitrate, the CDN policy level and the compatible flag into config,
        // using 0 for the last two when there is no info. It then pushes the same info, possibly
        // null, into the data.
        MultiLineConfig.getInstance().setServerDefaultBitrate(TvPlayerConfig.getLiveDefaultBitrate());
        if (mMultiLiveInfo == null) {
            MultiLineConfig.getInstance().setCdnPolicyLevel(0);
            MultiLineConfig.getInstance().setLiveCompatibleFlag(0);
        } else {
            MultiLineConfig.getInstance().setCdnPolicyLevel(mMultiLiveInfo.getCdnPolicyLevel());
            MultiLineConfig.getInstance().setLiveCompatibleFlag(mMultiLiveInfo.getLiveCompatibleFlag());
        }
        mMultiLineData.setMultiLineInfo(mMultiLiveInfo, false);
    }

    void saveCurLineInfo(int lineIndex, int bitrate, boolean isAutoSwitch) {
        mMultiLineData.saveCurLineInfo(lineIndex, bitrate, isAutoSwitch);
    }

    int getHYLineIndex() {
        return mMultiLineData.getHYLine().getLineIndex();
    }

    private void switchLineFinish(final String realUrl, final int lineIndex, final int bitrate,
                                  final boolean isH265, final boolean isAutoSwitch) {
        // The url is null when play was not allowed. A bitrate of 0 is reported as the original
        // bitrate; for example, 0 with an original of 4000 reports 4000. The policy tag is
        // "HashPolicy_0" when there is no info.
        mMultiLineData.getLiveInfo().setRealUrl(realUrl);
        int originalBitrate = getOriginalBitrate();
        int hashPolicy = mMultiLiveInfo == null ? 0 : mMultiLiveInfo.getHashPolicy();
        IVideoQualityReport videoQualityReport = ServiceCenter.getService(IVideoQualityReport.class);
        videoQualityReport.onSwitchLine(lineIndex, bitrate == 0 ? originalBitrate : bitrate,
                originalBitrate, false, isH265,
                "HashPolicy_" + hashPolicy);

        // Commits the transaction opened by queryCdnMediaToken, or the direct switch. After that
        // the snapshot is broadcast and the callback is told.
        SwitchTransaction.getInstance().commit(lineIndex, bitrate);
        /**
         * 通知线路信息变更
         */
        notifySwitchStream();
        if (mCallback != null) {
            mCallback.onSwitchLineFinish(isAutoSwitch);
        }
    }

    private void switchHYLine(int lineIndex, int bitrate, boolean isAutoSwitch, boolean stopPlayer) {
        // Reads the H265 flag after saveCurLineInfo, so it reflects the target selection. When
        // play is not allowed, the player is left alone, but the finish is still reported with a
        // null url.
        boolean isH265 = isCurrentLineH265();
        String url = null;
        if (MultiLineConfig.getInstance().isAllowToPlay()) {
            stopPlay(stopPlayer);
            mMultiLineData.getHYLine().switchTo(bitrate, isH265, isAutoSwitch);
            url = mMultiLineData.getHYLine().getStreamName();
        }
        switchLineFinish(url, lineIndex, bitrate, isH265, isAutoSwitch);
    }

    /**
     * 切换cdn线路
     */
    private void switchCDNLine(final int lineIndex, final int bitrate, final boolean isAutoSwitch, final boolean stopPlayer) {
        // If no CDN line has this index, nothing happens and the validation flag is left
        // unchanged.
        List<CDNLine> cdnLines = mMultiLineData.getCdnLines();
        for (CDNLine cdnline : cdnLines) {
            if (cdnline.getLineIndex() == lineIndex) {
                KLog.info(TAG, "switchCDNLine needValidateCdnMediaToken=%b, autoSwitch=%b, isAudioStream=%s, stopPlayer=%s",
                        mNeedValidateCdnMediaToken, isAutoSwitch, cdnline.isAudioStream(), stopPlayer);
                //依次判断获取anticode方式
                if (!isAutoSwitch || mNeedValidateCdnMediaToken || cdnline.isAudioStream()) {
                    queryCdnMediaToken(cdnline, bitrate, isAutoSwitch, stopPlayer);
                } else {
                    switchCDNLine(cdnline, cdnline.getFlvAntiCode(), bitrate, true, stopPlayer);
                }
                mNeedValidateCdnMediaToken = true;
                break;
            }
        }
    }

    /**
     * Switches with the given anti-code and reports the url that line.switchTo returns. H265 is
     * always reported as false on this path.
     */
    final void switchCDNLine(CDNLine line, String antiCode,
                             int bitrate, boolean isAutoSwitch, boolean stopPlayer) {
        String url = null;
        if (MultiLineConfig.getInstance().isAllowToPlay()) {
            stopPlay(stopPlayer);
            url = line.switchTo(bitrate, antiCode);
        }
        switchLineFinish(url, line.getLineIndex(), bitrate, false, isAutoSwitch);
    }

    /**
     * isShowPlay is forced true while the request is in flight, and its old value is restored on
     * every outcome. The transaction is opened before the request so that an error can roll it
     * back.
     */
    private void queryCdnMediaToken(final CDNLine line, final int bitrate,
                                    final boolean isAutoSwitch, final boolean stopPlayer) {
        final boolean isShowPlay = MultiLineConfig.getInstance().isShowPlay();
        //正在获取token，锁住isShowPlay
        MultiLineConfig.getInstance().setIsShowPlay(true);
        SwitchTransaction.getInstance().switchTo(line.getLineIndex(), bitrate);
        KLog.info(TAG, "queryCdnTokenBegin lineIndex=%d, bitrate=%d", line.getLineIndex(), bitrate);
        String cdnFlvUrl = ((CDNLineData) line.getLineData()).getCdnUrl();
        String streamName = line.getStreamNameByFlac();

        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), cdnFlvUrl, streamName, new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(final String token) {
                KLog.info(TAG, "queryCdnTokenEnd lineIndex=%d, bitrate=%d", line.getLineIndex(), bitrate);
                // The response is moved to the handler thread so the check and the switch are
                // ordered with the other state changes.
                mHandler.post(() -> {
                    boolean isValid = false;
                    synchronized (CDNLine.class) {
                        int curLine = mMultiLineData.getCurIndex();
                        int curBitrate = mMultiLineData.getCurBitrate();
                        List<CDNLine> cdnLines = mMultiLineData.getCdnLines();
                        if (!FP.empty(cdnLines)) {
                            CDNLine landmarkLine = ListEx.get(cdnLines, 0, null);
                            // The token is used only if the queried line still matches the first
                            // CDN line's presenter, sid and subsid. The line must also still exist
                            // with an entry having this bitrate, and still be the current
                            // selection. Otherwise a newer selection has replaced it and the token
                            // is dropped.
                            if (landmarkLine != null && line.getLineData().getPresenterUid() == landmarkLine.getLineData().getPresenterUid()
                                    && line.getSid() == landmarkLine.getSid() && line.getSubSid() == landmarkLine.getSubSid()) {
                                ABSLine lineInfo = mMultiLineData.getLine(line.getLineIndex());
                                if (null != lineInfo) {
                                    List<MultiBitrateInfo> bitrateInfoList = lineInfo.getLineData().getBitrateInfoList();
                                    if (!FP.empty(bitrateInfoList)) {
                                        for (MultiBitrateInfo bitrateInfo : bitrateInfoList) {
                                            if (bitrateInfo.hasBitrate(bitrate)) {
                                                isValid = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (!isValid || curLine != line.getLineIndex() || curBitrate != bitrate) {
                            KLog.warn(TAG, "queryCdnTokenEnd curLine=%d, curBitrate=%d, queryLine=%d, queryBitrate=%d, isValid=%b", curLine, curBitrate, line.getLineIndex(), bitrate, isValid);
                            MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                            return;
                        }
                    }
                    // If something set isShowPlay to false during the request, the switch is
                    // skipped and that value is kept.
                    if (MultiLineConfig.getInstance().isShowPlay()) {
                        MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                        switchCDNLine(line, token, bitrate, isAutoSwitch, stopPlayer);
                    }
                });
            }

            @Override
            public void onError(DataException error) {
                // Runs directly in the token callback, not on the handler thread.
                MultiLineConfig.getInstance().setIsShowPlay(isShowPlay);
                SwitchTransaction.getInstance().rollback(line.getLineIndex(), bitrate, isAutoSwitch);
                KLog.error(TAG, "switchLineFailed", error);
            }
        });
    }

    private boolean is2GOr3GActive() {
        return NetworkUtils.is2GOr3GActive();
    }

    public int getCurrentLineIndex() {
        return mMultiLineData.getCurIndex();
    }

    public int getCurrentBitrate() {
        return mMultiLineData.getCurBitrate();
    }

    public String getCurrentBitrateTitle() {
        return mMultiLineData.getCurrentBitrateTitle();
    }

    public boolean isCurrentLineH265() {
        return mMultiLineData.isCurrentLineH265();
    }

    protected ABSLine getLine(int lineIndex) {
        return mMultiLineData.getLine(lineIndex);
    }

    public List<ABSLine> getLines() {
        return mMultiLineData.getLines();
    }

    public int getOriginalBitrate() {
        return MultiLineConfig.getInstance().getOriginalBitrate();
    }

    public void setPausePlay(boolean pause) {
        // Posted, so a pause takes effect after switches already queued. shouldSwitchLine reads
        // the flag.
        mHandler.post(() -> MultiLineConfig.getInstance().setPausePlay(pause));
    }

    /**
     * 停止当前播放，并按当前线路和码率重新切换
     *
     * @param status 状态码
     */
    public void switchP2pToFlv(int status) {
        // Ignored before live begins. It stops the player and token loop, then replays the saved
        // line and bitrate. realSwitchLineTo calls stopPlay again on its own path. A bitrate of 0
        // is reported as the original bitrate.
        mHandler.post(() -> {
            if (!mLiveBegin) {
                return;
            }

            KLog.info(TAG, "switchP2PToFlv");
            stopPlay(true);
            int curIndex = getCurrentLineIndex();
            int curBitrate = getCurrentBitrate();
            realSwitchLineTo(curIndex, curBitrate, true);
            int originalBitrate = getOriginalBitrate();
            IVideoQualityReport videoQualityReport = ServiceCenter.getService(IVideoQualityReport.class);
            videoQualityReport.onSwitchP2pToFlvNotify(curIndex, curBitrate == 0 ? originalBitrate : curBitrate,
                    status);
        });
    }

    public CurrentLiveInfo getLiveInfo() {
        return mMultiLineData.getLiveInfo();
    }

    public void onFlvHttpStatusNotify(int publishId, int lineIndex, int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "onFlvHttpStatusChanged liveBegin=%b, publishId=%d, curIndex=%d, lineIndex=%d, status=%d",
                        mLiveBegin, publishId, getCurrentLineIndex(), lineIndex, status);
                // Drops the event when live has not begun, when status is 1000 or more, or when it
                // concerns a line other than the current one.
                if (!mLiveBegin) {
                    return;
                }
                if (status >= 1000) {
                    return;
                }
                if (lineIndex != getCurrentLineIndex()) {
                    return;
                }

                // Statuses 0 and 10 cancel a pending network-unavailable message before
                // RetryPolicy is consulted.
                if (status == 0) {
                    mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                } else if (10 == status) {
                    mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                }

                // RetryPolicy returns a policy code. Code 1 re-switches the current line, 2 falls
                // back from P2P to flv, 3 only notifies the callback with false and 0 does
                // nothing. Every non-zero code except 1 re-arms the living-info switch flag. Both
                // follow-up calls post again, so they run after this task.
                int policy = RetryPolicy.getInstance().retry(lineIndex, status, getCurrentLineIndex());
                //flv切換cdn
                if (policy == 1) {
                    if (mCallback != null) {
                        mCallback.onRetrySwitchLine(true);
                    }
                    reSwitchLine();
                } else if (policy != 0) {
                    mNeedSwitchWhenLivingInfoArrived = true;
                    if (policy == 2) {
                        if (mCallback != null) {
                            mCallback.onRetrySwitchLine(true);
                        }
                        switchP2pToFlv(status);
                    } else if (policy == 3) {
                        if (mCallback != null) {
                            mCallback.onRetrySwitchLine(false);
                        }
                    }
                }
            }
        });
    }

}
