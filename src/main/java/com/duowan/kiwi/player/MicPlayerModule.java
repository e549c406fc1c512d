/*
 * Plays a set of link-mic audio streams through one HYLinkMic instance and reports stream arrival,
 * stop, volume, pause and resume to registered listeners. SDK player callbacks and most public
 * commands are posted to the supplied Handler. As a result, the stream name list, the
 * arrived-stream map, the status bitmask and the listener list are changed on that handler's
 * thread. startPlay compares the requested names with the current list through filterStreamName,
 * creates the link-mic on first use, applies the config and starts every stream. A broken stream
 * triggers retryPlay, which restarts only when some stream has not arrived. release drops the
 * link-mic so the next startPlay builds a new one.
 */
package com.duowan.kiwi.player;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.api.LiveOMXConfig;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLinkMic;
import com.dallevex.sdk.api.HYLinkMicListener;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.api.HYSDK;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicPlayerModule implements IMicPlayerModule {

    private static final String TAG = "MicPlayerModule";
    /**
     * Each status is a separate bit so several can be held at once in mPlayerStatus; isPlaying and
     * isPause test single bits.
     */
    private static final int STATUS_INIT = 0x1;
    private static final int STATUS_LOADING = 0x2;
    private static final int STATUS_PLAYING = 0x4;
    private static final int STATUS_STOP = 0x8;
    private static final int STATUS_PAUSE = 0x10;
    private List<IMicPlayerListener> mMicPlayerListeners;

    /**
     * Null until the first startPlay that changes the list, and null again after release; every
     * use checks for null first.
     */
    private HYLinkMic mLinkMic;
    /**
     * Bitmask of the STATUS_ flags. Starting from INIT (0x1), a stream arrival gives 0x1 | 0x4 =
     * 0x5, and a later pause gives (0x5 & ~0x4) | 0x10 = 0x11.
     */
    private int mPlayerStatus;
    /**
     * Names from the last startPlay call that counted as a change; it is passed whole to the
     * link-mic on start and retry.
     */
    private List<String> mMicStreamNameList;
    private Handler mHandler;
    /**
     * Holds the names whose AUDIO_STREAM_ARRIVE event has been seen; an empty map means no stream
     * is playing.
     */
    private final Map<String, Boolean> mStreamArrivedMap;
    /**
     * Attaches mListener to each player the link-mic creates, so events from every stream reach
     * this module.
     */
    private HYLinkMicListener mLinkMicListener = new HYLinkMicListener() {
        @Override
        public void onLivePlayerCreated(String streamName, HYLivePlayer livePlayer) {
            livePlayer.setPlayerListener(mListener);
        }
    };
    /**
     * Callbacks arrive from the SDK and are only forwarded to handlers that post to mHandler.
     */
    private HYLivePlayerListenerAdapter mListener = new HYLivePlayerListenerAdapter() {

        @Override
        public void onAudioRenderVolume(long anchorUid, int renderVolume) {
            super.onAudioRenderVolume(anchorUid, renderVolume);
            handleAudioRenderVolume(anchorUid, renderVolume);
        }

        @Override
        public void onPlayEvent(final HYLivePlayer livePlayer, HYConstant.LivePlayerPlayEventType status) {
            super.onPlayEvent(livePlayer, status);
            KLog.info(TAG, "onPlayEvent, status=%s, streamName=%s", status, livePlayer.getStreamName());
            switch (status) {
                case AUDIO_STREAM_ARRIVE:
                    handleAudioStreamArrive(livePlayer.getStreamName());
                    break;
                case AUDIO_STREAM_STOP:
                    handleAudioStreamStop(livePlayer.getStreamName());
                    break;
                case STREAM_BROKEN_NOTIFY:
                    handleAudioStreamBroken(livePlayer.getStreamName());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSetVpListResult(int status, String streamName) {
            super.onSetVpListResult(status, streamName);
            KLog.info(TAG, "onSetVpListResult status=%d, streamName=%s", status, streamName);
            // A set-VP-list result status of 5 or 6 is handled the same way as a broken stream.
            if (status == 5 || status == 6) {
                handleAudioStreamBroken(streamName);
            }
        }
    };
    /**
     * Use case chosen by startPlay; retryPlay reuses it so a restart keeps the same mode. It is 0
     * until startPlay sets it.
     */
    private int mUseCase;

    public MicPlayerModule(Handler handler) {
        mMicPlayerListeners = new ArrayList<IMicPlayerListener>();
        mPlayerStatus = STATUS_INIT;
        mMicStreamNameList = new ArrayList<String>();
        mStreamArrivedMap = new HashMap<>();
        mHandler = handler;
    }

    private void handleAudioRenderVolume(final long anchorUid, final int volume) {
        // Posting keeps iteration over mMicPlayerListeners on the handler thread, where add and
        // remove also run.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IMicPlayerListener listener : mMicPlayerListeners) {
                    listener.onMicVolumeChanged(anchorUid, volume);
                }
            }
        });
    }

    private void handleAudioStreamArrive(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Arrival clears the pause bit and sets the playing bit, leaving other bits
                // unchanged.
                mPlayerStatus = mPlayerStatus & ~STATUS_PAUSE;
                mPlayerStatus = mPlayerStatus | STATUS_PLAYING;
                MapEx.put(mStreamArrivedMap, streamName, true);
                for (IMicPlayerListener listener : mMicPlayerListeners) {
                    listener.onStreamArrived(streamName);
                }
            }
        });
    }

    private void handleAudioStreamBroken(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onAudioStreamStop(streamName);
                // Retries only while the network is available; otherwise the stream stays stopped
                // until retryStartPlay or a new startPlay.
                if (NetworkUtils.isNetworkAvailable()) {
                    retryPlay();
                }
            }
        });
    }

    private void handleAudioStreamStop(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onAudioStreamStop(streamName);
            }
        });
    }

    private void onAudioStreamStop(String streamName) {
        MapEx.remove(mStreamArrivedMap, streamName);
        // The status moves to STOP only when the last arrived stream leaves; with two arrived
        // streams, stopping one keeps the playing bit.
        if (mStreamArrivedMap.size() == 0) {
            mPlayerStatus = mPlayerStatus & ~STATUS_PLAYING;
            mPlayerStatus = mPlayerStatus | STATUS_STOP;
        }
        for (IMicPlayerListener listener : mMicPlayerListeners) {
            listener.onStreamStopped(streamName);
        }
    }

    private void retryPlay() {
        // Does nothing before the first start, with an empty list, or while paused.
        if (mLinkMic != null && !FP.empty(mMicStreamNameList) && (!isPause())) {
            KLog.info(TAG, "retryPlay");
            // A copy is needed because filterStreamName clears mMicStreamNameList and then refills
            // it from its argument; passing the list itself would leave it empty.
            boolean streamNameListChanged = filterStreamName(new ArrayList<String>(mMicStreamNameList));
            // With the same names, a change is reported only if some stream has not arrived. For
            // [a, b] with only a arrived, b is stopped and both are restarted.
            if (!streamNameListChanged) {
                KLog.info(TAG, "retryPlay streamNameListChanged=false");
                return;
            }
            // Assigns LOADING outright, dropping every other bit, including STOP.
            mPlayerStatus = STATUS_LOADING;
            String[] streamList = ListEx.toArray(mMicStreamNameList, new String[0], null);
            if (streamList != null) {
                mLinkMic.startPlay(streamList, mUseCase, mLinkMicListener, null);
            }
        }
    }

    /**
     * Returns true when the new list should be started, and in that case replaces
     * mMicStreamNameList with it.
     */
    private boolean filterStreamName(List<String> newStreamList) {
        boolean streamNameListChanged = false;
        // An empty or missing list stops every current stream and clears the list; returning false
        // keeps callers from starting anything.
        if (FP.empty(newStreamList)) {
            KLog.info(TAG, "filterStreamName streamNameList=null");
            for (String it : mMicStreamNameList) {
                stopPlayOneStream(it);
            }
            ListEx.clear(mMicStreamNameList);
            return false;
        } else {
            synchronized (mStreamArrivedMap) {
                // A different size, a new name, or a name that has not arrived yet all count as a
                // change, so resending the same list restarts pending streams.
                if (mMicStreamNameList.size() != newStreamList.size()) {
                    streamNameListChanged = true;
                } else {
                    for (String streamName : newStreamList) {
                        if (!ListEx.contains(mMicStreamNameList, streamName)
                                || !MapEx.containsKey(mStreamArrivedMap, streamName, false)) {
                            streamNameListChanged = true;
                            break;
                        }
                    }
                }
                if (streamNameListChanged) {
                    // stop old streams that are dropped or have not arrived yet
                    for (String oldStreamName : mMicStreamNameList) {
                        // Streams that have already arrived and stay in the new list keep playing;
                        // only dropped or pending ones are stopped.
                        if (!ListEx.contains(newStreamList, oldStreamName)
                                || !MapEx.containsKey(mStreamArrivedMap, oldStreamName, false)) {
                            stopStreamByStreamName(oldStreamName);
                        }
                    }
                    KLog.info(TAG, "pullMicStream oldStreamList=%s, newStreamList=%s, streamArrivedMap=%s", mMicStreamNameList, newStreamList, mStreamArrivedMap);
                    ListEx.clear(mMicStreamNameList);
                    ListEx.addAll(mMicStreamNameList, newStreamList);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes the name from the arrived map but not from mMicStreamNameList, and does nothing when
     * there is no link-mic.
     */
    private void stopStreamByStreamName(String streamName) {
        if (mLinkMic != null) {
            KLog.info(TAG, "stopPlayOneStream streamName=%s", streamName);
            mLinkMic.stopPlayOneStream(streamName);
            MapEx.remove(mStreamArrivedMap, streamName);
        }
    }

    @Override
    public void addListener(final IMicPlayerListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mMicPlayerListeners.contains(listener)) {
                    if (isPlaying()) {
                        listener.onStreamArrived(null);
                    }
                    mMicPlayerListeners.add(listener);
                }
            }
        });
    }

    @Override
    public void removeListener(final IMicPlayerListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMicPlayerListeners.remove(listener);
            }
        });
    }

    @Override
    public void setVirtualSpeakerVolume(int volume) {
        HYSDK.getInstance().adjustRenderVolume(volume);
    }

    @Override
    public boolean isPlaying() {
        return (mPlayerStatus & STATUS_PLAYING) != 0;
    }

    @Override
    public boolean isPause() {
        return (mPlayerStatus & STATUS_PAUSE) != 0;
    }

    @Override
    public void startPlay(final List<String> streamNameList, final int liveUseCase) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean streamNameListChanged = filterStreamName(streamNameList);
                if (!streamNameListChanged) {
                    KLog.info(TAG, "startPlay streamNameListChanged=false");
                    return;
                }
                if (mLinkMic == null) {
                    final HYPlayerInitParam linkMicPlayerInitParam = new HYPlayerInitParam();
                    // The HEVC hardware decoder follows the general hardware-decoder switch.
                    linkMicPlayerInitParam.enableHardwareDecoder = LiveOMXConfig.getConfig().isSwitchOn();
                    linkMicPlayerInitParam.enableHevcHardwareDecoder = linkMicPlayerInitParam.enableHardwareDecoder;
                    linkMicPlayerInitParam.enableAudioMode = true;
                    mLinkMic = HYLinkMic.create(linkMicPlayerInitParam);
                }
                final HYLivePlayerConfig cfg = new HYLivePlayerConfig();
                cfg.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
                cfg.setLoginModel(1);
                cfg.setAudioMinBuffer(4000);
                cfg.setVideoMinBuffer(4000);
                // Numeric global config keys are sent to ILivePlayerComponent before the link-mic
                // config is set and playback starts.
                Map<Integer, Integer> globalConfigMap = new HashMap<Integer, Integer>();
                globalConfigMap.put(406, 1);
                globalConfigMap.put(337, 0);
                // pick the link-mic use case and product type for the live use case
                switch (liveUseCase) {
                    case 1:
                        mUseCase = 1;
                        globalConfigMap.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
                        break;
                    case 2:
                        mUseCase = 1;
                        globalConfigMap.put(404, HYConstant.PRODUCT_TYPE.GANGUP.getValue());
                        globalConfigMap.put(300, 2);
                        break;
                    case 0:
                        mUseCase = 1;
                        globalConfigMap.put(404, HYConstant.PRODUCT_TYPE.YU_YIN_JIAO_YOU.getValue());
                        break;
                    case 3:
                        mUseCase = 0;
                        globalConfigMap.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
                    // Any other value leaves mUseCase as set by an earlier call and adds no
                    // product type entry.
                    default:
                        break;
                }
                ServiceCenter.getService(ILivePlayerComponent.class).setGlobalConfig(globalConfigMap);
                mLinkMic.setConfig(cfg);

                // By this point mMicStreamNameList already holds the new names copied in by
                // filterStreamName.
                String[] streamList = ListEx.toArray(mMicStreamNameList, new String[0], null);
                if (streamList != null) {
                    mLinkMic.startPlay(streamList, mUseCase, mLinkMicListener, "");
                }
            }
        });
    }

    @Override
    public void retryStartPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                retryPlay();
            }
        });
    }

    @Override
    public void pausePlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isPause()) {
                    KLog.info(TAG, "pausePlay");
                    mPlayerStatus = mPlayerStatus & ~STATUS_PLAYING;
                    mPlayerStatus = mPlayerStatus | STATUS_PAUSE;
                    if (mLinkMic != null) {
                        MapEx.clear(mStreamArrivedMap);
                        mLinkMic.stopPlay();
                        for (IMicPlayerListener listener : mMicPlayerListeners) {
                            listener.onPause();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resumePlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isPause()) {
                    KLog.info(TAG, "resumePlay");
                    mPlayerStatus = STATUS_LOADING;
                    for (IMicPlayerListener listener : mMicPlayerListeners) {
                        listener.onResume();
                    }
                }
            }
        });

    }

    @Override
    public void stopPlay() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLinkMic != null) {
                    KLog.info(TAG, "stopPlay");
                    mPlayerStatus = mPlayerStatus & ~STATUS_PLAYING;
                    mPlayerStatus = mPlayerStatus | STATUS_STOP;
                    ListEx.clear(mMicStreamNameList);
                    MapEx.clear(mStreamArrivedMap);
                    mLinkMic.stopPlay();
                }
            }
        });
    }

    @Override
    public void stopPlayOneStream(final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopStreamByStreamName(streamName);
            }
        });
    }

    @Override
    public void release() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Release also runs while paused, and resets the state.
                // mLinkMic is set to null, so a later startPlay creates a new instance.
                if (mLinkMic != null) {
                    KLog.info(TAG, "release");
                    // Status goes back to INIT, which also clears PAUSE and STOP, so the next
                    // startPlay begins from a fresh state.
                    mPlayerStatus = STATUS_INIT;
                    ListEx.clear(mMicStreamNameList);
                    MapEx.clear(mStreamArrivedMap);
                    mLinkMic.release();
                    mLinkMic = null;
                }
            }
        });
    }
}
