/*
 * Bridges the live player and the multi-line adapter (app.core.MultiLineModule), and backs the
 * IMultiLineModule service API. onStart builds the adapter and a MultiLineListener bound to it,
 * subscribes a player listener for player 0L, and installs stream field providers for the monitor
 * and video-quality reports. Player events then flow through that listener into the adapter, and
 * most public methods forward straight to it. Process-wide flags such as stream config, inactivate
 * and in-channel go to the MultiLineConfig singleton instead. Every delegate except
 * acquireCurrentStreamName needs onStart to have run, because the adapter field is only assigned
 * there.
 */
package com.dallevex.nftv.player.live.impl.multiline.module;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.listener.IMultiLineCallback;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.multiline.IStreamNameInterceptor;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.P2PMonitor;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.sdk.api.HYConstant;

import java.util.List;

import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.LineInfo;
import app.core.LiveInfo2;
import com.dallevex.nftv.player.live.impl.player.ILivePlayerListener;
import app.core.LiveStreamConfig;
import app.core.IndexRange;
import app.core.MultiLineInfo;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineListener;
import app.core.MultiLineInfo;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.NoOpStreamFieldProvider;

public class MultiLineModule extends AbsXService implements IMultiLineModule {

    public static final String TAG = "[KWMultiLineModule]MODULE";

    /**
     * Created in onStart and bound to the adapter; unInit is called on it in onStop.
     */
    private MultiLineListener mMultiLineListener;

    /**
     * Holds the line state that the public API reads and changes; it stays null until onStart.
     */
    private app.core.MultiLineModule mMultiLineAdapter;

    /**
     * Subscribed for player id 0L in onStart; each callback turns a player event into an adapter
     * action, so line selection follows what the player reports.
     */
    private ILivePlayerListener mLivePlayerListener = new ILivePlayerListener() {
        @Override
        public void onPlayBegin(long playId) {
            mMultiLineAdapter.onP2pStart();
        }

        @Override
        public void onPlayEnd(long playId, int errorCode) {
            super.onPlayEnd(playId, errorCode);
            mMultiLineAdapter.onPlayEnd();
        }

        @Override
        public void onVideoMetaInfo(int width, int height) {
            mMultiLineAdapter.getLiveInfo3().setFps(height);
        }

        @Override
        public void onSwitchStreamMode(int streamMode) {
            // The FLV-to-P2P switch needs both the proxy config to allow multi-P2P and P2PMonitor
            // to accept the new stream mode; if either refuses, the event is ignored.
            if (ProxyConfig.isMultiP2pSupported() && P2PMonitor.getInstance().shouldSwitchToP2p(streamMode)) {
                mMultiLineAdapter.switchFlvToP2p();
            }
        }

        @Override
        public void onSwitchDecoder(boolean hardDecode, boolean forceHard) {
            // The pull reason is recorded before reSwitchLine, so the re-pull for the new decoder
            // is reported with this reason; the hardDecode and forceHard values are not used.
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_DECODE_TYPE);
            reSwitchLine();
        }

        @Override
        public void onHevcDecodeError() {
            KLog.info(TAG, "switchFromH265ToH264");
            // On an HEVC decode error the adapter is asked to move the stream to H.264.
            mMultiLineAdapter.requestSwitchToH264();
        }

        @Override
        public void onFlvOverHttpStatus(int streamMode, int streamType, int failReason) {
            mMultiLineAdapter.onFlvHttpStatusChanged(streamMode, streamType, failReason);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        KLog.info(TAG, "onStart");

        // The 0L id matches the player id used in addStateChangedListener and isHardDecoding
        // below.
        mMultiLineAdapter = new app.core.MultiLineModule(0L);
        mMultiLineListener = new MultiLineListener();

        // The adapter is initialised before the listener, because the listener is handed the
        // adapter in its own init.
        mMultiLineAdapter.init();
        mMultiLineListener.init(mMultiLineAdapter);

        // The listener is added only after the adapter exists, since every callback dereferences
        // mMultiLineAdapter.
        ILivePlayerComponent livePlayerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        livePlayerComponent.getLivePlayerModule().addStateChangedListener(0L, mLivePlayerListener);

        // Registered last, once the adapter field is set, because the providers read it on every
        // getter call.
        registerMonitorFieldProviders();
    }

    @Override
    public void onStop() {
        KLog.info(TAG, "onStop");

        // The adapter is released first and the listener uninitialised second, reversing the order
        // used in onStart.
        mMultiLineAdapter.release();
        mMultiLineListener.unInit();
    }

    @Override
    public void setLiveStreamConfig(LiveStreamConfig config) {
        MultiLineConfig.getInstance().setLiveStreamConfig(config);
    }

