/*
 * Coordinates which stream line and bitrate the player uses, switching between CDN lines and the
 * line returned by getHYLine. Public entry points post Runnables onto the single-thread mHandler,
 * which makes most state changes happen in order. They reach preSwitchLine, which either lets
 * AutoSwitcher pick a line or retries the current one. realSwitchLineTo saves the choice and
 * dispatches to switchHYLine or switchCDNLine. Both end, after any token or VP query, in
 * switchLineFinish, which commits the SwitchTransaction and broadcasts the line info.
 * mMultiLineData holds the lines and the current index and bitrate; init must run first because it
 * creates mMultiLineData and mSwitcher.
 */
package com.duowan.multiline.module.lineinfo;

import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamEndNotice;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.dallevex.mtp.utils.NetworkUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.mic.MultiMicHelper;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.MultiLineConstant;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.api.IMultiLineCallback;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.cache.MultiRateDataCache;
import com.duowan.multiline.data.MultiLineData;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.duowan.vp.IVPModule;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理多线路适配
 */

public class MultiLineAdapter {
    private  static final String TAG = "[KWMultiLineModule]LISTENER";
    /**
     * Sent with a 5000 ms delay by shouldSwitchLine when the network is down. It is cancelled by
     * every realSwitchLineTo call and by link status 0 or 10 on the current line.
     */
    private static final int MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE = 1002;
    /**
     * Drives the periodic token refresh for P2P playback: onPlayBegin schedules it,
     * getCdnTokenToP2p reschedules it, and stopUpdateP2PToken cancels it.
     */
    private static final int MSG_ON_GET_CDN_TOKEN = 1003;
    /**
     * Latest begin-live notice; null after reset or a null live-info arrival. switchToH264
     * rebuilds line info from it, and switchLineFinish takes the hash policy from it when it is
     * set.
     */
    protected BeginLiveNotice mNotice = null;
    /**
     * Only setStreamInfoList sets this, so it holds the last list entry's policy; switchLineFinish
     * uses it only when mNotice is null.
     */
    private int mHashPolicy = 0;

    /**
     * Cleared by reset and set again by live info, a stream list or a begin notice. While false,
     * link status updates and the P2P/FLV switches are ignored.
     */
    private volatile boolean mLiveBegin = true;
    private MultiLineData mMultiLineData;
    /**
     * A false value lasts for one CDN switch or one getFlvFullUrl call, because both set it back
     * to true. In switchCDNLine, true forces a fresh token query even on an automatic switch.
     */
    private boolean mNeedValidateCdnMediaToken = true;//是否需要重新查询cdn的token
    /**
     * Set to true whenever realSwitchLineTo skips a switch, so the next live-info arrival runs a
     * full preSwitchLine. setStreamInfoList clears it after a successful selection, so the
     * following live info does not switch again.
     */
    private boolean mNeedSwitchWhenLivingInfoArrived = true;
    private boolean mIsStreamInfoFromList;//是否已经接受了上层streamInfoList
    private AutoSwitcher mSwitcher = null;
    /**
     * Last link status below 1000 seen while live, for any line. onBeginLiveNotice keeps the
     * current line only when its status is 0 or 10; reset clears it.
     */
    private YCMessage.FlvOverHttpLinkStatus mFlvOverHttpLinkStatus;

    private MultiLineEvent.SwitchLineTip mSwitchLineTip;//自动切线提示文案

    /**
     * Optional; every use checks for null. When absent, switches go ahead and the off-screen
     * decoder is allowed.
     */
    private IMultiLineCallback mCallback;

    private volatile boolean mIsPause = false;//暂停时不自动切线

