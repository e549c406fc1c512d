/*
 * Contract for managing a room's playback lines. It takes multi-line info and a stream config, and
 * tracks the current line index, bitrate and compatible flag. It switches or re-switches lines,
 * reports through an IMultiLineCallback, exposes the line list and current stream name, and lets
 * stream-name interceptors be registered or unregistered.
 */
package com.dallevex.nftv.player.live.api.multiline;

import com.dallevex.nftv.player.live.api.listener.IMultiLineCallback;

import java.util.List;

import app.core.IndexRange;
import app.core.LineInfo;
import app.core.LiveInfo2;
import app.core.LiveStreamConfig;
import app.core.MultiLineInfo;

public interface IMultiLineModule {

    void setMultiLiveInfo(MultiLineInfo multiLineInfo,boolean forceSwitch);

    int getCurrentLineIndex();

    int getCurrentBitrate();

    int getCurrentCompatibleFlag();

    boolean hasValidLine();

    void setCallback(IMultiLineCallback callback);

    void setInChannel(boolean inChannel);

    void setInactivate(boolean inactivate);

    IndexRange getMultiLineInfo();

    void setLiveStreamConfig(LiveStreamConfig liveStreamConfig);

    /**
     * Besides the line index, the caller passes a p2p code, a bitrate and a force flag.
     */
    void switchLineTo(int index, int p2pCode, int bitrate, boolean forceSwitch);

    void reSwitchLine();

    List<LineInfo> getLines();

    LiveInfo2 getLiveInfo();

    void leaveMedia();

    void setPausePlay(boolean pausePlay);

    String acquireCurrentStreamName();

    void cleanData(boolean inChannel);

    String getCurrentBitrateTitle();

    void registerStreamNameInterceptor(IStreamNameInterceptor interceptor);

    void unregisterStreamNameInterceptor(IStreamNameInterceptor interceptor);

}
