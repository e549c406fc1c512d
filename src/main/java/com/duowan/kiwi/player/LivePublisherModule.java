/*
 * Wraps one HYLivePublisher for pure-audio link-mic publishing and for camera video publishing,
 * running every operation on the Handler given to the constructor. Public calls post Runnables,
 * and SDK callbacks hop onto the same Handler through the handle* methods, so the publisher,
 * session fields and listener list are used from that Handler's thread. startPublishAudio first
 * tears down any previous session, creates and configures a new publisher, then logs in; the SDK's
 * audio-ready callback then starts audio and sends onReady to listeners. Stopping audio or video
 * releases the publisher and clears the session fields.
 */
package com.duowan.kiwi.player;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.sdk.api.HYCameraPreViewLayout;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePublishListenerAdapter;
import com.dallevex.sdk.api.HYLivePublisher;
import com.dallevex.sdk.api.HYLivePublisherConfig;
import com.dallevex.sdk.api.HYSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds at most one HYLivePublisher, shared by the audio and video paths; it is null between a
 * release and the next start.
 */
public class LivePublisherModule implements ILivePublisherModule {
    private static final String TAG = "LivePublisherModule";

    /**
     * Passed as the stream name in every listener callback; release sets it to null, and
     * handleRetryPublish restarts only when it is non-empty.
     */
    private String mMicStreamName; // 发布声音流信息
    /**
     * Reused by handleRetryPublish; release resets it to 0.
     */
    private long mSeqId; // 发布声音唯一标识号
    /**
     * Handed to the SDK login as it is; release resets it to null.
     */
    private String mExtParam; // 发布时扩展参数
    private HYLivePublisher mLivePublisher;
    /**
     * Added to and removed from only inside posted Runnables, on the same Handler thread where the
     * handle* methods iterate it.
     */
    private List<ILivePublishListener> mListener = new ArrayList<ILivePublishListener>();
    private Handler mHandler;
    /**
     * Remembered by login so a retry restarts with the same link-mic type; release does not clear
     * it.
     */
    private HYConstant.LINK_MIC_TYPE mLinkMicType;

    /**
     * Records the session parameters and logs the publisher in, doing nothing when no publisher
     * exists. When FP.empty reports streamName empty, the name comes from generalStreamName
     * instead.
     */
    private void login(HYConstant.LINK_MIC_TYPE linkMicType, long seqId, String streamName) {
        if (null != mLivePublisher) {
            this.mLinkMicType = linkMicType;
            this.mSeqId = seqId;
            if (FP.empty(streamName)) {
                mMicStreamName = generalStreamName(linkMicType);
            } else {
                mMicStreamName = streamName;
            }
            KLog.info(TAG, "login streamName=%s", mMicStreamName);
            mLivePublisher.login(mMicStreamName, seqId, mExtParam, null);
        }
    }

    /**
     * Called by handleStopPublishAudio before release, while the publisher still exists.
     */
    private void logOut() {
        if (null != mLivePublisher) {
            mLivePublisher.logOut();
        }
    }

    /**
     * Destroys the SDK publisher and resets the session fields; later posted operations see null
     * and return early, and the next start creates a new publisher. The listener list and
     * mLinkMicType are kept.
     */
    private void release() {
        if (null != mLivePublisher) {
            mLivePublisher.release();
            mLivePublisher = null;
        }

        mMicStreamName = null;
        mSeqId = 0;
        mExtParam = null;
    }

    /**
     * The Handler decides which thread runs every operation and forwarded callback; the publisher
     * is created lazily on the first start.
     */
    public LivePublisherModule(Handler handler) {
        mHandler = handler;
    }

