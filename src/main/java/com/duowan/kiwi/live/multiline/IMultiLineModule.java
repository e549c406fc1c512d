/*
 * Contract for a component that takes a MultiLiveInfo and exposes its lines, the current line
 * index and the current bitrate. It switches between lines and clarities, and it receives state
 * such as channel presence, pause and inactivity.
 */
package com.duowan.kiwi.live.multiline;

import com.duowan.kiwi.live.listener.IMultiLineCallback;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.live.model.MultiLiveInfo;

import java.util.List;

public interface IMultiLineModule {

    void setMultiLiveInfo(MultiLiveInfo multiLiveInfo, boolean isDefaultLine);

    void switchLineTo(final int index, final int clarity, final boolean canTip);

    List<ABSLine> getLines();

    int getCurrentLineIndex();

    int getCurrentBitrate();

    String getCurrentBitrateTitle();

    void cleanData();

    void setLiveStreamConfig(LiveStreamConfig liveStreamConfig);

    void setInChannel(boolean isInChannel);

    void setPausePlay(boolean isPausePlay);

    void leaveMedia();

    void reSwitchLine();

    boolean hasValidLine();

    void setCallback(IMultiLineCallback callback);

    void setInactivate(boolean isInactivate);

    void switchFromH265ToH264();
}
