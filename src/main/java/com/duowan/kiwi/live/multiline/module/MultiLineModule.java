/*
 * Exposes the multi-line service by passing almost every call to one MultiLineAdapter; stream
 * config, inactive state and in-channel state go to the shared MultiLineConfig singleton instead,
 * where the switch strategies read them. onStart builds the adapter and its listener, registers a
 * player listener that turns playback events into adapter calls or line switches, and installs
 * report field providers that read the adapter's current live info. onStop tears the adapter and
 * listener down. Every delegating method dereferences mMultiLineAdapter, so onStart must run
 * before any of them.
 */
package com.duowan.kiwi.live.multiline.module;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.listener.IMultiLineCallback;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineAdapter;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineListener;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.player.ILivePlayerListener;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.provider.StreamFieldProviderAdapter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.List;

public class MultiLineModule extends AbsXService implements IMultiLineModule {

    private static final String TAG = MultiLineConstant.TAG.MODULE;
    private MultiLineAdapter mMultiLineAdapter;
    private MultiLineListener mMultiLineListener;
    private int mFps;
    /**
     * Bridges player callbacks into line handling. Decoder changes and HEVC decode errors both
     * trigger a new line selection, so the chosen bitrate can follow the decoder now in use.
     */
    private ILivePlayerListener mLivePlayerListener = new ILivePlayerListener() {
        @Override
        public void onPlayBegin() {
            mMultiLineAdapter.onPlayBegin();
        }

        @Override
        public void onSwitchDecoder(boolean isSupportHevc, boolean isOpenH2645) {
            // A decoder switch can change whether HEVC bitrates apply, so the current line is
            // chosen again instead of kept.
            reSwitchLine();
        }

        @Override
        public void onFlvOverHttpStatus(int statusCode, int playDuration, int playPacketSize) {
            mMultiLineAdapter.onFlvHttpStatusNotify(statusCode, playDuration, playPacketSize);
        }

        @Override
        public void onHevcDecodeError() {
            // Same path as the public switchFromH265ToH264, including its log line.
            switchFromH265ToH264();
        }

        @Override
        public void onVideoMetaInfo(int width, int fps) {
            // Only the frame rate from the meta info is kept; the width is dropped.
            mFps = fps;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        KLog.info(TAG, "onStart");
        // The adapter must exist and be initialised before the listener's init, which is handed
        // that adapter.
        mMultiLineAdapter = new MultiLineAdapter();
        mMultiLineListener = new MultiLineListener();
        mMultiLineAdapter.init();
        mMultiLineListener.init(mMultiLineAdapter);
        // Registered only after the adapter exists, because every callback on this listener calls
        // into mMultiLineAdapter.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().addLivePlayerStateChangedListener(0L, mLivePlayerListener);
        initReportProvider();
    }

    private void initReportProvider() {
        // The providers hold no values of their own; each getter reads the adapter's live info
        // when the reporter asks, so reports follow line switches made after this point.
        ServiceCenter.getService(IMonitorCenter.class).setStreamFieldProvider(new StreamFieldProviderAdapter() {
            @Override
            public int getCdnBrand() {
                return mMultiLineAdapter.getLiveInfo().getCdnBrand();
            }
        });
        ServiceCenter.getService(IVideoQualityReport.class).setStreamFieldProvider(new StreamFieldProviderAdapter() {
            @Override
            public boolean isHardDecode() {
                return mMultiLineAdapter.getLiveInfo().isHardDecode();
            }

            @Override
            public boolean isSupportP2P() {
                return mMultiLineAdapter.getLiveInfo().isSupportP2P();
            }

            @Override
            public int getIPSourceType() {
                return mMultiLineAdapter.getLiveInfo().getIPSourceType();
            }

            @Override
            public String getRealUrl() {
                return mMultiLineAdapter.getLiveInfo().getRealUrl();
            }

            @Override
            public String getStreamName() {
                return mMultiLineAdapter.getLiveInfo().getStreamName();
            }

            @Override
            public int getCdnBrand() {
                return mMultiLineAdapter.getLiveInfo().getCdnBrand();
            }
        });
    }

    @Override
    public void onStop() {
        // Tears down in the same order as onStart set things up: adapter first, then listener.
        KLog.info(TAG, "onStop");
        mMultiLineAdapter.unInit();
        mMultiLineListener.unInit();
    }

    @Override
    public void setCallback(IMultiLineCallback multiLineCallback) {
        mMultiLineAdapter.setCallback(multiLineCallback);
    }

    @Override
    public void setLiveStreamConfig(LiveStreamConfig liveStreamConfig) {
        // Stored in the MultiLineConfig singleton rather than the adapter, so any code that reads
        // the singleton sees the new config.
        MultiLineConfig.getInstance().setLiveStreamConfig(liveStreamConfig);
    }

    @Override
    public void setMultiLiveInfo(MultiLiveInfo liveInfo, boolean isNeedDetectLag) {
        mMultiLineAdapter.setMultiLiveInfo(liveInfo, isNeedDetectLag);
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
    public String getCurrentBitrateTitle() {
        return mMultiLineAdapter.getCurrentBitrateTitle();
    }

    @Override
    public void leaveMedia() {
        mMultiLineAdapter.leaveMedia();
    }

    @Override
    public void switchLineTo(int lineIndex, int bitrate,boolean isUserClick) {
        // The click flag is inverted before it is passed on, so a user click sends false as the
        // adapter's third argument and a non-user switch sends true.
        mMultiLineAdapter.switchLineTo(lineIndex, bitrate, !isUserClick);
    }

    @Override
    public void reSwitchLine() {
        mMultiLineAdapter.reSwitchLine();
    }

    @Override
    public void switchFromH265ToH264() {
        KLog.info(TAG, "switchFromH265ToH264");
        // Always passes true to the adapter; this is also the path taken when the player reports
        // an HEVC decode error.
        mMultiLineAdapter.switchFromH265ToH264(true);
    }

    @Override
    public void cleanData() {
        // Clearing data means resetting the adapter; nothing held in MultiLineConfig is touched
        // here.
        mMultiLineAdapter.reset();
    }

    @Override
    public boolean hasValidLine() {
        return mMultiLineAdapter.hasValidLine();
    }

    @Override
    public List<ABSLine> getLines() {
        return mMultiLineAdapter.getLines();
    }

    @Override
    public void setInactivate(boolean isInactivate) {
        MultiLineConfig.getInstance().setInactivate(isInactivate);
    }

    @Override
    public void setInChannel(boolean isInChannel) {
        MultiLineConfig.getInstance().setInChannel(isInChannel);
    }

    @Override
    public void setPausePlay(boolean isPause) {
        mMultiLineAdapter.setPausePlay(isPause);
    }
}