    /**
     * Installs SDK callbacks on the current publisher and is called right after each create. Audio
     * readiness, audio status, capture volume and vp-list results 8 or 9 are forwarded to the
     * Handler; all other callbacks are only logged.
     */
    private void setPublishListener() {
        mLivePublisher.setPublishListener(new HYLivePublishListenerAdapter() {
            @Override
            public void onVideoPublishReady(int status) {
                KLog.info(TAG, "onVideoPublishReady status=%d", status);
            }

            @Override
            public void onAudioPublishReady(int status) {
                KLog.info(TAG, "onAudioPublishReady status=%d", status);
                handleAudioPublishReady(status);
            }

            @Override
            public void onVideoPublishStatus(int status) {
                KLog.info(TAG, "onVideoPublishStatus status=%d", status);
            }

            @Override
            public void onAudioPublishStatus(int status) {
                KLog.info(TAG, "onAudioPublishStatus status=%d", status);
                handleAudioPublishStatus(status);
            }

            @Override
            public void onAudioCaptureVolume(int volume) {
                handleAudioCaptureVolume(volume);
            }

            @Override
            public void onEncodedVideoData(int mediaType, long dts, long pts, int frameType, byte[] data) {
                KLog.debug(TAG, "onEncodedAudioData frameType=%d, pts=%d, dts=%d, encodeType=%d", mediaType, dts, pts, frameType);
            }

            @Override
            public void onEncodedAudioData(int encodeType, long timeMs, byte[] data) {
                KLog.debug(TAG, "onEncodedAudioData encodeType=%d, pts=%d", encodeType, timeMs);
            }

            @Override
            public void onEncoderException(String errMsg) {
                KLog.info(TAG, "onEncoderException volume=%s", errMsg);
            }

            @Override
            public void onSetVpListResult(int status) {
                super.onSetVpListResult(status);
                KLog.info(TAG, "onSetVpListResult status=%d", status);
                // these result codes ask for the audio publish to be restarted
                if (status == 8 || status == 9) {
                    handleRetryPublish();
                }
            }
        });
    }

