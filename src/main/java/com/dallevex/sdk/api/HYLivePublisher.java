/*
 * Drives one live-stream publisher over the HYMedia singleton: callers set a
 * HYLivePublisherConfig, log in with a stream name, start audio and video, push raw or encoded
 * media, then log out or release. Most actions become a YCMediaRequest given to
 * HYMedia.requestMethod. HYMedia events arrive as Messages on a private HandlerThread, where
 * handle() filters most of them by mStreamId, forwards them to the listener, and posts view work
 * to the main looper. Flags, mStreamId and mConfig are shared by the caller's thread and that
 * handler thread. setConfig must come before login, and login before publishing, because login
 * generates the stream id.
 */
package com.dallevex.sdk.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.AudioFilePlayer;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.streamManage.streamManagementClient;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.YCVideoPreview;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HYLivePublisher {

    public static final String TAG = "HYSDK/HYLivePublisher";

    /**
     * Created and started in init() and quit only in release(). handle() runs on its looper, so
     * HYMedia events for this publisher are processed one at a time, in arrival order, on this
     * single thread.
     */
    public HandlerThread mHandleThread;
    /**
     * Registered with HYMedia in init() and removed in release(). HYMedia hands this handler
     * events for every stream, not only this one, which is why most cases in handle() compare
     * against mStreamId.
     */
    public Handler mMsgHandler;
    /**
     * handle() uses this to move work on mCameraPreViewLayout off the handler thread and onto the
     * UI thread, because Android views may only be changed there.
     */
    public Handler mMsgMainHandler = new Handler(Looper.getMainLooper());
    public int mCameraType = 1; // 0:后置,1：前置
    /**
     * Set by startCameraPreview. The CAMERA_PREVIEW_CREATED and CAMERA_PREVIEW_STOP cases add
     * views to it or clear it, and release treats a non-null value as the sign that a camera
     * status listener was installed.
     */
    public HYCameraPreViewLayout mCameraPreViewLayout = null;

    /**
     * Set in login and cleared first in logOut. The onSetVpListResult case and the link-error
     * branch of onVideoLinkInfoNotity act only while it is true.
     */
    public boolean mIsLogin = false;
    /**
     * Tick count from HYMedia.getTickCount() taken at login. Link errors for stream id 0 reach the
     * listener only once at least 15 * 1000 ticks have passed since then.
     */
    public long mLoginStamp = 0;
    /**
     * Written by both the audio and the video link notifications, so the latest Connected or
     * Disconnected event of either kind decides the value that isConnected() returns.
     */
    public boolean mIsLinkConnect = false;
    /**
     * Guards every video push, forceKeyFrame, updateBitrate, getRunningData and
     * getReceivedVideoCount. startPublishVideo sets it only for a video source it recognises.
     */
    public boolean mIsVideoPublishing = false;
    public boolean mIsAudioPublishing = false;
    public boolean mIsPreviewing = false;
    /**
     * True only while audio is published from the microphone. The onAudioCaptureVolume case
     * forwards levels to the listener only in that state.
     */
    public boolean mIsMicOpened = false;
    public boolean mIsBGMPlaying = false;
    public boolean mIsScreenCaputure = false;

    /**
     * Copied from mConfig in login and again in startPublishVideo. login uses it to pick between
     * the UDP and the URL-based start request.
     */
    public HYConstant.PUBLISH_PROTOCOL mPublishType = HYConstant.PUBLISH_PROTOCOL.UNKNOWN_PUBLISH;

    public AudioFilePlayer mAudioFilePlayer = null;
    public HYLivePublishListenerAdapter mPublishListener = null;

    public int mAppId = 0;
    public long mSid = 0;
    public long mStreamId = 0;
    public HYLivePublisherConfig mConfig = null;
    /**
     * Filled in init() with this object's hash code in hex and appended to log lines, so several
     * publishers in one process can be told apart.
     */
    public String mDescription = "";
    public String mStreamName = "";
    public long mSeqId = 0;
    public String mExtParam = "";
    public String mAppSysName = "";
    /**
     * This field and publishConfigParam must both be set, through setStreamManagementClient and
     * setGetPushConfParam, before an RTMP reconnection event is passed to the listener.
     */
    public streamManagementClient mStreamManagementClient = null;
    public HYPublishConfigParam publishConfigParam = null;

    //调整码率和帧率的参数.
    public int mActualBandWidth = 0;
    public boolean mSetBwFlag = true;
    /**
     * Outputs of adjustEncCfgByBitRate. After the first adjustment in a session, they also serve
     * as the previous bitrate and frame rate fed into the next adjustment.
     */
    public int mDstVideoBitrate = 0;
    public int mDstVideoFrameRate = 0;
    /**
     * Frame rate and bitrate read from mConfig on the first adjustment after a start.
     * findBestConfig compares targets against the bitrate to choose max or min FPS when the table
     * gives no match.
     */
    public int mInitVideoFps = 0;
    public int mInitVideoCodeRate = 0;
    /**
     * Index of the mFpsBitrate row in use. It is chosen on the first adjustment as the row whose
     * first pair equals the initial FPS and bitrate, so an initial 30 fps at 1500 selects row 5.
     * An initial config that heads no row leaves the previous value, which is 0 at first.
     */
    public int mModelNum = 0;
    /**
     * findBestConfig increments it whenever the chosen FPS differs from the previous one. It is
     * sent with every auto-statistics request and reset by stopPublishVideo.
     */
    public int mautoFpsSwitchCnt = 0; //帧率自动切换的次数
    /**
     * True until the first adjustEncCfgByBitRate call after a video start. stopPublishVideo sets
     * it back so the next session rereads the initial config.
     */
    public boolean mInitCfgFlag = true;
    public int mDstVideoWidth = 0;
    public int mDstVideoHeight = 0;
    public int mResolution[][] = { {480, 864} };
    /**
     * Adaptation table: each row lists {fps, bitrate} pairs with bitrate falling in steps of 100,
     * and every row starts at 30 fps. Row i starts at bitrate 2000 - 100 * i, giving 18 rows that
     * end with the single pair {30, 300}. findBestConfig searches only row mModelNum and maps a
     * rounded target bitrate to the fps paired with it.
     */
    public int mFpsBitrate[][][] = { 	{{30, 2000},{28, 1900},{27, 1800},{25, 1700},{23, 1600},{21, 1500},{20, 1400},{18, 1300},{17, 1200},{15, 1100}},
            {{30, 1900},{28, 1800},{26, 1700},{25, 1600},{23, 1500},{21, 1400},{19, 1300},{18, 1200},{16, 1100}},
            {{30, 1800},{28, 1700},{26, 1600},{25, 1500},{23, 1400},{21, 1300},{19, 1200},{17, 1100},{15, 1000}},
            {{30, 1700},{28, 1600},{26, 1500},{24, 1400},{22, 1300},{20, 1200},{18, 1100},{16, 1000}},
            {{30, 1600},{28, 1500},{26, 1400},{24, 1300},{22, 1200},{20, 1100},{18, 1000},{16, 900}},
            {{30, 1500},{28, 1400},{25, 1300},{23, 1200},{21, 1100},{19, 1000},{17, 900}},
            {{30, 1400},{28, 1300},{25, 1200},{23, 1100},{21, 1000},{18, 900},{16, 800}},
            {{30, 1300},{28, 1200},{25, 1100},{22, 1000},{20, 900},{17, 800}},
            {{30, 1200},{27, 1100},{25, 1000},{22, 900},{19, 800},{16, 700}},
            {{30, 1100},{27, 1000},{24, 900},{21, 800},{18, 700}},
            {{30, 1000},{27, 900},{23, 800},{20, 700},{16, 600}},
            {{30, 900},{26, 800},{22, 700},{19, 600}},
            {{30, 800},{26, 700},{21, 600},{17, 500}},
            {{30, 700},{25, 600},{20, 500},{15, 400}},
            {{30, 600},{24, 500},{18, 400}},
            {{30, 500},{23, 400},{16, 300}},
            {{30, 400},{21, 300}},
            {{30, 300}} 	};


    /**
     * Message codes for camera events. The camera status listener installed by startCameraPreview
     * sends them to mMsgHandler, and handle() reads them in the same switch as the YCMessage
     * types.
     */
    public static class CameraOperation
    {
        public static final int CAMERA_PREVIEW_CREATED = 1;
        public static final int CAMERA_PREVIEW_STOP = 2;
        public static final int CAMERA_PREVIEW_SUCCESS = 3;
        public static final int CAMERA_OPEN_FAILED = 4;
    }

    /**
     * Same as calling the constructor. Each instance starts its own handler thread and registers
     * with HYMedia, so every instance needs its own release().
     */
    public static HYLivePublisher create() {
        return new HYLivePublisher();
    }

    public HYLivePublisher() {
        init();
    }

    /**
     * The thread must be started before getLooper() is called, and the handler is built before
     * addMsgHandler so HYMedia receives a ready handler. mAppId is read once here, so every
     * request this object builds uses the app id current at construction.
     */
    private void init() {
        mHandleThread = new KHThread("[HY]LivePublisher");
        mHandleThread.start();
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HYLivePublisher.this.handle(msg);
            }
        };
        mAppId = HYMedia.getInstance().getAppId();
        mDescription = " livePublisher@" + Integer.toHexString(hashCode());
        HYMedia.getInstance().addMsgHandler(mMsgHandler);
        YCLog.info(TAG, "create live player: " + mDescription);
    }

    // 在当前档位表中按目标码率查找合适的帧率
    private void findBestConfig(int dstBitrate, int lastFps, int lastBitrate) {
        // Both the previous bitrate and the target are rounded down to a multiple of 100 so they
        // can equal table entries; for example, 1650 becomes 1600 and 2049 becomes 2000.
        int srcVbRoundByHundred = lastBitrate / 100 * 100;
        int bwRoundByHundred = dstBitrate / 100 * 100;
        // The outer loop inspects only row mModelNum. That row matches when it holds the previous
        // {fps, rounded bitrate} pair or the rounded target bitrate. Without a match, model ends
        // equal to mFpsBitrate.length.
        int model = 0;
        boolean found = false;
        for (; model < mFpsBitrate.length; model++) {
            if (model == mModelNum) {
                for (int j = 0; j < mFpsBitrate[model].length; j++) {
                    if ((lastFps == mFpsBitrate[model][j][0] && srcVbRoundByHundred == mFpsBitrate[model][j][1])
                            || bwRoundByHundred == mFpsBitrate[model][j][1]) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        // The requested bitrate itself, not the rounded one, becomes the new target; only the
        // frame rate is taken from the table.
        mDstVideoBitrate = dstBitrate;
        // No match, so the config limits are used instead. With an initial bitrate of 2000, a
        // target of 2500 that matches nothing gets getMaxVideoFPS, while an unmatched target below
        // 2000 gets getMinVideoFPS.
        if (model == mFpsBitrate.length) {
            if (dstBitrate >= mInitVideoCodeRate) {
                mDstVideoFrameRate = mConfig.getMaxVideoFPS();
            } else {
                mDstVideoFrameRate = mConfig.getMinVideoFPS();
            }
            YCLog.info(TAG, "FindBestConfig fail, set Default config mDstVideoBitrate:" + mDstVideoBitrate
                    + " mDstVideoFrameRate:" + mDstVideoFrameRate);
            if (lastFps != mDstVideoFrameRate) {
                mautoFpsSwitchCnt++;
            }
            return;
        }
        // Bitrates fall along a row, so the first pair is the highest and the last is the lowest.
        // The loop clamps targets outside that range to the FPS at either end; otherwise it picks
        // the FPS paired with the equal bitrate.
        int maxAdjustBitrate = mFpsBitrate[model][0][1];
        int minAdjustBitrate = mFpsBitrate[model][mFpsBitrate[model].length - 1][1];
        // Worked case on row 0 with previous pair {30, 2000}: a target of 1650 rounds to 1600,
        // which is paired with 23, so FPS becomes 23 and the switch count rises. The next target,
        // 1250, with previous {23, 1650}, rounds the previous bitrate to 1600, matches {23, 1600},
        // and 1200 gives 17.
        for (int j = 0; j < mFpsBitrate[model].length; j++) {
            if (bwRoundByHundred > maxAdjustBitrate) {
                mDstVideoFrameRate = mFpsBitrate[model][0][0];
            } else if (bwRoundByHundred <= minAdjustBitrate) {
                mDstVideoFrameRate = mFpsBitrate[model][mFpsBitrate[model].length - 1][0];
            } else if (bwRoundByHundred == mFpsBitrate[model][j][1]) {
                mDstVideoFrameRate = mFpsBitrate[model][j][0];
            }
        }
        // Counted only when the FPS actually changes, so repeated notices that land on the same
        // level leave mautoFpsSwitchCnt unchanged.
        if (lastFps != mDstVideoFrameRate) {
            mautoFpsSwitchCnt++;
        }
        YCLog.info(TAG, "findBestConfig lastFps: " + lastFps + " lastVideoBitrate: " + lastBitrate + " dstBitrate: " + dstBitrate
                + " mDstVideoBitrate: " + mDstVideoBitrate + " mDstVideoFrameRate: " + mDstVideoFrameRate
                + " maxAdjustBitrateByCurMap: " + maxAdjustBitrate + " minAdjustBitrateByCurMap: " + minAdjustBitrate
                + " srcVbRoundByHundred: " + srcVbRoundByHundred + " bwRoundByHundred: " + bwRoundByHundred);
    }

    /**
     * Only notifies the listener through onRtmpNeedReconnection; the actual reconnecting is up to
     * the listener. The call is skipped, with a log, until both the stream management client and
     * the push config parameters have been supplied.
     */
    private synchronized void handleRtmpReconnection() {
        if (mStreamManagementClient != null && publishConfigParam != null) {
            YCLog.info(TAG, "handleRtmpReconnection");
            if (mPublishListener != null) {
                mPublishListener.onRtmpNeedReconnection();
            }
            return;
        }
        YCLog.info(TAG, "handleRtmpReconnection mStreamManagementClient or publishConfigParam is null, streamId: " + mStreamId);
    }

    /**
     * handle() calls this for each dynamic-bitrate notice when auto clarity is on and the source
     * is not pre-encoded. The first call after a start reads FPS and bitrate from mConfig and
     * picks mModelNum; later calls continue from the previous targets.
     */
    public void adjustEncCfgByBitRate(int dstBitrate) {
        int maxVideoFps = mConfig.getMaxVideoFPS();
        int minVideoFps = mConfig.getMinVideoFPS();
        mDstVideoWidth = mConfig.getVideoWidth();
        mDstVideoHeight = mConfig.getVideoHight();
        int lastFps;
        int lastBitrate;
        if (mInitCfgFlag) {
            lastFps = mConfig.getVideoFPS();
            mInitVideoFps = lastFps;
            lastBitrate = mConfig.getCurCodeRate();
            mInitVideoCodeRate = lastBitrate;
            // Every row head uses 30 fps with a distinct bitrate, so at most one row matches. An
            // initial FPS other than 30 matches none and leaves mModelNum unchanged.
            for (int i = 0; i < mFpsBitrate.length; i++) {
                if (mInitVideoFps == mFpsBitrate[i][0][0] && mInitVideoCodeRate == mFpsBitrate[i][0][1]) {
                    mModelNum = i;
                }
            }
            mInitCfgFlag = false;
            YCLog.info(TAG, "Initcfg fps: " + lastFps + " VideoBitrate: " + lastBitrate + " mModelNum:" + mModelNum);
        } else {
            lastFps = mDstVideoFrameRate;
            lastBitrate = mDstVideoBitrate;
        }
        // The table lookup runs only while the previous values lie within 15 to 30 fps and 300 to
        // 2000. A config of 30 fps at 1500 passes; one at 60 fps skips the table, so FPS stays 60
        // and only the bitrate follows the target.
        if (lastFps <= 30 && lastFps >= 15 && lastBitrate <= 2000 && lastBitrate >= 300) {
            YCLog.info(TAG, "adjustEncCfgByBitRate lastFps: " + lastFps + " lastVideoBitrate: " + lastBitrate + " dstBitrate: "
                    + dstBitrate + " mDstVideoWidth: " + mDstVideoWidth + " mDstVideoHeight: " + mDstVideoHeight);
            findBestConfig(dstBitrate, lastFps, lastBitrate);
            return;
        }
        mDstVideoFrameRate = lastFps;
        mDstVideoBitrate = dstBitrate;
        YCLog.info(TAG, "No adjustEncCfgByBitRate lastFps: " + lastFps + " lastVideoBitrate: " + lastBitrate + " srcMaxFps: "
                + maxVideoFps + " srcMinFps: " + minVideoFps);
    }

    /**
     * Same call as setMicVolume without the log line. The request carries no stream id.
     */
    public void adjustMicVolume(int nVolume) {
        HYMedia.getInstance().SetVirtualMicVolume(nVolume);
    }

    /**
     * Returns the request's version immediately. The outcome arrives later as onCloudStreamTaskRes
     * carrying that version, so callers can pair the two. logOut calls this with the stream name
     * and a null second argument.
     */
    public int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq) {
        YCMediaRequest.YCCloudStreamTaskModify cloudStreamTaskModify = new YCMediaRequest.YCCloudStreamTaskModify(cloudStreamTaskModifyReq);
        HYMedia.getInstance().requestMethod(cloudStreamTaskModify);
        return cloudStreamTaskModifyReq.getVersion();
    }

    /**
     * Sends the whole config at app level as integer key/value pairs, with booleans as 1 or 0.
     * Keys 12 and 13 both carry the max bitrate, keys 1213 and 1214 both carry the
     * encoded-callback flag, and key 122 is 1 for hardware or HEVC encoding. It also resets
     * mCameraType from isFrontCamera, overriding any switchCamera choice.
     */
    public void commitConfig() {
        Map<Integer, Integer> setmap = new HashMap<Integer, Integer>();
        setmap.put(102, mConfig.getVideoWidth());
        setmap.put(103, mConfig.getVideoHight());
        setmap.put(105, mConfig.getCurCodeRate());
        setmap.put(104, mConfig.getVideoFPS());
        setmap.put(122, mConfig.isEncodeHard() || mConfig.isEncodeHevc() ? 1 : 0);
        setmap.put(127, mConfig.isEncodeHevc() ? 1 : 0);
        setmap.put(107, mConfig.isFrontCamera() ? 1 : 0);//属性配置
        setmap.put(121, mConfig.getPresetType());//模板id
        setmap.put(11, mConfig.getMinCodeRate());//码率
        setmap.put(14, mConfig.getCurCodeRate());//码率
        setmap.put(12, mConfig.getMaxCodeRate());//码率
        setmap.put(13, mConfig.getMaxCodeRate());//码率
        setmap.put(101, mConfig.getVideoRecordQualityLevel());
        setmap.put(201, mConfig.getAudioRecordQualityLevel());
        setmap.put(300, mConfig.getAudioMode());
        setmap.put(336, mConfig.getType() != HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH ? 1 : 0);
        setmap.put(1215, mConfig.getReportNodeType());//上报节点类型
        setmap.put(1216, mConfig.getmContronNetAppId());//控网系统appId
        setmap.put(1217, mConfig.getmNodeType());//节点类型
        setmap.put(15, mConfig.isUploadControl() ? 1 : 0);
        setmap.put(50, mConfig.getAudioCodeRate());
        setmap.put(60, mConfig.useMultiLink() ? 1 : 0);
        setmap.put(61, mConfig.isFrameSeqContinuity() ? 1 : 0);
        setmap.put(62, mConfig.isUseWeakNet() ? 1 : 0);
        setmap.put(1213, mConfig.isEncodedCallback() ? 1 : 0);
        setmap.put(1214, mConfig.isEncodedCallback() ? 1 : 0);
        setmap.put(499, !mConfig.isForwardCDN() ? 1 : 0);//0参与cdn分发
        setmap.put(4000, mConfig.getVideoSource().getValue());
        mCameraType = mConfig.isFrontCamera() ? 1 : 0;

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, setmap));
    }

    /**
     * Sends the same key set as commitConfig, but for the current stream through
     * YCSetPublisherConfigs. It returns early until login has generated a stream id, so
     * setConfig's call before login only logs; login calls it again right after generateStreamId.
     */
    public void commitStreamConfig() {
        if(0 == mStreamId) {
            YCLog.info(TAG, "commitStreamConfig streamId == 0 ");
            return;
        }

        Map<Integer, Integer> setmap = new HashMap<Integer, Integer>();
        setmap.put(102, mConfig.getVideoWidth());
        setmap.put(103, mConfig.getVideoHight());
        setmap.put(105, mConfig.getCurCodeRate());
        setmap.put(104, mConfig.getVideoFPS());
        setmap.put(122, mConfig.isEncodeHard() || mConfig.isEncodeHevc() ? 1 : 0);
        setmap.put(127, mConfig.isEncodeHevc() ? 1 : 0);
        setmap.put(107, mConfig.isFrontCamera() ? 1 : 0);//属性配置
        setmap.put(121, mConfig.getPresetType());//模板id
        setmap.put(11, mConfig.getMinCodeRate());//码率
        setmap.put(14, mConfig.getCurCodeRate());//码率
        setmap.put(12, mConfig.getMaxCodeRate());//码率
        setmap.put(13, mConfig.getMaxCodeRate());
        setmap.put(101, mConfig.getVideoRecordQualityLevel());
        setmap.put(201, mConfig.getAudioRecordQualityLevel());
        setmap.put(300, mConfig.getAudioMode());
        setmap.put(15, mConfig.isUploadControl() ? 1 : 0);
        setmap.put(50, mConfig.getAudioCodeRate());
        setmap.put(60, mConfig.useMultiLink() ? 1 : 0);
        setmap.put(61, mConfig.isFrameSeqContinuity() ? 1 : 0);
        setmap.put(62, mConfig.isUseWeakNet() ? 1 : 0);
        setmap.put(1213, mConfig.isEncodedCallback() ? 1 : 0);
        setmap.put(1214, mConfig.isEncodedCallback() ? 1 : 0);
        setmap.put(499, !mConfig.isForwardCDN() ? 1 : 0);
        setmap.put(336, mConfig.getType() != HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH ? 1 : 0);
        setmap.put(4000, mConfig.getVideoSource().getValue());
        setmap.put(1215, mConfig.getReportNodeType());//上报节点类型
        setmap.put(1216, mConfig.getmContronNetAppId());//控网系统appId
        setmap.put(1217, mConfig.getmNodeType());//节点类型

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, setmap));
    }

    /**
     * Ignored unless video is publishing; the request targets the current stream.
     */
    public void forceKeyFrame() {
        if(isVideoPublishing()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCForceKeyFrame(mStreamId));
        }
    }

    public HYLivePublisherConfig getConfig() {
        return mConfig;
    }

    /**
     * Returns 0 when no background-music player exists; otherwise it returns what
     * GetTotalPlayLengthMS reports.
     */
    public long getMusicDuration() {
        YCLog.info(TAG, "getMusicDuration, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
        long dur = 0;
        if (mAudioFilePlayer != null) {
            dur = mAudioFilePlayer.GetTotalPlayLengthMS();
        }
        return dur;
    }

    /**
     * Returns 0 without querying HYMedia while audio is not publishing.
     */
    public int getReceivedAudioCount() {
        if(mIsAudioPublishing) {
            return HYMedia.getInstance().getReceivedAudioCount(mStreamId);
        }
        return 0;
    }

    /**
     * Returns 0 without querying HYMedia while video is not publishing.
     */
    public int getReceivedVideoCount() {
        if(isVideoPublishing()) {
            return HYMedia.getInstance().getReceivedVideoCount(mStreamId);
        }
        return 0;
    }

    /**
     * The key goes to HYMedia without a stream id. While video is not publishing, 0 is returned
     * instead.
     */
    public int getRunningData(int key)
    {
        int data = 0;
        if(isVideoPublishing()) {
            data = HYMedia.getInstance().getRunningData(key);
        }
        return data;
    }

    public long getStreamId() {
        return mStreamId;
    }

    /**
     * Runs on the handler thread for HYMedia messages of any stream. Most cases act only when the
     * event's stream id equals mStreamId. The audio link, video link, publish status and publish
     * ready cases also require that id to be non-zero, while upload-test, capture-volume and
     * cloud-task results are not filtered. Copying mPublishListener to a local variable means the
     * reference that was null-checked is the one that gets called.
     */
    public void handle(Message msg) {
        switch (msg.what) {
            case CameraOperation.CAMERA_PREVIEW_CREATED:
            {
                // The preview arrives from the camera listener as msg.obj and is attached on the
                // main thread. If no layout is set by the time the runnable runs, the preview is
                // not attached.
                final YCVideoPreview preview = (YCVideoPreview) msg.obj;
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraPreViewLayout != null) {
                            View pre = (View) preview;
                            pre.setVisibility(View.VISIBLE);
                            mCameraPreViewLayout.addView(pre);
                            YCLog.info(TAG, "CAMERA_PREVIEW_CREATED streamId: "+mStreamId + " streamName: "+mStreamName);
                        }
                    }
                });
                break;
            }
            case CameraOperation.CAMERA_PREVIEW_STOP:
            {
                // Preview views are removed on the main thread when the camera reports that
                // preview stopped.
                mMsgMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraPreViewLayout != null) {
                            mCameraPreViewLayout.removeAllViews();
                        }
                    }
                });
                break;
            }
            case CameraOperation.CAMERA_OPEN_FAILED:
            {
                // A failed camera open only clears the flag, which lets startCameraPreview try
                // again; the listener is not told.
                mIsPreviewing = false;
                break;
            }
            case YCMessage.MsgType.onAudioLinkInfoNotity:
            {
                YCMessage.AudioLinkInfo info = (YCMessage.AudioLinkInfo) msg.obj;
                // Audio link changes for this stream update the same connected flag as video link
                // changes.
                if (mStreamId == info.streamId && info.streamId != 0) {
                    if (info.state == YCMessage.AudioLinkInfo.Connected) {
                        mIsLinkConnect = true;
                    } else if (info.state == YCMessage.AudioLinkInfo.Disconnected) {
                        mIsLinkConnect = false;
                    }
                }
                break;
            }
            case YCMessage.MsgType.onVideoLinkInfoNotity: {
                YCMessage.VideoLinkInfo info = (YCMessage.VideoLinkInfo) msg.obj;
                // Connected and Disconnected states for this stream set mIsLinkConnect. Only
                // Connected is forwarded to the listener, along with the address and port. Other
                // states are ignored.
                if (mStreamId == info.streamID && info.streamID != 0) {
                    if (info.state == YCMessage.VideoLinkInfo.Connected) {
                        mIsLinkConnect = true;
                        HYLivePublishListenerAdapter listener = mPublishListener;
                        if (null != listener) {
                            listener.onVideoLinkInfoNotify(info.ip, info.port);
                            YCLog.info(TAG, "onVideoLinkInfoNotity, state: " + info.state + ", ip:" + info.ip + ", port:" + (int) info.port);
                        }
                    } else if (info.state == YCMessage.VideoLinkInfo.Disconnected) {
                        mIsLinkConnect = false;
                    }
                } else if (info.streamID == 0 && info.state == 0x10) {
                    if (mIsLogin && HYMedia.getTickCount() >= mLoginStamp + 15 * 1000) {
                        HYLivePublishListenerAdapter listener = mPublishListener;
                        if (null != listener) {
                            listener.onVideoLinkError();
                            YCLog.info(TAG, "onVideoLinkInfoNotity, LinkError " + info.state);
                        }
                    }
                }
                break;
            }
            case YCMessage.MsgType.onVideoPublishStatus: {
                YCMessage.VideoPublishStatus state = (YCMessage.VideoPublishStatus) msg.obj;
                if (mStreamId == state.streamId && state.streamId != 0) {
                    YCLog.info(TAG, "onVideoPublishStatus status: " + state.status + mDescription);
                    // Type 0 goes to the video callback and type 1 to the audio callback; events
                    // of any other type are only logged.
                    if (state.type == 0) {
                        HYLivePublishListenerAdapter listener = mPublishListener;
                        if (null != listener) {
                            listener.onVideoPublishStatus(state.status);
                        }
                    }else if(state.type == 1) {
                        HYLivePublishListenerAdapter listener = mPublishListener;
                        if (null != listener) {
                            listener.onAudioPublishStatus(state.status);
                        }
                    }
                }

                break;
            }
            case YCMessage.MsgType.onPublishReady:
            {
                YCMessage.PublishReady state = (YCMessage.PublishReady)msg.obj;
                if(mStreamId == state.streamId && state.streamId != 0) {
                    YCLog.info(TAG, "onAudioPublishReady type: " + state.type + " status: " + state.status + " streamId: " + state.streamId + " streamName: " + state.streamName);
                    // The type picks the callback in the same way as publish status: 0 for video,
                    // 1 for audio.
                    if(state.type == 0) {
                        HYLivePublishListenerAdapter listener = mPublishListener;
                        if(null != listener) {
                            listener.onVideoPublishReady(state.status);
                        }
                    }else if(state.type == 1) {
                        HYLivePublishListenerAdapter listener = mPublishListener;
                        if(null != listener) {
                            listener.onAudioPublishReady(state.status);
                        }
                    }
                }
                break;
            }
            case YCMessage.MsgType.onEncodedAudioData:
            {
                YCMessage.EncodedAudioData data = (YCMessage.EncodedAudioData)msg.obj;
                // Encoded audio frames for this stream are handed to the listener unchanged, with
                // their codec type and pts.
                if(mStreamId == data.streamId) {
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        listener.onEncodedAudioData(data.encodeType, data.pts, data.data);
                    }
                }
                break;
            }
            case YCMessage.MsgType.onDynamicBitrateNotify:
            {
                YCMessage.DynamicBitrate data = (YCMessage.DynamicBitrate)msg.obj;
                if(mStreamId == data.streamId) {
                    // For any source other than pre-encoded video, the SDK runs the encoder. With
                    // auto clarity on, it recomputes FPS through adjustEncCfgByBitRate and reports
                    // the bitrate and the new FPS together.
                    if(mConfig.getVideoSource() != HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
                        YCLog.info(TAG, "onDynamicBitrateNotify streamId:" + mStreamId + ",mAppId:" + mAppId + ", bitrate:" + data.bitrate);
                        if (mConfig.getAutoClarity()) {
                            adjustEncCfgByBitRate(data.bitrate);
                            HYLivePublishListenerAdapter listener = mPublishListener;
                            if (null != listener) {
                                listener.onClarityConfigChange(data.bitrate, mDstVideoFrameRate);
                            }
                        }
                        // The bitrate is applied whether or not auto clarity is on. The statistics
                        // request carries the clarity flag as 1 or 0, the FPS switch count and the
                        // current target FPS, which keeps its earlier value when auto clarity is
                        // off.
                        HYMedia.getInstance().setBitrate(mStreamId, data.bitrate);
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCGetAutoStaticsData(mAppId, mStreamId, mConfig.getAutoClarity() ? 1 : 0, mautoFpsSwitchCnt, mDstVideoFrameRate));
                    }else {
                        if(mPublishListener != null) {
                            YCLog.info(TAG, "onDynamicBitrateNotify streamId:" + mStreamId + ", bitrate:" + data.bitrate);
                            mPublishListener.onVideoBitrateChange(data.bitrate);
                        }
                    }
                }
                break;
            }
            case YCMessage.MsgType.onAudioCaptureVolume:
            {
                YCMessage.AudioCaptureVolumeInfo data = (YCMessage.AudioCaptureVolumeInfo)msg.obj;
                // Capture volume is not filtered by stream. It is forwarded only while mic
                // publishing has set mIsMicOpened.
                if(mIsMicOpened) {
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if(null != listener) {
                        listener.onAudioCaptureVolume(data.volume);
                    }
                }
                break;
            }
            case YCMessage.MsgType.onEncodedVideoData:
            {
                YCMessage.EncodedVideoData data = (YCMessage.EncodedVideoData)msg.obj;
                // Encoded video frames for this stream are passed to the listener with frame type,
                // pts, dts and codec type.
                if(mStreamId == data.streamId) {
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        listener.onEncodedVideoData(data.frameType, data.pts, data.dts, data.encodeType, data.data);
                    }
                }
                break;
            }
            case YCMessage.MsgType.onEncoderException:
            {
                YCMessage.EncoderException data = (YCMessage.EncoderException)msg.obj;
                if(mStreamId == data.streamId){
                    YCLog.info(TAG,"onEncoderException streamId:" + mStreamId+", description:"+data.description);
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        listener.onEncoderException(data.description);
                    }
                }
                break;
            }
            case YCMessage.MsgType.onVideoRequireAnIFrame:
            {
                YCMessage.VideoRequireAnIFrame data =  (YCMessage.VideoRequireAnIFrame)msg.obj;
                // Forwarded without data, and only for this stream.
                if(mStreamId == data.streamId){
                    YCLog.info(TAG,"onVideoRequireAnIFrame"+data.streamId);
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        listener.onVideoRequireAnIFrame();
                    }
                }
                break;
            }
            case YCMessage.MsgType.onVideoEncoderError:
            {
                YCMessage.EncodedVideoError data = (YCMessage.EncodedVideoError)msg.obj;
                if(mStreamId == data.streamId){
                    YCLog.info(TAG,"onVideoEncoderError streamId:" + mStreamId);
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        listener.onEncodeVideoError();
                    }
                }
                break;
            }
            case YCMessage.MsgType.onUploadTestReport:
            {
                YCMessage.UploadTestReport data = (YCMessage.UploadTestReport)msg.obj;
                YCLog.info(TAG,"onUploadTestReport result: " + data.result);
                HYLivePublishListenerAdapter listener = mPublishListener;
                if (null != listener) {
                    listener.onUploadTestReport(data.result);
                }
                break;
            }
            case YCMessage.MsgType.onSetVpListResult:
            {
                YCMessage.SetVpListResult data = (YCMessage.SetVpListResult)msg.obj;
                // Acted on only while logged in and for the current stream. On status 7, only the
                // isForwardCDN setting is resent for the stream; every status, 7 included, then
                // goes to the listener.
                if(mIsLogin && data.streamId == mStreamId) {
                    if(data.status == 7) {
                        Map<Integer, Integer> setmap = new HashMap<Integer, Integer>();
                        setmap.put(499, !mConfig.isForwardCDN() ? 1 : 0);//0参与cdn分发
                        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, setmap));

                    }

                    YCLog.info(TAG, "onSetVpListResult type: " + data.type + " status: " + data.status + " streamName: " + data.streamName + " streamId: " + mStreamId + " isForwardCdn: "+mConfig.isForwardCDN() + " "+mDescription);
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        listener.onSetVpListResult(data.status);
                    }
                }
                break;
            }
            case YCMessage.MsgType.onAppUplinkFlowNotify:
            {
                YCMessage.AppUplinkFlowInfo data = (YCMessage.AppUplinkFlowInfo)msg.obj;
                // Upload flow for this stream is logged with its uid and type, but only the flow
                // value reaches the listener.
                if(mStreamId == data.streamId){
                    YCLog.info(TAG,"onAppUplinkFlowNotify streamId:" + data.streamId
                                    + " speakerUid:"+data.uid
                                    + " flow:"+data.flow
                                    + " type:"+data.type);
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        listener.onUploadFlow(data.flow);
                    }
                }
                break;
            }
            case YCMessage.MsgType.onCloudStreamTaskRes:
            {
                YCMessage.CloudStreamTaskRes data = (YCMessage.CloudStreamTaskRes)msg.obj;
                YCLog.info(TAG,"onCloudStreamTaskRes streanName:" + data.streamName + ", version:" + data.version
                                + ", resCode:" + data.resCode + ", resJson size" + data.resJson.size());
                HYLivePublishListenerAdapter listener = mPublishListener;
                if (null != listener) {
                    listener.onCloudStreamTaskRes(data.streamName, data.version, data.resCode, data.resJson);
                }
                break;
            }
            case YCMessage.MsgType.onRtmpPublishStatus:
            {
                YCMessage.RtmpPublishStatus state = (YCMessage.RtmpPublishStatus)msg.obj;
                if(mStreamId == state.streamId) {
                    YCLog.info(TAG, "onRtmpPublishStatus type: " + state.type + " status: " + state.status + " streamId: " + state.streamId + " streamName: " + state.streamName);
                    HYLivePublishListenerAdapter listener = mPublishListener;
                    if (null != listener) {
                        // The numeric status is used as an index into PublishStatus.values(), so
                        // it must fall within that enum's range, or the lookup throws
                        // ArrayIndexOutOfBoundsException.
                        listener.onRtmpPublishStatus(IHYLivePublishListener.PublishStatus.values()[state.status]);
                    }
                }
                break;
            }
            case YCMessage.MsgType.onRtmpReconnection: {
                YCMessage.RtmpReconnection data = (YCMessage.RtmpReconnection)msg.obj;
                if(mStreamId == data.streamId) {
                    handleRtmpReconnection();
                }
                break;
            }
            default:
                break;
        }
    }

    public boolean isAudioPublishing() {
        return mIsAudioPublishing;
    }

    public boolean isConnected() {
        return mIsLinkConnect;
    }

    public boolean isPreviewing() {
        return mIsPreviewing;
    }

    public boolean isVideoPublishing() {
        return mIsVideoPublishing;
    }

    /**
     * Clears mIsLogin first so login-gated events stop, then stops audio and video while mStreamId
     * still names the stream their stop requests target. Zeroing mStreamId last makes
     * commitStreamConfig a no-op until the next login. A second call finds everything cleared and
     * sends no requests.
     */
    public void logOut() {
        YCLog.info(TAG, "logOut, appId: " + mAppId + " streamId:"+ mStreamId + mDescription);
        mIsLogin = false;
        stopPublishAudio();
        stopPublishVideo();

        if (mStreamId != 0) {
            cloudStreamTaskModify(new HYConstant.CloudStreamTaskModifyReq(mStreamName, null));
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveAnchorRole(mAppId, mStreamId, mStreamName));
        }
        mStreamId = 0;
    }

    /**
     * Logging in while already logged in first logs out the old stream. Null strings become empty
     * so the getBytes() calls below can run. mConfig must already be set, because
     * commitStreamConfig and the start request read it.
     */
    public void login(String streamName, long seqId, String extParam, String appSysName) {
        if (mIsLogin) {
            logOut();
        }

        if (streamName == null) {
            streamName = "";
        }

        if (extParam == null) {
            extParam = "";
        }

        if (appSysName == null) {
            appSysName = "";
        }

        mIsLogin = true;
        // Marks the start of the grace period that the onVideoLinkInfoNotity error branch checks.
        mLoginStamp = HYMedia.getTickCount();

        mStreamName = streamName ;
        mSeqId = seqId;
        mExtParam = extParam;
        // The id must exist before commitStreamConfig, which returns early on 0. From here on, it
        // keys every request and event filter for this stream.
        mStreamId = HYMedia.getInstance().generateStreamId(mStreamName, 0);
        commitStreamConfig();
        mAppSysName = appSysName;
        mPublishType = mConfig.getType();

        YCLog.info(TAG, "login, appId: " + mAppId + " streamName: " + streamName + " streamId:"+mStreamId
                + " seqId: " + seqId + mDescription
                + " appSysName: " + appSysName + " pushType:" + (mConfig.getType() == HYConstant.PUBLISH_PROTOCOL.RTMP_PUBLISH ? "RTMP_PUBLISH" : "UDP_PUBLISH"));

        boolean highQuality;
        // Only audio quality level 8 marks the start request as high quality; startUploadTest
        // makes the same choice.
        if(mConfig.getAudioRecordQualityLevel() == 8) {
            highQuality = true;
        }else {
            highQuality = false;
        }
        // UDP publishing sends an empty URL and key. Any other protocol splits mConfig.getUrl() at
        // its last slash: for a/b/c the URL becomes a/b/, keeping the slash, and the key becomes
        // c. A URL with no slash is sent whole with an empty key.
        if(mPublishType == HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(), mConfig.getStartPublishIs265(), highQuality, mSeqId, mStreamName.getBytes(), mExtParam.getBytes(), mConfig.getClientType(), mStreamId, mAppSysName.getBytes(), "".getBytes(), "".getBytes()));
        }else {
            YCLog.info(TAG, "RTMP_PUBLISH not need startRetryVpTimer");
            String url = mConfig.getUrl();
            String key = "";
            int pos = url.lastIndexOf('/');
            if(pos >= 0){
                key = url.substring(pos+1);
                url = url.substring(0, pos+1);
            }

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartPublish(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(), mConfig.getStartPublishIs265(), highQuality, mSeqId, mStreamName.getBytes(), mExtParam.getBytes(), mConfig.getClientType(), mStreamId, mAppSysName.getBytes(), url.getBytes(), key.getBytes()));
        }
    }

    public void pauseBGM() {
        YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
        // Has no effect until playBGM has created a player.
        if(mAudioFilePlayer != null) {
            mAudioFilePlayer.Pause();
        }
    }

    /**
     * Stops and destroys any current player first. On an Open failure, false is returned with the
     * new player and mIsBGMPlaying still set, so a later stopBGM, or release, still destroys it.
     */
    public boolean playBGM(String audioFileUrl) {
        YCLog.info(TAG, "playBGM, appId: " + mAppId + "url: " + audioFileUrl);
        if(mAudioFilePlayer != null) {
            stopBGM();
        }
        mIsBGMPlaying = true;

        mAudioFilePlayer = new AudioFilePlayer();
        if(mAudioFilePlayer == null) {
            YCLog.info(TAG, "failed to create AudioFilePlayer: " + mAppId + "url: " + audioFileUrl);
            return false;
        }
        if(!mAudioFilePlayer.Open(audioFileUrl)) {
            YCLog.info(TAG, "AudioFilePlayer failed to open url: " + mAppId + "url: " + audioFileUrl);
            return false;
        }

        mAudioFilePlayer.Play();

        return true;
    }

    /**
     * Accepted only while audio is publishing; otherwise returns false. The frame goes out with
     * its length, pts and the codec value of encodeType for the current stream.
     */
    public boolean pushEncodedAudioData(byte[] buffer, int nLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts) {
        if (mIsAudioPublishing)
        {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedAudioData(mStreamId, buffer, nLen, encodeType.getValue(), pts));
            return true;
        }
        return false;
    }

    /**
     * Returns false when video is not publishing. The HEVC flag is read from mConfig at push time,
     * so the config must describe the encoder that produced the frame.
     */
    public boolean pushEncodedVideoData(byte[] buffer, int nLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType) {
        if (isVideoPublishing()) {
            int hevc = mConfig.isEncodeHevc() ? 1 : 0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(mStreamId, buffer, nLen, pts, dts, frameType.getValue(),hevc, null));
            return true;
        }
        return false;
    }

    /**
     * Same as the overload above, but this one attaches extraData to the request where the other
     * passes null.
     */
    public boolean pushEncodedVideoData(byte[] buffer, int nLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType, Map<Integer, Integer> extraData) {
        if (isVideoPublishing()) {
            int hevc = mConfig.isEncodeHevc() ? 1 : 0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(mStreamId, buffer, nLen, pts, dts, frameType.getValue(),hevc, extraData));
            return true;
        }
        return false;
    }

    /**
     * Requires both audio publishing and a PCM audio source. The long timestamp is narrowed to
     * int, which keeps only its low 32 bits.
     */
    public boolean pushRawAudioData(byte[] buffer, long timestamp) {
        if (mIsAudioPublishing && mConfig.getAudioSource() == HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM)
        {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, buffer, buffer.length, 1, (int)timestamp, 0,10));
            return true;
        }
        return false;
    }

    // 数据前加8字节头：采样率、声道数、位深和数据长度
    public boolean pushRawAudioData20ms(byte[] buffer, long timestamp) {
        // The header is big-endian: bytes 0 to 3 hold the sample rate, byte 4 the channel count,
        // and bytes 6 and 7 the low 16 bits of the payload length. For 48000, 2 channels and 1920
        // bytes the header is 00 00 BB 80 02 10 07 80. Unlike pushRawAudioData, this method does
        // not check that the source is PCM.
        if (mIsAudioPublishing) {
            int audioFrameLen = buffer.length + 8;
            byte[] audioData = new byte[audioFrameLen];

            audioData[0] = (byte) ((mConfig.getAudioSample() >> 24) & 0xFF);
            audioData[1] = (byte) ((mConfig.getAudioSample() >> 16) & 0xFF);
            audioData[2] = (byte) ((mConfig.getAudioSample() >> 8) & 0xFF);
            audioData[3] = (byte) ((mConfig.getAudioSample()) & 0xFF);
            audioData[4] = (byte) mConfig.getAudioChannels();
            audioData[5] = (byte) 0x10;//0x10是bits_per_channel, 表示16bit
            audioData[6] = (byte) ((buffer.length >> 8) & 0xFF);
            audioData[7] = (byte) (buffer.length & 0xFF);

            System.arraycopy(buffer, 0, audioData, 8, buffer.length);

            // The whole frame, header included, is sent with length buffer.length + 8.
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(mStreamId, audioData, audioFrameLen, 1, (int) timestamp, 0, 20));
            return true;
        }
        return false;
    }

    /**
     * Needs software encoding. It returns false, with an error log naming the encode type, both
     * when video is not publishing and when encoding is not software.
     */
    public boolean pushRawVideoData(byte[] imageData, long timestamp, HYConstant.VIDEO_COLOR_FORMAT colorFormat) {
        if(isVideoPublishing() && mConfig.isEncodeSoft()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRawVideoData(mStreamId, imageData, (int)timestamp, colorFormat.getValue(), null));
            return true;
        }
        YCLog.error(TAG,"pushRawVideoData not support encodeType:" + mConfig.getEncodeType());
        return false;
    }

    /**
     * Same checks as pushRawVideoData; the extra bytes are attached to the request.
     */
    public boolean pushRawVideoDataEx(byte[] imageData, long timestamp, HYConstant.VIDEO_COLOR_FORMAT colorFormat, byte[] pushRawVideoExtraData) {
        if(isVideoPublishing() && mConfig.isEncodeSoft()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRawVideoData(mStreamId, imageData, (int)timestamp, colorFormat.getValue(), pushRawVideoExtraData));
            return true;
        }
        YCLog.error(TAG,"pushRawVideoDataEx not support encodeType:" + mConfig.getEncodeType());
        return false;
    }

    ///< app 收到texture数据时调用.
    public boolean pushTextureToSoftEncode(int textureId, int width, int height, int degree, long pts, float[] matrix, byte[] extraData) {
        // Returns true whenever video is publishing with software encoding, even if HYDrawUtil
        // fails to init or yields no data and nothing is pushed. The RGBA readback uses the
        // config's width and height, and stopPublishVideo releases its state. The pts is divided
        // by 1000 twice, so 5,000,000,000 becomes 5,000.
        if(isVideoPublishing() && mConfig.isEncodeSoft()) {

            if(HYDrawUtil.getInstance().init(mConfig.isTextureExt())) {
                byte[] byteRgba = HYDrawUtil.getInstance().drainData(textureId, mConfig.getVideoWidth(), mConfig.getVideoHight(), width, height, degree, matrix);
                if(byteRgba != null) {
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushRGBAVideoData(mStreamId, byteRgba, (pts / 1000) / 1000, HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_RGBA.getValue(), mConfig.getVideoWidth(), mConfig.getVideoHight(), extraData));
                }
            }
        }else {
            YCLog.error(TAG, "pushTextureToSoftEncode not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
        return true;
    }

    /**
     * Convenience form of pushVideoTextureEx with no extra data.
     */
    public boolean pushVideoTexture(int textureId, int width, int height, int degree, long pts, float[] matrix) {
             return pushVideoTextureEx(textureId, width, height, degree, pts, matrix, null);
    }

    ///< app 收到texture数据时调用.
    public boolean pushVideoTextureEx(int textureId, int width, int height, int degree, long pts, float[] matrix, byte[] pushVideoTextureExtraData) {
        // Requires hardware encoding, the counterpart of pushTextureToSoftEncode. The texture id,
        // size, rotation, pts and matrix are passed to HYMedia unchanged.
        if(isVideoPublishing() && mConfig.isEncodeHard()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCPushVideoTexture(mStreamId, textureId, width, height, degree, pts, matrix, pushVideoTextureExtraData));
        }else {
            YCLog.error(TAG,"pushVideoTexture not support encodeType:" + mConfig.getEncodeType());
            return false;
        }
        return true;
    }

    /**
     * Removes the message handler first so no further events reach handle(), then logs out, which
     * already stops audio and video. The flag-guarded stops after that cover screen capture,
     * preview, background music and anything still marked running. Quitting the handler thread
     * last ends this object's use.
     */
    public void release() {
        YCLog.info(TAG, "release live publisher streamName: "+mStreamName+" " + mDescription);
        HYMedia.getInstance().removeMsgHandler(mMsgHandler);
        logOut();
        // A preview layout is set only by startCameraPreview, which also installs the camera
        // status listener, so the listener is cleared only in that case.
        if(mCameraPreViewLayout != null) {
            HYMedia.getInstance().setCameraStatusListener(null);
        }
        if(mIsScreenCaputure) {
            stopCaptureScreen();
        }
        if(mIsVideoPublishing) {
            stopPublishVideo();
        }
        if(mIsPreviewing ) {
            stopCameraPreview();
        }
        if(mIsAudioPublishing) {
            stopPublishAudio();
        }
        if(mIsBGMPlaying) {
            stopBGM();
        }

        mIsLinkConnect = false;
        mStreamName = "";
        mHandleThread.quit();
    }

    public void resumeBGM() {
        YCLog.info(TAG, "pauseBGM, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
        // Has no effect until playBGM has created a player.
        if(mAudioFilePlayer != null) {
            mAudioFilePlayer.Resume();
        }
    }

    /**
     * Changes only the background-music player's volume, not the mic, and has no effect before
     * playBGM.
     */
    public void setBGMVolume(int nVolume) {
        YCLog.info(TAG, "setMicVolume, appId: " + mAppId + " volume: " + nVolume + mDescription + " AudioFilePlayer: " + mAudioFilePlayer);
        if(mAudioFilePlayer != null) {
            mAudioFilePlayer.SetPlayerVolume(nVolume);
        }
    }

    /**
     * Keeps a reference to the caller's config object, so later calls read it live and
     * updateBitrate writes into it. The config is pushed to HYMedia at app level and, if logged
     * in, for the current stream.
     */
    public void setConfig(HYLivePublisherConfig config) {
        mConfig = config;
        commitConfig();
        commitStreamConfig();
    }

    /**
     * Sent without a stream id, unlike most requests here.
     */
    public void setExtraMetaData(Map<Byte, Integer> extraData) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetExtraMetaData(extraData));
    }

    /**
     * Only stores the parameters; handleRtmpReconnection checks that they are present before
     * telling the listener.
     */
    public void setGetPushConfParam(final int appId, final String clientIp, final String streamName, final long seqId, String extParam, int uBizState, int libVer, int nProtocol, int reserve, final String appSysName) {
        publishConfigParam = new HYPublishConfigParam(appId, clientIp, streamName, seqId, extParam, uBizState, libVer, nProtocol, reserve, appSysName);
    }

    public void setMicVolume(int nVolume) {
        YCLog.info(TAG, "setMicVolume, appId: " + mAppId + " volume: " + nVolume + mDescription);
        HYMedia.getInstance().SetVirtualMicVolume(nVolume);
    }

    /**
     * Can be replaced or cleared at any time; handle() reads it once per event.
     */
    public void setPublishListener(HYLivePublishListenerAdapter listener) {
        mPublishListener = listener;
    }

    /**
     * Uses mStreamId as it stands, so a call before login sends stream id 0.
     */
    public void setRtmpFlowControlPolicy(HYConstant.RtmpFlowControlPolicy flowControlPolicy) {
        YCLog.info(TAG, "setRtmpFlowControlPolicy ");
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRtmpFlowControlPolicy(mStreamId, flowControlPolicy.getValue()));
    }

    public void setSid(long sid) {
        mSid = sid;
    }

    public void setStreamManagementClient(streamManagementClient client) {
        this.mStreamManagementClient = client;
    }

    /**
     * Returns early if a preview is already running. Camera callbacks are turned into Messages on
     * mMsgHandler, so view work goes through handle() and then the main looper. The camera opened
     * is mCameraType, which commitConfig or switchCamera sets.
     */
    public void startCameraPreview(HYCameraPreViewLayout layout) {
        YCLog.info(TAG, "startCameraPreview appId: " + mAppId + " streamId: " + mStreamId + " streamName: " + mStreamName + " isPreviewing:"+mIsPreviewing + mDescription);
        if(mIsPreviewing) {
            return;
        }
        mIsPreviewing = true;
        mCameraPreViewLayout = layout;
        HYMedia.getInstance().setCameraStatusListener(new HYCameraStatusListener() {
            @Override
            public void onOpenCameraFailed(FailReason failReason, String detail) {
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_OPEN_FAILED));
            }

            @Override
            public void onPreviewCreated(YCVideoPreview previewer) {
                YCLog.info(TAG, "CameraStatus: onPreviewCreated");
                // setZOrderOnTop(true) places a SurfaceView preview's surface above its window, so
                // other views do not hide it.
                if (previewer instanceof SurfaceView) {
                    ((SurfaceView) previewer).setZOrderOnTop(true);
                }
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_CREATED, previewer));
            }

            @Override
            public void onPreviewStopped() {
                YCLog.info(TAG, "CameraStatus: onPreviewStopped");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_STOP));
            }

            @Override
            public void onPreviewStartFailed() {
                YCLog.info(TAG, "CameraStatus: onPreviewStartFailed");
            }

            @Override
            public void onPreviewStartSuccess() {
                YCLog.info(TAG, "CameraStatus: onPreviewStartSuccess");
                mMsgHandler.sendMessage(mMsgHandler.obtainMessage(CameraOperation.CAMERA_PREVIEW_SUCCESS));
            }

            @Override
            public void onVideoRecordStarted() {
            }

            @Override
            public void onVideoRecordStopped() {
            }
        });
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCamera(mCameraType));//1 是：前置摄像头， 0 是后置摄像头
    }

    /**
     * Only sets the flag that release checks; no capture request is sent.
     */
    public void startCaptureScreen() {
        mIsScreenCaputure = true;
    }

    /**
     * Sends the start request that matches mConfig's audio source and sets mIsAudioPublishing. An
     * unsupported source is only logged and leaves the flags as they were. There is no check of
     * mIsAudioPublishing first, so a second call sends a second start request.
     */
    public void startPublishAudio() {
        YCLog.info(TAG, "startPublishAudio isPublishing:" + mIsAudioPublishing + " appId: " + mAppId + " streamId:" + mStreamId + " audio source: " + mConfig.getAudioSource() + " audioChannel:" + mConfig.getAudioChannels() + " audioSample:" + mConfig.getAudioSample() + mDescription);
        if(mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartMicPublish(mStreamId));
            mIsMicOpened = true;
            mIsAudioPublishing = true;
        }else if(mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM)
                 || mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED)) {
            // PCM and pre-encoded audio share one request, built from the channel count, sample
            // rate and quality level.
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedAudioLive(mStreamId, mConfig.getAudioChannels(), mConfig.getAudioSample(), mConfig.getAudioRecordQualityLevel()));
            mIsMicOpened = false;
            mIsAudioPublishing = true;
        }else {
            YCLog.info(TAG, "startPublishAudio Error! does not support source type, appId: " + mAppId + " streamId:"+mStreamId+" audio source: " + mConfig.getAudioSource() + mDescription);
        }
    }

    /**
     * The protocol is refreshed from mConfig even when video is already publishing. Camera, YUV
     * and encoded sources each have their own start request; any other source sends nothing and
     * leaves mIsVideoPublishing false, so later pushes return false.
     */
    public void startPublishVideo() {
        mPublishType = mConfig.getType();
        YCLog.info(TAG, "startPublishVideo protocol: " + mPublishType + " isVideoPublishing:" + mIsVideoPublishing + " source:" + mConfig.getVideoSource()
                + mDescription);
        if(mIsVideoPublishing) {
            return ;
        }
        if(mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartCameraPublish(mStreamId));
            mIsVideoPublishing = true;
        }else if(mConfig.getVideoSource() ==HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartRawVideoPublish(mStreamId, mConfig.getVideoWidth(), mConfig.getVideoHight(), mConfig.getVideoFPS(), mConfig.getCurCodeRate(),mConfig.isEncodeHard(), mConfig.isEncodeHevc(), mConfig.isTextureExt()));
            mIsVideoPublishing = true;
        } else if(mConfig.getVideoSource() ==HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED){
            int hevc = mConfig.isEncodeHevc() ? 1 : 0;
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartEncodedVideoLive(mStreamId, mAppId, hevc, mConfig.getVideoWidth(), mConfig.getVideoHight(), mConfig.getVideoFPS(), mConfig.getCurCodeRate()));
            mIsVideoPublishing = true;
        }
    }

    /**
     * Runs a network test on a separate stream id generated from the name uploadTest, leaving
     * mStreamId untouched. The result comes back as onUploadTestReport, which handle() does not
     * filter by stream. The two rate keys are fixed at 150 and 100, and the sequence id at 10000.
     */
    public void startUploadTest(int netWorkResInterval, int bandWidthValue, int netWorkTestDuration, String vpCfgUrl) {

        Map<Integer, Integer> setMap = new HashMap<Integer, Integer>();
        setMap.clear();
        setMap.put(HYConstant.NetWorkTestConfig.BandWidthValue.value, bandWidthValue);
        setMap.put(HYConstant.NetWorkTestConfig.NetWorkResInterval.value, netWorkResInterval);
        setMap.put(HYConstant.NetWorkTestConfig.NetWorkTestDuration.value, netWorkTestDuration);
        setMap.put(HYConstant.NetWorkTestConfig.BandWidthMid_Rata.value, 150);
        setMap.put(HYConstant.NetWorkTestConfig.BandWidthHigh_Rate.value, 100);

        boolean highQuality;
        if(mConfig.getAudioRecordQualityLevel() == 8) {
            highQuality = true;
        }else {
            highQuality = false;
        }
        long streamId = HYMedia.getInstance().generateStreamId("uploadTest", 0);
        YCMediaRequest.YCStartUploadTest uploadTest = new YCMediaRequest.YCStartUploadTest(mSid, mConfig.getCurCodeRate(), mConfig.isEnablePureAudioPublish(), mConfig.getStartPublishIs265(), highQuality, 10000, "uploadTest".getBytes(), "".getBytes(), mConfig.getClientType(), streamId, vpCfgUrl.getBytes(), setMap);
        HYMedia.getInstance().requestMethod(uploadTest);
    }

    /**
     * Stops and destroys the player before dropping it, and clears mIsBGMPlaying even when no
     * player existed.
     */
    public void stopBGM() {
        YCLog.info(TAG, "stopBGM, appId: " + mAppId + " AudioFilePlayer: " + mAudioFilePlayer);
        if(mAudioFilePlayer != null) {
            mAudioFilePlayer.Stop();
            mAudioFilePlayer.Destroy();
            mAudioFilePlayer = null;
        }
        mIsBGMPlaying = false;
    }

    /**
     * Sends the stop request and clears the flag even when no preview is running. Preview views
     * are removed later, when the camera listener reports onPreviewStopped.
     */
    public void stopCameraPreview() {
        YCLog.info(TAG, "stopCameraPreview appId: " + mAppId + " streamId: " + mStreamId + " streamName: " + mStreamName+ " isPreviewing:"+mIsPreviewing + mDescription);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCamera());
        mIsPreviewing = false;
    }

    public void stopCaptureScreen() {
        mIsScreenCaputure = false;
    }

    /**
     * Clears the flag before sending, and picks the stop request from the current audio source, so
     * that source must not change between start and stop.
     */
    public void stopPublishAudio() {
        YCLog.info(TAG, "stopPublishAudio isPublishing:" + mIsAudioPublishing + " appId: " + mAppId + " streamId:" + mStreamId + mDescription);
        if (!mIsAudioPublishing) {
            return;
        }
        mIsAudioPublishing = false;
        if (mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopMicPublish(mStreamId));
            mIsMicOpened = false;
        }else if(mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM)
                 || mConfig.getAudioSource().equals(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED)) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedAudioLive(mStreamId));
        }else {
            YCLog.info(TAG, "stopPublishAudio Error! does not support source type, appId: " + mAppId +"audio source: " + mConfig.getAudioSource() + mDescription);
        }
    }

    public void stopPublishCloudMix() {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCloudMix());
    }

    /**
     * The stop request is chosen from the current video source; any other source gets the generic
     * YCStopPublishVideo. Resetting mInitCfgFlag and the switch count makes the next publish start
     * auto clarity from the config again, while mModelNum keeps its value until then.
     */
    public void stopPublishVideo() {
        YCLog.info(TAG, "stopPublishVideo appId: " + mAppId + " publishType: " + mPublishType + " isPublishing:" + mIsVideoPublishing + mDescription);
        if(!mIsVideoPublishing) {
            return;
        }

        if (mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_CAMERA) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCameraPublish(mStreamId));
        }else if(mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopRawVideoPublish(mStreamId));
        }else if(mConfig.getVideoSource() == HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopEncodedVideoLive(mStreamId, mAppId));
        } else {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopPublishVideo());
        }
        // Releases the drawing state that pushTextureToSoftEncode initialises.
        HYDrawUtil.getInstance().uninit();
        mIsVideoPublishing = false;
        mInitCfgFlag = true;
        mautoFpsSwitchCnt = 0;
    }

    /**
     * Toggles between 1 and 0, so any other value becomes 1. commitConfig later overwrites the
     * choice from isFrontCamera.
     */
    public void switchCamera() {
        YCLog.info(TAG, "switchCamera, appId: " + mAppId + mDescription);

        mCameraType = (mCameraType == 1) ? 0 : 1;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSwitchCamera(mCameraType));
    }

    /**
     * Treats nBitrate as the new maximum and lowers the minimum only if it is not already below
     * it. With min 500 and max 1500, 800 gives 500 and 800, while 400 gives 400 and 400. The
     * change is written into mConfig and sent at app level, for the stream, and as the live
     * bitrate. Nothing happens while video is not publishing.
     */
    public void updateBitrate(int nBitrate) {
        if(isVideoPublishing()) {
            Map<Integer, Integer> setmap = new HashMap<Integer, Integer>();
            if (mConfig.getMinCodeRate() >= nBitrate) {
                mConfig.setMinCodeRate(nBitrate);
            }
            mConfig.setMaxCodeRate(nBitrate);
            setmap.put(11, mConfig.getMinCodeRate());
            setmap.put(12, mConfig.getMaxCodeRate());
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, setmap));
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetPublisherConfigs(mAppId, mStreamId, setmap));
            HYMedia.getInstance().setBitrate(mStreamId, nBitrate);
        }
    }

    /**
     * Passes the mix description straight to HYMedia, sending cloudMixType as its integer value.
     */
    public void updatePublishCloudMix(String mixId, String mixRegin, HYConstant.CloudMixType cloudMixType,
                                      Vector<HYConstant.cloudMixMediaInputInfo> inputs, Vector<HYConstant.cloudMixResourceInputInfo> resourceInputs, HYConstant.CloudMixOutputInfo output) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateCloudMix(mixId, mixRegin, cloudMixType.getValue(), inputs, resourceInputs, output));
    }

    public void getScreenshot() {
        return;
    }

    public class St_TsInfo
    {
        public int id = 0;
        public int ts = 0;
    }

}