    /**
     * Runnables and messages on this handler run one at a time in posting order. That serialises
     * line selection, switching and the token refresh.
     */
    private Handler mHandler = ThreadUtils.newThreadHandler("MULTILIEN", new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE) {
                // The network-down path only broadcasts an event and does not switch lines itself.
                ArkUtils.send(new MultiLineEvent.OnNetworkUnAvailableSwitchLine());
            } else if (msg.what == MSG_ON_GET_CDN_TOKEN) {
                // getCdnTokenToP2p queues the next refresh itself, so one message keeps the
                // refresh cycle running.
                getCdnTokenToP2p();
            }
            // Returning true marks the message handled for every what value, including unknown
            // ones.
            return true;
        }
    });

    /**
     * Must be called before any other method, since mMultiLineData and mSwitcher are created here.
     * Config init is posted so it runs on the handler thread.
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
        // Registers this object for events sent through ArkUtils.
        ArkUtils.register(this);
    }

    public void unInit() {
        // Dropping pending messages and Runnables first stops queued switches and token refreshes
        // from running after teardown. The config unInit posted next still runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MultiLineConfig.getInstance().unInit();
            }
        });
        mMultiLineData.unInit();
    }

    public void setCallback(IMultiLineCallback callback) {
        this.mCallback = callback;
    }

    /**
     * While paused, realSwitchLineTo drops automatic switches and shouldSwitchLine schedules no
     * network retry. Switches requested with isAutoSwitch false still go ahead.
     */
    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public void reset() {
        KLog.info(TAG, "reset");
        // The clearing Runnable goes into an emptied queue, so it runs before any work posted
        // after reset. The flags below change immediately on the calling thread.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                clearMultiLineData();
                setBeginLiveNotice(null, null);
            }
        });
        setIsPause(false);
        mNeedValidateCdnMediaToken = true;
        // With this false, link status updates and P2P/FLV switches are ignored until live info, a
        // stream list or a begin notice arrives.
        mLiveBegin = false;
        mIsStreamInfoFromList = false;
        mFlvOverHttpLinkStatus = null;
        // The retry counts, pending switch transaction and config are reset together, so a new
        // live starts with no carried-over state.
        RetryPolicy.getInstance().reset();
        SwitchTransaction.getInstance().reset();
        MultiLineConfig.getInstance().reset();
    }

    protected void clearMultiLineData() {
        mMultiLineData.clearData();
    }

    public boolean hasValidLine() {
        return mMultiLineData.hasValidLine();
    }

    public void onLiveInfoArrived(final BeginLiveNotice notice, final StreamSettingNotice settingNotice) {
        // When this arrival will do a fresh selection, the notice's own anti code is used without
        // a token query. Otherwise the next CDN switch queries a fresh token.
        if (mNeedSwitchWhenLivingInfoArrived) {
            mNeedValidateCdnMediaToken = false;
        } else {
            mNeedValidateCdnMediaToken = true;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The notice is applied before the checks below, so isCurrentIndexInList and
                // preSwitchLine see lines rebuilt from this notice.
                setBeginLiveNotice(notice, settingNotice);
                if (null != notice) {
                    mLiveBegin = true;
                    KLog.info(TAG, "onLiveInfoArrived pid=%d, needSwitch=%b",
                            notice.getLPresenterUid(), mNeedSwitchWhenLivingInfoArrived);
                    if (mNeedSwitchWhenLivingInfoArrived) {
                        preSwitchLine();
                    } else {
                        // A stream list already switched lines. A new switch happens only when the
                        // rebuilt lines no longer contain the current index; otherwise only the
                        // line info is broadcast.
                        if (!isCurrentIndexInList()) {
                            KLog.info(TAG, "livingInfo changed after setStreamInfoList, switch line");
                            mIsStreamInfoFromList = false;
                            preSwitchLine();
                        } else {
                            KLog.info(TAG, "livingInfo not changed just update line info");
                            postMultiLineInfo();
                        }
                    }
                    // Restored so that the suppression set by setStreamInfoList covers only one
                    // live-info arrival.
                    mNeedSwitchWhenLivingInfoArrived = true;
                } else {
                    KLog.info(TAG, "onLiveInfoArrived notice=null");
                    // A null notice is also what preSwitchLine posts when no valid line exists.
                    // The OMX switch is turned off and the emptied line info is broadcast.
                    OMXConfig.mSurportOMXSwitch = false;
                    postMultiLineInfo();
                }
            }
        });
    }

    public boolean isStreamInfoFromList() {
        return mIsStreamInfoFromList;
    }

    /**
     * 多线路接口
     */
    public void setStreamInfoList(final ArrayList<SimpleStreamInfo> streamInfoList, final long pUid, final long sid, final long subSid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The multi-rate table is read from the first entry only, so an empty list has none
                // and is logged as empty below; all entries are assumed to share one bitrate table.
                ArrayList<MultiStreamInfo> multiStreamInfos = streamInfoList.isEmpty() ? null : streamInfoList.get(0).getVMultiStreamInfo();
                // Each StreamInfo gets HLS fields set to null, the multi-stream flag set to 1 and
                // the mobile priority rate set to 0. Only FLV and P2P fields are copied from the
                // entry.
                ArrayList<StreamInfo> vstreamInfo = new ArrayList<StreamInfo>();
                for (SimpleStreamInfo streamInfo : streamInfoList) {
                    StreamInfo info = new StreamInfo();
                    info.setLPresenterUid(pUid);
                    info.setLChannelId(sid);
                    info.setLSubChannelId(subSid);
                    info.setSStreamName(streamInfo.getSStreamName());
                    info.setSFlvUrl(streamInfo.getSFlvUrl());
                    info.setSFlvUrlSuffix(streamInfo.getSFlvUrlSuffix());
                    info.setSFlvAntiCode(streamInfo.getSFlvAntiCode());
                    info.setSHlsUrl(null);
                    info.setSHlsUrlSuffix(null);
                    info.setSHlsAntiCode(null);
                    info.setILineIndex(streamInfo.getILineIndex());
                    info.setIIsMultiStream(1);
                    info.setIMobilePriorityRate(0);
                    info.setVFlvIPList(streamInfo.getVFlvIPList());
                    info.setIIsP2PSupport(streamInfo.getIIsP2PSupport());
                    info.setSP2pUrl(streamInfo.getSP2pUrl());
                    info.setSP2pUrlSuffix(streamInfo.getSP2pUrlSuffix());
                    info.setSP2pAntiCode(streamInfo.getSP2pAntiCode());
                    info.setLFreeFlag(streamInfo.getLFreeFlag());
                    info.setIIsHEVCSupport(streamInfo.getIIsHEVCSupport());
                    vstreamInfo.add(info);
                    // Overwritten on each pass, so the last entry's hash policy wins.
                    mHashPolicy = streamInfo.iHashPolicy;
                }
                if (!FP.empty(multiStreamInfos) && !FP.empty(vstreamInfo)) {
                    // The list carries anti codes, so the next CDN switch can reuse them without
                    // querying a token.
                    mNeedValidateCdnMediaToken = false;
                    // The original and default bitrates are read from the first entry only, just
                    // like the rate table.
                    MultiLineConfig.getInstance().setOriginalBitrate(streamInfoList.get(0).getIBitRate());
                    MultiLineConfig.getInstance().setServerDefaultBitrate(streamInfoList.get(0).getIDefaultBitRate());
                    mMultiLineData.setMultiLineInfo(multiStreamInfos, vstreamInfo, mHashPolicy);
                    KLog.info(TAG, "setStreamInfoList");
                    mLiveBegin = true;
                    mIsStreamInfoFromList = true;
                    boolean ret = preSwitchLine();
                    // If a valid line was found, the next onLiveInfoArrived only re-switches when
                    // the current index disappears. With no valid line, that arrival does a full
                    // switch.
                    mNeedSwitchWhenLivingInfoArrived = !ret;
                } else {
                    KLog.info(TAG, "setStreamInfoList is empty");
                }
            }
        });
    }

    /**
     * Each line's default rate is reset before the snapshot. FLAC support is read from config at
     * the time of the call.
     */
    public MultiLineEvent.MultiLineInfo getMultiLineInfo() {
        resetLineDefaultRate();
        boolean supportFlac = MultiLineConfig.getInstance().isFlacSupport();
        return new MultiLineEvent.MultiLineInfo(mMultiLineData.getLines(), getCurrentLineIndex(), supportFlac);
    }

    void postMultiLineInfo() {
        ArkUtils.send(getMultiLineInfo());
    }

    /**
     * Runs before every actual switch, so the old session, the P2P token refresh and outstanding
     * VP requests are all stopped before the new stream starts.
     */
    public void leaveMedia() {
        MediaVideoProxy.getInstance().leave();
        stopUpdateP2PToken();
        P2PMonitor.getInstance().onLeaveMedia();
        ServiceRepository.instance().getService(IVPModule.class).cancelAllVPReq();
    }

    /**
     * 按当前线路和码率重新切线，无有效线路时重新选线
     */
    public void reSwitchLine() {
        KLog.info(TAG, "reSwitchLine");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // If either the line or the bitrate is invalid, this falls back to a full
                // selection instead of retrying a half-known line.
                int lineIndex = getCurrentLineIndex();
                int bitrate = getCurrentBitrate();
                if (lineIndex == MultiLineConstant.INVALIDLINE || bitrate == MultiLineConstant.INVALIDBITRATE) {
                    preSwitchLine();
                } else {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", lineIndex, bitrate);
                    // Passed as automatic, so a paused adapter ignores this re-switch.
                    realSwitchLineTo(lineIndex, bitrate, true);
                }
            }
        });
    }

    /**
     * 指定lineIndex，bitrate切线
     */
    public void switchLineTo(final int lineIndex, final int bitrate, final boolean isAutoSwitch) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An unknown line turns the bitrate invalid, which sends the request to
                // preSwitchLine. For example, asking for a line index that mMultiLineData does not
                // hold reselects instead of failing.
                int realBitrate = bitrate;
                MultiLineEvent.LineStreamInfo info = mMultiLineData.getLine(lineIndex);
                if (info == null)
                    realBitrate = MultiLineConstant.INVALIDBITRATE;
                // On an HEVC-capable line, the requested bitrate is mapped through
                // findBitrateByHevc using the first BitrateInfo whose bitrate matches. If no entry
                // matches, the bitrate passes through unchanged.
                if (info != null && info.isSupportHEVC) {
                    for (MultiLineEvent.BitrateInfo bi : info.bitrates) {
                        if (bi.bitrate == bitrate) {
                            realBitrate = mSwitcher.findBitrateByHevc(info.isSupportHEVC, bi);
                            KLog.info(TAG, "switchLineTo lineIndex=%d, bitrate=%d, findHevcBitrate=%d",
                                    lineIndex, bitrate, realBitrate);
                            break;
                        }
                    }
                }
                if (lineIndex == MultiLineConstant.INVALIDLINE || realBitrate == MultiLineConstant.INVALIDBITRATE) {
                    preSwitchLine();
                } else {
                    realSwitchLineTo(lineIndex, realBitrate, isAutoSwitch);
                }
            }
        });
    }

    /**
     * 当前线路为H265时切换到H264
     *
     * @param status 是否标记HEVC失败
     */
    public void switchFromH265ToH264(final boolean status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the handler thread, so a request that arrives after the line has
                // already changed to H.264 does nothing.
                if (isCurrentLineH265()) {
                    switchToH264(status);
                }
            }
        });
    }

    /**
     * Works only on the entry for the current line index. It records the HEVC failure flag,
     * rebuilds line info from mNotice, then looks for an H.264 bitrate that matches the current
     * one.
     */
    private void switchToH264(boolean status) {
        List<MultiLineEvent.LineStreamInfo> lineStreamInfos = mMultiLineData.getLines();
        if (FP.empty(lineStreamInfos)) return;
        for (MultiLineEvent.LineStreamInfo info : lineStreamInfos) {
            // Lines other than the current one are skipped; if no entry matches the current index,
            // nothing is switched.
            if (mMultiLineData.getCurIndex() != info.lineIndex) continue;
            List<MultiLineEvent.BitrateInfo> bitrateInfos = info.bitrates;
            if (FP.empty(bitrateInfos)) break;
            KLog.info(TAG, "switchFromH265ToH264 setHevcFailed=%b", status);
            MultiLineConfig.getInstance().setHevcFailed(status);
            mMultiLineData.setMultiLineInfo(mNotice);
            for (int i = 0; i < bitrateInfos.size(); i++) {
                // An entry is matched by its HEVC bitrate when that is non-negative, otherwise by
                // its plain bitrate. For example, hevcBitrate -1 and bitrate 2000 match a current
                // bitrate of 2000.
                int tempBitrate = bitrateInfos.get(i).hevcBitrate >= 0 ? bitrateInfos.get(i).hevcBitrate : bitrateInfos.get(i).bitrate;
                if (tempBitrate == mMultiLineData.getCurBitrate()) {
                    KLog.info(TAG, "switchFromH265ToH264 hevcBitrate=%d, bitrate=%d",
                            bitrateInfos.get(i).hevcBitrate, bitrateInfos.get(i).bitrate);
                    // A matching entry that is not H.265 is used directly. A matching H.265 entry
                    // falls through to the next entry only when that next entry is H.264, mapped
                    // through findBitrateByHevc.
                    if (!bitrateInfos.get(i).isH265) {
                        realSwitchLineTo(mMultiLineData.getCurIndex(), bitrateInfos.get(i).bitrate, true);
                        return;
                    } else if (i + 1 < bitrateInfos.size() && !bitrateInfos.get(i + 1).isH265) {
                        int resultBitrate = mSwitcher.findBitrateByHevc(info.isSupportHEVC, bitrateInfos.get(i + 1));
                        KLog.info(TAG, "switchFromH265ToH264 resultBitrate=%d", resultBitrate);
                        realSwitchLineTo(mMultiLineData.getCurIndex(), resultBitrate, true);
                        return;
                    }
                }
            }
            // When no match leads to an H.264 entry, AutoSwitcher picks a suitable rate on the
            // current line.
            realSwitchLineTo(mMultiLineData.getCurIndex(), mSwitcher.findSuitableRates(mMultiLineData.getCurIndex()), true);
            break;
        }
    }

    /**
     * Returns false for an unknown line or when there is no network. In the no-network case,
     * unless paused, it schedules the network message in 5000 ms; realSwitchLineTo cancels any
     * earlier one first, so only one is pending from this path.
     */
    private boolean shouldSwitchLine(final int lineIndex) {
        MultiLineEvent.LineStreamInfo info = getLine(lineIndex);
        if (info == null) {
            return false;
        }
        boolean shouldSwitch = true;
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            KLog.info(TAG, "isNetworkAvailable false");
            shouldSwitch = false;
            if (!mIsPause)
                mHandler.sendEmptyMessageDelayed(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE, 5000);
        }
        KLog.info(TAG, "shouldSwitchLine shouldSwitch=%b", shouldSwitch);
        return shouldSwitch;
    }

    /**
     * Central selection step. With valid lines, it either reselects through AutoSwitcher or
     * retries the current line, then broadcasts line info. With none, it posts the null live-info
     * path and signals onNullLiveInfo. The return value tells callers whether any valid line
     * existed.
     */
    protected boolean preSwitchLine() {
        boolean hasValidLine = mMultiLineData.hasValidLine();
        KLog.info(TAG, "preSwitchLine hasValidLine=%b", hasValidLine);
        if (hasValidLine) {
            OMXConfig.mSurportOMXSwitch = true;
            // A full reselection happens when the current index left the list or the stream model
            // changed since the last one. For example, setStreamModel(true) after false makes
            // mStreamModel and mPreModel differ, so AutoSwitcher runs once and mPreModel becomes
            // true.
            if (!isCurrentIndexInList() || mStreamModel != mPreModel) {
                mPreModel = mStreamModel;
                int cdnPolicyType = MultiLineConfig.getInstance().getCdnPolicyLevel();
                KLog.info(TAG, "autoSwitchByStrategy cdnPolicyType=%d", cdnPolicyType);
                mSwitcher.autoSwitchByStrategy(cdnPolicyType, mStreamModel);
            } else {
                int lineIndex = getCurrentLineIndex();
                int bitrate = getCurrentBitrate();
                // The current line is replayed only while RetryPolicy still allows a retry for
                // that index; otherwise nothing is switched, but line info is still broadcast.
                if (RetryPolicy.getInstance().retry(lineIndex)) {
                    KLog.info(TAG, "switchToCurrentLine lineIndex=%d, bitrate=%d", lineIndex, bitrate);
                    realSwitchLineTo(lineIndex, bitrate, true);
                }
            }
            postMultiLineInfo();
        } else {
            KLog.info(TAG, "switchLineFailed");
            // Posted to the handler, so the null-notice handling runs after this call returns.
            onLiveInfoArrived(null, null);
            OMXConfig.mSurportOMXSwitch = false;
            ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
        }
        return hasValidLine;
    }

    /**
     * Last gate before a switch. Automatic switches are dropped while paused, without saving
     * anything. Otherwise the line and bitrate are saved even if the switch is then skipped for no
     * network, not being in the channel or a callback refusal. Every skip sets the flag so the
     * next live info switches again.
     */
    protected void realSwitchLineTo(final int lineIndex, final int bitrate, final boolean isAutoSwitch) {
        // Any pending network-down event is cancelled because a new switch attempt replaces it.
        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
        if (mIsPause && isAutoSwitch) {
            mNeedSwitchWhenLivingInfoArrived = true;
            KLog.info(TAG, "realSwitchLineTo is Paused");
            return;
        }

        // Evaluated before saving because it may schedule the network-down message.
        boolean shouldSwitch = shouldSwitchLine(lineIndex);
        MediaVideoProxy.getInstance().saveLineInfo(lineIndex, bitrate, lineIndex == getHYLineIndex());//保存切线的信息,包括华语
        saveCurLineInfo(lineIndex, bitrate, isAutoSwitch); //保存线路和码率信息
        if (shouldSwitch) {
            if (MediaVideoProxy.getInstance().isInChannel()) {
                // Proceeds when there is no callback or the callback allows switching.
                if (!(mCallback != null && !mCallback.canSwitchLine())) {
                    KLog.info(TAG, "realSwitchLine lineIndex=%d, bitrate=%d, isAutoSwitch=%b", lineIndex, bitrate, isAutoSwitch);
                    if (OMXConfig.isSwitchOn()) {
                        // Decoder settings come from the callback; any exception it throws is
                        // logged so the switch still goes ahead.
                        try {
                            if (mCallback != null) {
                                OMXConfig.setCanUseOffScreenDecoder(mCallback.canUseOffScreenDecoder());
                                mCallback.useHorizontalDecorder();
                            } else {
                                OMXConfig.setCanUseOffScreenDecoder(true);
                            }
                        } catch (Exception ex) {
                            KLog.error(TAG, ex.getMessage());
                        }
                    }
                    // Index 0 is saved above but is not sent to either switch path.
                    if (lineIndex != 0) {
                        if (lineIndex == getHYLineIndex()) {//华语线路
                            switchHYLine(lineIndex, bitrate, isAutoSwitch);
                        } else {
                            switchCDNLine(lineIndex, bitrate, isAutoSwitch);
                        }
                    }
                    KLog.info(TAG, "finish switchLine");
                } else {
                    KLog.info(TAG, "isNeedTVPlaying Need to show tv playing and no switch line");
                    // The callback refused the switch. The next live-info arrival will try again.
                    mNeedSwitchWhenLivingInfoArrived = true;
                }
            } else {
                mNeedSwitchWhenLivingInfoArrived = true;
                KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, isInChannel=false",
                        lineIndex, bitrate, isAutoSwitch);
            }
        } else {
            mNeedSwitchWhenLivingInfoArrived = true;
            KLog.info(TAG, "switchLineFailed lineIndex=%d, bitrate=%d, isAutoSwitch=%b, shouldSwitch=false",
                    lineIndex, bitrate, isAutoSwitch);
        }
    }

    protected boolean isCurrentIndexInList() {
        return mMultiLineData.isCurrentIndexInList();
    }

    /**
     * The setting notice is applied first, without a line update, so the original bitrate is in
     * config before the line info is rebuilt from the begin notice.
     */
    void setBeginLiveNotice(final BeginLiveNotice notice, final StreamSettingNotice streamSettingNotice) {
        setStreamSettingNotice(streamSettingNotice, false);
        setBeginLiveNotice(notice);
    }

    void setStreamSettingNotice(final StreamSettingNotice notice, final boolean updateLineInfo) {
        // Kept so a later setting notice can be compared with it. For example, old 2000 and a new
        // iBitRate of 4000 with updateLineInfo true and a stored notice rebuild the lines.
        int oldOriginalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
        MultiLineConfig.getInstance().setOriginalBitrate(notice);

        //updateLineInfo标志位为true表示StreamSettingNotice是后来更新的。
        //发现码率变化时，调用setBeginLiveNotice重新设置线路信息
        if (updateLineInfo && null != mNotice
                && null != notice
                && notice.iBitRate != oldOriginalBitrate) {
            setBeginLiveNotice(mNotice);

            if (!isCurrentIndexInList()) {
                KLog.info(TAG, "setStreamSettingNotice switchLine");
                preSwitchLine();
            } else {
                KLog.info(TAG, "setStreamSettingNotice just update line info");
                postMultiLineInfo();
            }
        }
    }

    /**
     * Replaces the stored notice and pushes its default bitrate, CDN policy level and
     * compatibility flag into config, using 0 for each when the notice is null, before rebuilding
     * line info. The callback hears about FLAC support on every call where it is supported.
     */
    void setBeginLiveNotice(BeginLiveNotice notice) {
        KLog.info(TAG, "setBeginLiveNotice %s", notice);
        mNotice = notice;
        MultiLineConfig.getInstance().setServerDefaultBitrate(mNotice == null ? 0 : mNotice.getIMobileDefaultBitRate());
        MultiLineConfig.getInstance().setCdnPolicyLevel(mNotice != null ? mNotice.iCdnPolicyLevel : 0);
        MultiLineConfig.getInstance().setLiveCompatibleFlag(mNotice == null ? 0 : mNotice.lLiveCompatibleFlag);
        mMultiLineData.setMultiLineInfo(mNotice);
        if (MultiLineConfig.getInstance().isFlacSupport() && mCallback != null) {
            mCallback.onSupportFlac();
        }
    }

    public long getBeginLiveNoticeId() {
        // Returns 0 when there is no notice; onBeginLiveNotice treats a value above 0 as an
        // existing live.
        return mNotice == null ? 0 : mNotice.getLLiveId();
    }

    /**
     * 保存当前切线信息
     */
    void saveCurLineInfo(int lineIndex, int bitrate, boolean isAutoSwitch) {
        mMultiLineData.saveCurLineInfo(lineIndex, bitrate, isAutoSwitch);
    }

    /**
     * 华语线路的line
     */
    int getHYLineIndex() {
        return mMultiLineData.getHYLine().getLineIndex();
    }

    /**
     * 通知播放切完线了
     */
    private void switchLineFinish(int lineIndex, int bitrate, boolean isAutoSwitch) { // notity sdk switch line success
        if (mCallback != null) {
            // Hash policy comes from the notice when there is one, otherwise from the last stream
            // list.
            mCallback.onSwitchLineFinish(lineIndex, bitrate, GlobalVar.isP2P(), isAutoSwitch, mNotice == null ? mHashPolicy : mNotice.iHashPolicy);
        }
        // Committing here pairs with the rollback calls on the failure paths of the VP and token
        // queries.
        SwitchTransaction.getInstance().commit(lineIndex, bitrate);
        MultiMicHelper.getInstance().pullMultiMicStream();
        postMultiLineInfo();
    }

    /**
     * The current media is left only when the VP result arrives, so the old stream keeps playing
     * during the query. An error rolls back the switch transaction and leaves playback as it was.
     */
    private void switchHYLine(final int lineIndex, final int bitrate, final boolean isAutoSwitch) {
        List<String> streamNames = new ArrayList<String>();
        streamNames.add(mMultiLineData.getHYLine().getStreamName());
        ServiceRepository.instance().getService(IVPModule.class).getAudienceVPInfo(streamNames, 0, new IVPModule.GetVPCallback() {
            @Override
            public void onGetVpResult(byte[] vpInfo, int hyLineResult, String hyMessage) {
                leaveMedia();
                boolean isH265 = isCurrentLineH265();
                mMultiLineData.getHYLine().switchTo(bitrate, vpInfo, hyLineResult, hyMessage, isH265, isAutoSwitch);
                switchLineFinish(lineIndex, bitrate, isAutoSwitch);
            }

            @Override
            public void onError() {
                KLog.info(TAG, "getAudienceVPInfo error");
                SwitchTransaction.getInstance().rollback(mMultiLineData.getHYLine().getLineIndex(), bitrate, isAutoSwitch);
            }
        });
    }

    /**
     * Finds the CDN line with the given index; if none exists, nothing happens. A token is queried
     * on a manual switch, when validation is pending or for an audio stream; otherwise the stored
     * anti code is reused and the switch is immediate.
     */
    private void switchCDNLine(final int lineIndex, final int bitrate, final boolean isAutoSwitch) {
        List<CDNLine> lines = mMultiLineData.getCdnLines();
        for (CDNLine line : lines) {
            if (line.getLineIndex() == lineIndex) {
                KLog.info(TAG, "switchCDNLine needValidateCdnMediaToken=%b, autoSwitch=%b",
                        mNeedValidateCdnMediaToken, isAutoSwitch);
                boolean useP2P = ProxyConfig.isUserP2p(line.getIsP2pMode(), lineIndex, line.getP2pUrl());
                KLog.info(TAG, "config useP2P =" + useP2P);
                boolean isH265 = isCurrentLineH265();
                int retryTime = RetryPolicy.getInstance().getCurrentRetryTimes(lineIndex);
                if (!isAutoSwitch || mNeedValidateCdnMediaToken || line.isAudioStream()) {//手动切线或audio流需要重新查询token
                    queryCdnMediaToken(line, bitrate, useP2P, false, isH265, false, retryTime, isAutoSwitch);
                } else {
                    String url = line.getCdnUrl(useP2P, false);
                    String antiCode = line.getFlvAntiCode();
                    switchCDNLine(line, url, antiCode, bitrate, isH265, useP2P, true, retryTime);
                }
                // Set back so that a later automatic switch validates its token unless something
                // clears the flag again.
                mNeedValidateCdnMediaToken = true;
                break;
            }
        }
    }

    /**
     * Leaves the old media, starts the new URL with an empty extra-config map, then reports the
     * switch as finished.
     */
    private void switchCDNLine(CDNLine line, String url, String antiCode, int bitrate, boolean isH265, boolean useP2P, boolean isAutoSwitch, int retryTime) {
        leaveMedia();
        line.switchTo(url, bitrate, isH265, antiCode, useP2P, new HashMap<>(), retryTime);
        switchLineFinish(line.getLineIndex(), bitrate, isAutoSwitch);
    }

    /**
     * 重新获取cdnmediatoken
     */
    private void queryCdnMediaToken(final CDNLine line, final int bitrate, final boolean useP2P, final boolean preload,
                                    final boolean isH265, final boolean preLoad, final int retryTime, final boolean isAutoSwitch) {
        // Show-play is forced on during the query, and the earlier value is restored on every exit
        // path that is reached.
        final boolean isShow = MediaVideoProxy.getInstance().isShow();
        MediaVideoProxy.getInstance().setIsShowPlay(true);
        // Records the pending switch; switchLineFinish commits it and the error path below rolls
        // it back.
        SwitchTransaction.getInstance().switchTo(line.getLineIndex(), bitrate);
        KLog.info(TAG, "queryCdnTokenBegin lineIndex=%d, bitrate=%d, isFlac=%b", line.getLineIndex(), bitrate, preload);
        KLog.info(TAG, "===presenterUid:%s, %s====", line.getPresenterUid(), MediaVideoProxy.getInstance().getCurrentPresenterId());

        // preLoad chooses the URL variant, while preload chooses the FLAC stream name and the FLAC
        // switch path below.
        final String url = line.getCdnUrl(useP2P, preLoad);
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), preload, url, line.getStreamNameByFlac(preload), new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(String antiCode) {
                KLog.info(TAG, "queryCdnTokenEnd lineIndex=%d, bitrate=%d", line.getLineIndex(), bitrate);
                synchronized (CDNLine.class) {
                    int curIndex = mMultiLineData.getCurIndex();
                    int curRate = mMultiLineData.getCurBitrate();
                    MultiLineEvent.LineStreamInfo info = mMultiLineData.getLine(line.getLineIndex());
                    boolean exits = false;
                    if (info != null) {
                        List<MultiLineEvent.BitrateInfo> bitrateInfos = info.bitrates;
                        if (!FP.empty(bitrateInfos)) {
                            for (MultiLineEvent.BitrateInfo bitrateInfo : bitrateInfos) {
                                if (bitrateInfo.hasBitrate(bitrate)) {
                                    exits = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!exits || curIndex != line.getLineIndex() || curRate != bitrate) {
                        KLog.warn(TAG, "queryCdnTokenEnd curLine=%d, curBitrate=%d, queryLine=%d, queryBitrate=%d, isValid=%b",
                                curIndex, curRate, line.getLineIndex(), bitrate, exits);
                        MediaVideoProxy.getInstance().setIsShowPlay(isShow);
                        return;
                    }
                }
                //如果在后台，不要切线
                if (MediaVideoProxy.getInstance().isShow()) {
                    MediaVideoProxy.getInstance().setIsShowPlay(isShow);
                    if (!preload) {
                        switchCDNLine(line, url, antiCode, bitrate, isH265, useP2P, isAutoSwitch, retryTime);
                    } else {
                        // A FLAC preload switches the line's FLAC stream in place and does not go
                        // through switchCDNLine or report a finished switch.
                        line.switchFlac(url, bitrate, antiCode, retryTime);
                    }
                }
            }

            @Override
            public void onError(DataException e) {
                MediaVideoProxy.getInstance().setIsShowPlay(isShow);
                //FLAC不回滚
                if (!preload) {
                    SwitchTransaction.getInstance().rollback(line.getLineIndex(), bitrate, isAutoSwitch);
                }
                KLog.error(TAG, "switchLineFailed", e);
            }
        });

    }

    /**
     * 是否是2G或3G网络激活状态
     */
    private boolean is2GOr3GActive() {
        return NetworkUtils.is2GOr3GActive();
    }

    /**
     * 获取自动切线文案Tip
     */
    public MultiLineEvent.SwitchLineTip getSwitchLineTip() {
        KLog.info(TAG, "getSwitchLineTip");
        return mSwitchLineTip;
    }

    /**
     * 重置自主切线文案Tip
     */
    public void resetSwitchLineTip() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSwitchLineTip = null;
                KLog.info(TAG, "resetSwitchLineTip");
            }
        });
    }

    /**
     * True when any line is known; the overload checks one specific index.
     */
    public boolean hasLine() {
        return mMultiLineData.getSize() > 0;
    }

    public boolean hasLine(int lineIndex) {
        return mMultiLineData.getLine(lineIndex) != null;
    }

    public String getCurrentLineCdnType() {
        return mMultiLineData.getCurrentLineCdnType();
    }

    /**
     * 当前线路号
     */
    public int getCurrentLineIndex() {
        return mMultiLineData.getCurIndex();
    }

    /**
     * 当前码率
     */
    public int getCurrentBitrate() {
        return mMultiLineData.getCurBitrate();
    }

    public String getCurrentBitrateTitle() {
        return mMultiLineData.getCurrentBitrateTitle();
    }

    public boolean isCurrentLineH265() {
        return mMultiLineData.isCurrentLineH265();
    }


    /**
     * Returns the value saved in MultiRateDataCache, which can differ from the current line.
     */
    public int getLastLineIndex() {
        return MultiRateDataCache.getInstance().getSaveLineIndex();
    }

    public int getLastBitrate() {
        return MultiRateDataCache.getInstance().getSaveBitrate();
    }


    protected void resetLineDefaultRate() {
        mMultiLineData.resetLineDefaultRate();
    }

    protected MultiLineEvent.LineStreamInfo getLine(int lineIndex) {
        return mMultiLineData.getLine(lineIndex);
    }

    public List<MultiLineEvent.LineStreamInfo> getLines() {
        return mMultiLineData.getLines();
    }

    public List<MultiLineEvent.BitrateInfo> getInCompatibleBitrateList() {
        return mMultiLineData.getInCompatibleBitrateList();
    }


    public int getServerDefaultBitrate() {
        return MultiLineConfig.getInstance().getServerDefaultBitrate();
    }

    public int getOriginalBitrate() {
        return MultiLineConfig.getInstance().getOriginalBitrate();
    }

    /**
     * 通过回调返回带防盗链的flv地址，用于okview创建
     */
    public void getFlvFullUrl(IGetFlvFullUrlListener Iiistener) {
        List<CDNLine> lines = new ArrayList<CDNLine>(mMultiLineData.getCdnLines());
        if (!FP.empty(lines)) {
            for (CDNLine line : lines) {
                if (line != null && line.getLineIndex() == (getCurrentLineIndex())) {
                    boolean isH265 = isCurrentLineH265();
                    String antiCode = null;
                    // A null anti code is passed when no validation is pending or for an audio
                    // stream; otherwise the line's stored anti code is passed.
                    if (!mNeedValidateCdnMediaToken || line.isAudioStream()) {
                        line.getFlvUrlByOKView(getCurrentBitrate(), isH265, antiCode, Iiistener);
                    } else {
                        antiCode = line.getFlvAntiCode();
                        line.getFlvUrlByOKView(getCurrentBitrate(), isH265, antiCode, Iiistener);
                    }
                    mNeedValidateCdnMediaToken = true;
                    return;
                }
            }
        }
        if (Iiistener != null) {
            Iiistener.onResponse(null, null);
        }
    }


    /**
     * 获取清晰流OKView首播地址
     */
    public String getQualityFlvUrl() {
        return mMultiLineData.getQualityFlvUrl();
    }


    /**
     * cdn流名名字
     */
    public String getCdnStreamName() {
        return mMultiLineData.getStreamName();
    }

    /**
     * 当前线路是否支持P2P
     */
    public boolean isSupportP2P() {
        return mMultiLineData.isSupportP2P();
    }

    /**
     * p2p播放开始回调
     */
    public void onPlayBegin() {
        // Only P2P playback gets the refresh. The delay is 15 × 60 × 1000 = 900000 ms, which is 15
        // minutes.
        if (!GlobalVar.isP2P()) return;
        P2PMonitor.getInstance().onRenderStart();
        mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, (long) 15 * 60 * 1000); //定时查询cdnMediaToken的更新
    }

    /**
     * Fetches a token for the current FLV URL and stream name and hands it to the P2P layer as
     * config key 220 with id 0. The next refresh is queued whether or not this fetch succeeds,
     * until leaveMedia, reset or unInit removes it.
     */
    private void getCdnTokenToP2p() {
        CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), false, mMultiLineData.getCdnFlvUrl(), mMultiLineData.getStreamName(), new CdnTokenManager.OnGetCdnTokenListener() {
            @Override
            public void onResponse(String token) {
                KLog.info(TAG, "update p2p token");
                Map<Integer, String> config = new HashMap<>();
                config.put(220, token);
                MediaVideoProxy.getInstance().setP2PConfigs(0, config);
            }

            @Override
            public void onError(DataException e) {
                KLog.error(TAG, "query cdn media token failed ", e);
            }
        });
        mHandler.sendEmptyMessageDelayed(MSG_ON_GET_CDN_TOKEN, (long) 15 * 60 * 1000); //定时查询cdnMediaToken的更新
    }

    /**
     * Only the refresh message is removed; a token fetch already in flight still delivers its
     * result.
     */
    private void stopUpdateP2PToken() {
        KLog.info(TAG, "stopUpdateP2PToken");
        mHandler.removeMessages(MSG_ON_GET_CDN_TOKEN);
    }

    /**
     * Ignored when the callback says no line update is needed. State is captured before
     * setBeginLiveNotice rebuilds the lines, so the old and new lines can be compared. The notice
     * must be non-null, because its presenter uid is read for logging.
     */
    public void onBeginLiveNotice(final BeginLiveNotice notice) {
        if (mCallback == null || mCallback.needUpdateMultiLineInfo()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mLiveBegin) {
                        // The first begin notice after reset clears any pause.
                        setIsPause(false);
                    }
                    mLiveBegin = true;
                    KLog.info(TAG, "onLiveBegin pid=%d", notice.getLPresenterUid());
                    boolean needSwitchLine = true;
                    long liveId = getBeginLiveNoticeId();
                    int lineId = getCurrentLineIndex();
                    int bitrate = getCurrentBitrate();
                    boolean isHevcLine = isCurrentLineH265();
                    String currentCdnStream = getCdnStreamName();
                    String qualitLine = getQualityFlvUrl();
                    setBeginLiveNotice(notice);
                    boolean canUseSwitchLine = false;
                    int lineStatus = -1;
                    // With no stored status, lineStatus stays -1, which never allows keeping the
                    // current line.
                    if (mFlvOverHttpLinkStatus != null) {
                        lineStatus = mFlvOverHttpLinkStatus.status;
                    }
                    if (0 == lineStatus || 10 == lineStatus) {
                        canUseSwitchLine = true;
                    }
                    if (canUseSwitchLine) {
                        if (!isPause()) {
                            // The current line is kept only if every check passes: same live id,
                            // the line still exists, HEVC and P2P support match the current mode,
                            // the stream name is the same, the quality URL matches its P2P or FLV
                            // URL, and the current bitrate is still listed.
                            if (liveId == notice.getLLiveId()) {
                                MultiLineEvent.LineStreamInfo lineStreamInfo = getLine(lineId);
                                if (lineStreamInfo != null) {
                                    if (!isHevcLine || lineStreamInfo.isSupportHEVC) {
                                        if (!GlobalVar.isP2P() || lineStreamInfo.isSupportP2p) {
                                            if (lineStreamInfo.streamName.equals(currentCdnStream)) {
                                                if (lineStreamInfo.mP2PUrl.equals(qualitLine) || lineStreamInfo.mFlvUrl.equals(qualitLine)) {
                                                    for (MultiLineEvent.BitrateInfo bitrateInfo : lineStreamInfo.bitrates) {
                                                        if (bitrateInfo.hasBitrate(bitrate)) {
                                                            needSwitchLine = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // While paused, a live that was already known (id above 0) keeps its
                            // line. Otherwise the pause is lifted and a switch follows.
                            if (liveId > 0) {
                                needSwitchLine = false;
                            } else {
                                setIsPause(false);
                            }
                        }
                    }
                    KLog.info(TAG, "onLiveBegin mCurrentStatus=%d, liveId=%d, lineIndex=%d, bitrate=%d, needSwitchLine=%b",
                            lineStatus, liveId, lineId, bitrate, needSwitchLine);
                    // needSwitchLine starts true, so any failed check, or a status other than 0 or
                    // 10, leads to a full selection.
                    if (needSwitchLine) {
                        preSwitchLine();
                    } else {
                        postMultiLineInfo();
                    }
                }
            });
        } else {
            KLog.info(TAG, "onBeginLiveNotice needUpdateMultiLineInfo=false");
        }
    }

    public void onStreamEndNotice(StreamEndNotice notice) {
    }

    public void onStreamSettingNotice(final StreamSettingNotice notice) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Passing true lets a change in original bitrate rebuild the lines and possibly
                // switch.
                setStreamSettingNotice(notice, true);
            }
        });
    }

    public void onEndLiveNotice(EndLiveNotice notice) {
        // An end-of-live notice does a full reset, which also clears mLiveBegin.
        reset();
    }

    /**
     * flv链路状态通知
     *
     * @param status
     */
    public void onFlvHttpStatusNotify(final YCMessage.FlvOverHttpLinkStatus status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "onFlvHttpStatusChanged liveBegin=%b, uid=%d, publishId=%d, curIndex=%d, lineIndex=%d, status=%d",
                        mLiveBegin, status.uid, status.publishId, getCurrentLineIndex(), status.flvId, status.status);
                if (mLiveBegin) {
                    if (status.status >= 1000) {
                        return;
                    }

                    mFlvOverHttpLinkStatus = status;
                    if (status.flvId != getCurrentLineIndex()) {
                        return;
                    }

                    // Status 0 or 10 cancels a pending network-down event; 10 also removes the P2P
                    // monitor's pending switch-to-FLV callbacks.
                    if (0 == status.status) {
                        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                    } else if (10 == status.status) {
                        P2PMonitor.getInstance().removeSwitchFlvCallbacks();
                        mHandler.removeMessages(MSG_ON_NETWORK_AVAILABLE_SWITCH_LINE);
                    }

                    // Action 1 runs a full selection and action 2 falls back from P2P to FLV; both
                    // tell the callback true. Action 3 only tells the callback false, and any
                    // other action does nothing.
                    int aciton = RetryPolicy.getInstance().retry(status, getCurrentLineIndex());
                    if (1 == aciton) {
                        if (null != mCallback) {
                            mCallback.onRetrySwitchLine(true);
                        }
                        preSwitchLine();
                    } else if (2 == aciton) {
                        if (null != mCallback) {
                            mCallback.onRetrySwitchLine(true);
                        }
                        switchP2pToFlv(status.status);
                    } else if (3 == aciton) {
                        if (null != mCallback) {
                            mCallback.onRetrySwitchLine(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posted again, so when called from a handler Runnable it runs after that Runnable finishes.
     * It re-switches the current line and bitrate as an automatic switch, so a paused adapter does
     * not restart playback.
     */
    public void switchP2pToFlv(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLiveBegin) {
                    KLog.info(TAG, "switchP2PToFlv");
                    ProxyConfig.setTempEnableP2PMode(true);
                    leaveMedia();
                    realSwitchLineTo(getCurrentLineIndex(), getCurrentBitrate(), true);
                    if (null != mCallback) {
                        mCallback.onSwitchFlvOrP2p(false, status);
                    }
                }
            }
        });
    }

    /**
     * Resets RetryPolicy so retry counting starts over on the new mode, then replays the current
     * line. The callback receives true with -1 as the status.
     */
    public void switchFlvToP2p() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLiveBegin) {
                    KLog.info(TAG, "switchFlvToP2p");
                    ProxyConfig.setTempEnableP2PMode(false);
                    RetryPolicy.getInstance().reset();
                    leaveMedia();
                    realSwitchLineTo(getCurrentLineIndex(), getCurrentBitrate(), true);
                    if (null != mCallback) {
                        mCallback.onSwitchFlvOrP2p(true, -1);
                    }
                }
            }
        });
    }

    /**
     * Returns null when the current index is not a CDN line, for example the line from getHYLine.
     */
    private CDNLine getCurrentCDNLine() {
        List<CDNLine> lines = mMultiLineData.getCdnLines();
        for (CDNLine line : lines) {
            if (line.getLineIndex() == mMultiLineData.getCurIndex()) {
                return line;
            }
        }
        return null;
    }

    public String getCurrentHashPolicy() {
        CDNLine line = getCurrentCDNLine();
        if (line != null) {
            return "HashPolicy_" + line.getmHashPolicy();
        }
        // An empty string means no current CDN line.
        return "";
    }

    /**
     * mPreModel holds the stream model in force at the last AutoSwitcher selection; preSwitchLine
     * reselects when the two differ.
     */
    private volatile boolean mStreamModel;
    private volatile boolean mPreModel;

    public boolean getStreamModel() {
        return mStreamModel;
    }

    public void setStreamModel(boolean streamModel) {
        // Only a real change updates mPreModel to the old value, so setting the same model twice
        // does not force a reselection.
        if (mStreamModel != streamModel) {
            mPreModel = mStreamModel;
            mStreamModel = streamModel;
        }
    }
}
