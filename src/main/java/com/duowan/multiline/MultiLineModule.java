/*
 * Implements the multi-line module by forwarding most calls to a MultiLineAdapter, while filter
 * switches, dynamic configs and the IP source type go to the MultiLineConfig singleton and mic
 * data to MultiMicHelper. init builds the adapter, a listener and a LiveNotify and links them:
 * LiveNotify is given the listener and the listener is given the adapter. Every adapter-backed
 * method needs init to have run, since the adapter field is null until then. A few methods return
 * a fixed false or do nothing.
 */
package com.duowan.multiline;

import android.app.Application;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.mic.MultiMicHelper;
import com.duowan.module.BaseModule;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.api.IMultiLineCallback;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineAdapter;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.multiline.module.lineinfo.MultiLineListener;
import com.duowan.multiline.module.message.LiveNotify;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiLineModule extends BaseModule implements IMultiLineModule {
    private static final String TAG = MultiLineConstant.TAG.MODULE;

    //请求API
    private MultiLineAdapter mMultiLineAdapter;
    private MultiLineListener mMultiLineListener;

    @Override
    public void init(Application application, boolean isInHostProcess, boolean isInChannelProcess) {
        // Each call creates a new adapter and listener and overwrites the stored ones.
        super.init(application, isInHostProcess, isInChannelProcess);
        KLog.info(TAG, "onStart");
        mMultiLineAdapter = new MultiLineAdapter();
        mMultiLineListener = new MultiLineListener();
        LiveNotify liveNotify = new LiveNotify();
        // The adapter is initialized before the listener is linked to it; LiveNotify is not kept
        // in a field after init returns.
        mMultiLineAdapter.init();
        liveNotify.init(mMultiLineListener);
        mMultiLineListener.init(mMultiLineAdapter);
    }

    @Override
    public void setCallback(IMultiLineCallback callback) {
        // Stored on the adapter, so a call before init fails on the null field.
        mMultiLineAdapter.setCallback(callback);
    }

    @Override
    public void setDynamicConfigs(boolean chooseByUserFirst, boolean needRevertChooseLine, int decodeSlowLimitCount,
                                  int levelUpdateStepMs, Map<String, String> dynamicConfigs) {
        // Goes to the process-wide MultiLineConfig singleton rather than this instance, so it does
        // not need init to have run.
        MultiLineConfig.getInstance().setDynamicConfigs(chooseByUserFirst, needRevertChooseLine, decodeSlowLimitCount, levelUpdateStepMs, dynamicConfigs);
    }

    @Override
    public void onLiveInfoArrived(BeginLiveNotice beginLiveNotice, StreamSettingNotice streamSettingNotice) {
        // The adapter gets the notices first; only then is the multi-mic stream map fetched, and
        // its return value is not used here.
        mMultiLineAdapter.onLiveInfoArrived(beginLiveNotice, streamSettingNotice);
        MultiMicHelper.getInstance().getMultiMicStreamInfoMap();
    }

    @Override
    public void setStreamInfoList(ArrayList<SimpleStreamInfo> streamInfoList, long officialCode, long reason, long sid) {
        mMultiLineAdapter.setStreamInfoList(streamInfoList, officialCode, reason, sid);
    }
    @Override
    public MultiLineEvent.MultiLineInfo getMultiLineInfo() {
        return mMultiLineAdapter.getMultiLineInfo();
    }

    @Override
    public MultiLineEvent.SwitchLineTip getSwitchLineTip() {
        return mMultiLineAdapter.getSwitchLineTip();
    }
    @Override
    public void resetSwitchLineTip() {
        mMultiLineAdapter.resetSwitchLineTip();
    }

    @Override
    public void setIsPause(boolean isPause){
        mMultiLineAdapter.setIsPause(isPause);
    }

    @Override
    public boolean hasFreeLine() {
        // Fixed answer regardless of state; switchToFreeLine likewise always returns false.
        return false;
    }

    @Override
    public boolean hasLine() {
        return mMultiLineAdapter.hasLine();
    }

    @Override
    public boolean hasLine(int index) {
        return mMultiLineAdapter.hasLine(index);
    }

    @Override
    public String getCurrentLineCdnType() {
        return mMultiLineAdapter.getCurrentLineCdnType();
    }

    @Override
    public int getCurrentLineIndex() {
        return mMultiLineAdapter.getCurrentLineIndex();
    }

    @Override
    public int getCurrentBitrate() {
        return mMultiLineAdapter.getCurrentBitrate();
    }

    @Override
    public boolean isStreamInfoFromList() {
        return mMultiLineAdapter.isStreamInfoFromList();
    }

    @Override
    public String getCurrentBitrateTitle() {
        return mMultiLineAdapter.getCurrentBitrateTitle();
    }

    @Override
    public boolean isCurrentLineH265() {
        return mMultiLineAdapter.isCurrentLineH265();
    }

    @Override
    public int getLastLineIndex() {
        return mMultiLineAdapter.getLastLineIndex();
    }

    @Override
    public int getLastBitrate() {
        return mMultiLineAdapter.getLastBitrate();
    }

    @Override
    public void leaveMedia() {
        mMultiLineAdapter.leaveMedia();
    }

    @Override
    public void onPlayBegin() {
        mMultiLineAdapter.onPlayBegin();
    }

    @Override
    public void switchLineTo(int lineIndex, int bitrate, boolean isNeedReset) {
        // The flag is negated before reaching the adapter: isNeedReset=true is passed on as false,
        // and false as true.
        mMultiLineAdapter.switchLineTo(lineIndex, bitrate, !isNeedReset);
    }

    @Override
    public void reSwitchLine() {
        mMultiLineAdapter.reSwitchLine();
    }

    @Override
    public boolean switchToFreeLine() {
        return false;
    }

    @Override
    public void switchFromH265ToH264() {
        KLog.info(TAG, "switchFromH265ToH264");
        // An explicit request passes true; the automatic switch in addHevcDecodeSlowCount passes
        // false.
        mMultiLineAdapter.switchFromH265ToH264(true);
    }

    @Override
    public boolean addHevcDecodeSlowCount() {
        // Counting only happens on an H.265 line; on any other line the method returns false
        // without touching the config or sending an event.
        if (isCurrentLineH265()) {
            int bitrate = getCurrentBitrate();
            KLog.info(TAG, "addHevcDecodeSlowCount bitrate=%d", bitrate);
            // The config counts the slow decode against the current bitrate and answers whether
            // the line should now drop to H.264.
            boolean shouldSwitchToH264 = MultiLineConfig.getInstance().addHevcDecodeSlowCount(bitrate);
            // The UpdateHevcDecodeSlow event is sent on every counted call, whether or not a
            // switch follows.
            ArkUtils.send(new MultiLineEvent.UpdateHevcDecodeSlow());
            if (shouldSwitchToH264) {
                KLog.info(TAG, "addHevcDecodeSlowCount switchFromH265ToH264");
                mMultiLineAdapter.switchFromH265ToH264(false);
                // True only when this call triggered the switch.
                return true;
            }
        }
        return false;
    }

    @Override
    public void leaveChannel() {
        // The P2P monitor is reset first, then the adapter's line state, then the mic data.
        P2PMonitor.getInstance().reset();
        mMultiLineAdapter.reset();
        resetMicData();
    }

    @Override
    public void resetMicData() {
        MultiMicHelper.getInstance().resetMicData();
    }

    @Override
    public void pullMultiMicStream(List<String> uids) {

    }

    @Override
    public void disableMultiLineFilter(boolean disableMulit) {
        // Kept in the MultiLineConfig singleton, so these switches can be set and read without
        // init having run.
        MultiLineConfig.getInstance().disableMultiLineFilter(disableMulit);
    }

    @Override
    public boolean isDisableMultiLineFilter() {
        return MultiLineConfig.getInstance().isDisableMultiLineFilter();
    }

    @Override
    public void openHevcFilter(boolean openHevcFilter) {
        MultiLineConfig.getInstance().openHevcFilter(openHevcFilter);
    }

    @Override
    public boolean isOpenHevcFilter() {
        return MultiLineConfig.getInstance().isOpenHevcFilter();
    }

    @Override
    public boolean isOpenFlac() {
        return MultiLineConfig.getInstance().isFlacSwitchOn();
    }

    @Override
    public void switchFlac(boolean isOpen) {

    }

    @Override
    public boolean hasValidLine() {
        return mMultiLineAdapter.hasValidLine();
    }

    @Override
    public List<MultiLineEvent.LineStreamInfo> getLines() {
        return mMultiLineAdapter.getLines();
    }

    @Override
    public List<MultiLineEvent.BitrateInfo> getInCompatibleBitrateList() {
        return mMultiLineAdapter.getInCompatibleBitrateList();
    }

    @Override
    public int getServerDefaultBitrate() {
        return mMultiLineAdapter.getServerDefaultBitrate();
    }

    @Override
    public int getOriginalBitrate() {
        return mMultiLineAdapter.getOriginalBitrate();
    }

    @Override
    public void getFlvFullUrl(IGetFlvFullUrlListener listener) {
        mMultiLineAdapter.getFlvFullUrl(listener);
    }

    @Override
    public String getQualityFlvUrl() {
        return mMultiLineAdapter.getQualityFlvUrl();
    }

    @Override
    public String getCdnStreamName() {
        return mMultiLineAdapter.getCdnStreamName();
    }

    @Override
    public boolean isSupprotP2P() {
        return mMultiLineAdapter.isSupportP2P();
    }

    @Override
    public int getIPSourceType() {
        // Read from config rather than the adapter, unlike the other line queries.
        return MultiLineConfig.getInstance().getIPSourceType();
    }

    @Override
    public String getCurrentHashPolicy() {
        return mMultiLineAdapter.getCurrentHashPolicy();
    }

    @Override
    public void setStreamMode(boolean isStreamMode) {
        mMultiLineAdapter.setStreamModel(isStreamMode);
    }
}
