/*
 * Contract for a module that holds a live stream's line and bitrate options and switches playback
 * between them. A host registers an IMultiLineCallback and feeds stream data through
 * onLiveInfoArrived or setStreamInfoList. It then drives switching and reads back the current and
 * last line index and bitrate, the FLAC and HEVC filter settings, and line lists built from
 * MultiLineEvent types.
 */
package com.duowan.multiline.api;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamSettingNotice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IMultiLineModule {

    void setCallback(IMultiLineCallback callback);

    void onLiveInfoArrived(BeginLiveNotice beginLiveNotice,
                                  StreamSettingNotice streamSettingNotice);

    void setStreamInfoList(ArrayList<SimpleStreamInfo> beginLiveNotice,
                                  long presenterUid, long yyId, long channelId);

    void onPlayBegin();

    void resetSwitchLineTip();

    void leaveChannel();

    void leaveMedia();

    void resetMicData();

    void switchLineTo(int lineIndex, int bitrate, boolean isP2p);

    void switchFromH265ToH264();

    void pullMultiMicStream(List<String> m);

    /**
     * The result is delivered through the listener, not returned.
     */
    void getFlvFullUrl(IGetFlvFullUrlListener listener);

    void reSwitchLine();

    boolean addHevcDecodeSlowCount();

    boolean switchToFreeLine();

    void setIsPause(boolean pauseState);

    void setStreamMode(boolean beKaraoKeMode);

    void switchFlac(boolean isFlac);

    MultiLineEvent.SwitchLineTip getSwitchLineTip();

    /**
     * @return 是否支持切换线路
     */
    boolean hasLine();

    boolean isDisableMultiLineFilter();

    void disableMultiLineFilter(boolean disable);

    boolean hasValidLine();

    int getCurrentBitrate();

    int getLastBitrate();

    int getCurrentLineIndex();

    int getLastLineIndex();

    int getOriginalBitrate();

    int getServerDefaultBitrate();

    String getCurrentHashPolicy();

    String getCurrentLineCdnType();

    String getCdnStreamName();

    String getCurrentBitrateTitle();

    boolean isSupprotP2P();

    boolean hasFreeLine();

    boolean isCurrentFreeLine();

    List<MultiLineEvent.LineStreamInfo> getLines();

    /**
     * Overload of the no-argument hasLine that takes a specific line index.
     */
    boolean hasLine(int lineIndex);

    MultiLineEvent.MultiLineInfo getMultiLineInfo();

    List<MultiLineEvent.BitrateInfo> getInCompatibleBitrateList();

    boolean isOpenFlac();

    void openHevcFilter(boolean open);

    boolean isOpenHevcFilter();

    /**
     * Sets the FLAC and HEVC filter values in one call; no range for the pitch ints or keys for
     * the filter map are stated here.
     */
    void setDynamicConfigs(boolean isOpenFlacPitch, boolean isOpenHevcFilter,
                                  int defaultFlacPitch, int lowFlacPitch, Map<String, String> defaultHevcFilter);

    boolean isCurrentLineH265();

    boolean isStreamInfoFromList();

    int getIPSourceType();

    String getQualityFlvUrl();
}