    /**
     * Starts audio on the Handler thread once the SDK reports readiness, then gives listeners the
     * stream name. The isAudioPublishing guard keeps a repeated ready callback from starting audio
     * twice or notifying again; the null check covers a stop that ran before this Runnable.
     */
    private void handleAudioPublishReady(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                if (!mLivePublisher.isAudioPublishing()) {
                    mLivePublisher.startPublishAudio();
                    for (ILivePublishListener l : mListener) {
                        l.onReady(mMicStreamName);
                    }
                }
            }
        });
    }

    /**
     * Forwards the raw SDK status; mMicStreamName is read when the Runnable runs, so a stop that
     * ran in between yields a null name.
     */
    private void handleAudioPublishStatus(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ILivePublishListener l : mListener) {
                    l.onAudioPublishStatus(mMicStreamName, status);
                }
            }
        });
    }

    /**
     * Each capture-volume report becomes its own posted Runnable and is sent to every listener.
     */
    private void handleAudioCaptureVolume(final int volume) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ILivePublishListener l : mListener) {
                    l.onAudioCaptureVolume(mMicStreamName, volume);
                }
            }
        });
    }

    /**
     * Restarts audio with the stored type, seq id and name through the full stop-then-start path
     * of startPublishAudio. The values are passed as arguments, so they survive the release that
     * startPublishAudio performs before login; nothing happens after a release or when the name is
     * empty.
     */
    private void handleRetryPublish() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                if (!FP.empty(mMicStreamName)) {
                    startPublishAudio(mLinkMicType, mSeqId, mMicStreamName);
                }
            }
        });
    }

    /**
     * Runs synchronously. The SDK listener is detached before stopping so the old session sends no
     * more callbacks here; then it logs out and releases. With no publisher, only the field reset
     * in release takes effect.
     */
    private void handleStopPublishAudio() {
        KLog.info(TAG, "stopPublishAudio");
        if (null != mLivePublisher) {
            mLivePublisher.setPublishListener(null);
            mLivePublisher.stopPublishAudio();
        }
        logOut();
        release();
    }

    @Override
    public void retryPublish() {
        handleRetryPublish();
    }

    @Override
    public void setAecType(int aecType) {
        HYSDK.getInstance().setAecType(aecType);
    }

    @Override
    public void setMicVolume(int micVolume) {
        HYSDK.getInstance().adjustMicVolume(micVolume);
    }

    @Override
    public void startPublishAudio(final HYConstant.LINK_MIC_TYPE linkMicType, final long seqId, final String streamName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleStopPublishAudio();

                KLog.info(TAG, "startPublishAudio linkMicType=%s", linkMicType);
                // Always true here because handleStopPublishAudio has just released any publisher,
                // so each audio start gets a new instance and a new SDK listener.
                if (null == mLivePublisher) {
                    mLivePublisher = HYLivePublisher.create();
                    setPublishListener();
                }

                HYLivePublisherConfig config = new HYLivePublisherConfig();
                Map<Byte, Integer> extraMataDataMap = new HashMap<>();
                // The JIAO_YOU link-mic type tags metadata key 0x3D with its own product type and
                // uses record quality 7; every other type, null included, gets the other product
                // type and quality 8.
                if (linkMicType == HYConstant.LINK_MIC_TYPE.LINK_MIC_JIAOYOU) {
                    extraMataDataMap.put((byte) 0x3D, HYConstant.PRODUCT_TYPE.YU_YIN_JIAO_YOU.getValue());
                    config.setAudioRecordQualityLevel(7);
                } else {
                    extraMataDataMap.put((byte) 0x3D, HYConstant.PRODUCT_TYPE.HUYA.getValue());
                    config.setAudioRecordQualityLevel(8);
                }
                mLivePublisher.setExtraMetaData(extraMataDataMap);

                // Set before setConfig and login, so each session starts with software echo
                // cancellation whatever setAecType was called with earlier.
                setAecType(AEC_TYPE_SOFTWARE);
                config.setEnablePureAudioPublish(true);
                config.setType(HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH);
                mLivePublisher.setConfig(config);

                // login stores the session fields again after the stop above cleared them.
                login(linkMicType, seqId, streamName);
            }
        });
    }

    @Override
    public void stopPublishAudio() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleStopPublishAudio();
            }
        });
    }

    @Override
    public void startPublishVideo(final HYLivePublisherConfig config, final HYCameraPreViewLayout cameraPreViewLayout) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) {
                    mLivePublisher = HYLivePublisher.create();
                    setPublishListener();
                }

                mLivePublisher.setConfig(config);
                startCameraPreview(cameraPreViewLayout);
                mLivePublisher.startPublishVideo();
            }
        });
    }

    @Override
    public void stopPublishVideo() {
        // release destroys the publisher shared with the audio path and clears the audio stream
        // name and seq id as well.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopCameraPreview();
                if (null != mLivePublisher) {
                    mLivePublisher.stopPublishVideo();
                }
                release();
            }
        });
    }

    private void startCameraPreview(final HYCameraPreViewLayout cameraPreViewLayout) {
        if (null == mLivePublisher) return;
        mLivePublisher.startCameraPreview(cameraPreViewLayout);
    }

    private void stopCameraPreview() {
        if (null == mLivePublisher) return;
        mLivePublisher.stopCameraPreview();
    }

    @Override
    public void switchCamera() {
        // Like the screen-capture and BGM controls below, this is posted and quietly ignored if no
        // publisher exists when it runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                mLivePublisher.switchCamera();
            }
        });
    }

    @Override
    public void startCaptureScreen() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                mLivePublisher.startCaptureScreen();
            }
        });
    }

    @Override
    public void stopCaptureScreen() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                mLivePublisher.stopCaptureScreen();
            }
        });
    }

    @Override
    public void playBGM(final String path) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                mLivePublisher.playBGM(path);
            }
        });
    }

    @Override
    public boolean setBGMVolume(final float volume) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                mLivePublisher.setBGMVolume((int)volume);
            }
        });
        return false;
    }

    @Override
    public void stopBGM() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == mLivePublisher) return;
                mLivePublisher.stopBGM();
            }
        });
    }

    @Override
    public void addListener(final ILivePublishListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mListener.contains(listener)) {
                    mListener.add(listener);
                }
            }
        });
    }

    @Override
    public void removeListener(final ILivePublishListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.remove(listener);
            }
        });
    }

    /**
     * Returns an empty name for every link-mic type, so a session started without a stream name
     * stores an empty mMicStreamName, which handleRetryPublish then skips.
     */
    private String generalStreamName(HYConstant.LINK_MIC_TYPE linkMicType) {
        return "";
    }
}