    @Override
    public LiveInfo2 getLiveInfo() {
        return mMultiLineAdapter.getLiveInfo3();
    }

    @Override
    public boolean hasValidLine() {
        return mMultiLineAdapter.hasValidLine();
    }

    @Override
    public int getCurrentBitrate() {
        return mMultiLineAdapter.getCurrentBitrate();
    }

    @Override
    public String getCurrentBitrateTitle() {
        return mMultiLineAdapter.getCurrentBitrateTitle();
    }

    @Override
    public int getCurrentCompatibleFlag() {return mMultiLineAdapter.getCompatibleFlag(); }

    @Override
    public int getCurrentLineIndex() {
        return mMultiLineAdapter.getCurIndex2();
    }

    /**
     * Only this accessor guards against a missing adapter, returning an empty string before
     * onStart.
     */
    @Override
    public String acquireCurrentStreamName() {
        if (mMultiLineAdapter != null) {
            return mMultiLineAdapter.getCurrentLineName();
        }
        return "";
    }

    @Override
    public void setMultiLiveInfo(MultiLineInfo multiLiveInfo, boolean isH265Support) {
        mMultiLineAdapter.setMultiLiveInfo(multiLiveInfo, isH265Support);
    }

    @Override
    public IndexRange getMultiLineInfo() {
        return mMultiLineAdapter.buildLineSnapshot();
    }

    @Override
    public void leaveMedia() {
        mMultiLineAdapter.requestStopPlayback();
    }

    @Override
    public List<LineInfo> getLines() {
        return mMultiLineAdapter.getLines();
    }

    /**
     * The adapter receives the negation of isNoFoward, so switchLineTo(2, 4000, 0, false) forwards
     * true as the last argument.
     */
    @Override
    public void switchLineTo(int lineIndex, int bitrate, int compatibleFlag, boolean isNoFoward) {
        mMultiLineAdapter.switchLineTo(lineIndex, bitrate, compatibleFlag, !isNoFoward);
    }

    @Override
    public void reSwitchLine() {
        mMultiLineAdapter.reSwitchLine();
    }

    /**
     * P2PMonitor state is cleared before the adapter reset, and isForce is passed through
     * unchanged.
     */
    @Override
    public void cleanData(boolean isForce) {
        P2PMonitor.getInstance().reset();
        mMultiLineAdapter.reset(isForce);
    }

    @Override
    public void setCallback(IMultiLineCallback callback) {
        mMultiLineAdapter.setCallback(callback);
    }

    /**
     * Both providers extend NoOpStreamFieldProvider and override only the getters shown, leaving
     * the rest to the base class. Each getter reads mMultiLineAdapter when it is called, so the
     * reports see the current line rather than a snapshot.
     */
    private void registerMonitorFieldProviders() {
        ServiceCenter.getService(IMonitorCenter.class).setStreamFieldProvider(new NoOpStreamFieldProvider() {
            @Override
            public int getBitrate() {
                return mMultiLineAdapter.getLiveInfo3().getCdnBrand();
            }
        });

        ServiceCenter.getService(IVideoQualityReport.class).setStreamFieldProvider(new NoOpStreamFieldProvider() {
            @Override
            public boolean isPlaying() {
                return mMultiLineAdapter.getLiveInfo3().isSupportP2P();
            }

            @Override
            public boolean isP2pEnabled() {
                return ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isHardDecoding(0L);
            }

            @Override
            public String getStreamName() {
                return mMultiLineAdapter.getLiveInfo3().getStreamName();
            }

            @Override
            public String getCdnName() {
                return mMultiLineAdapter.getLiveInfo3().getRealUrl();
            }

            @Override
            public int getBitrate() {
                return mMultiLineAdapter.getLiveInfo3().getCdnBrand();
            }
        });
    }

    /**
     * The pause flag goes to the adapter. Inactivate and in-channel go straight to
     * MultiLineConfig.
     */
    @Override
    public void setPausePlay(boolean show) {
        mMultiLineAdapter.setPausePlayFlag(show);
    }

    @Override
    public void setInactivate(boolean stopPlay) {
        MultiLineConfig.getInstance().setInactivate(stopPlay);
    }

    @Override
    public void setInChannel(boolean show) {
        MultiLineConfig.getInstance().setInChannel(show);
    }

    @Override
    public void registerStreamNameInterceptor(IStreamNameInterceptor interceptor) {
        mMultiLineAdapter.registerStreamNameInterceptor(interceptor);
    }

    @Override
    public void unregisterStreamNameInterceptor(IStreamNameInterceptor interceptor) {
        mMultiLineAdapter.unregisterStreamNameInterceptor(interceptor);
    }

}
