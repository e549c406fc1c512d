/*
 * Bridges Java callers to a native media engine through a handle kept in the context field.
 * loadLibraries must succeed before any native method here can link. The constructor creates the
 * handle, and finalize releases it. Many methods build a MediaInvoke event and pass it with that
 * handle to HandleInvokeEvent through handleInvoke, treating a return of 1 as success. Other
 * methods call dedicated native getters and setters directly. Camera work goes through a
 * CameraClient in the camera field, and encoder work goes through VideoEncoderCenter. Media events
 * reach the registered IChannelSessionCallback on callerThreadHandler, and decoded frames travel
 * through the shared direct ByteBuffer.
 */
package com.dallevex.sdk.live;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.CameraClient;
import com.dallevex.sdk.live.video.OBRenderFrameBuffer;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.YCVideoView;
import com.dallevex.sdk.live.video.encode.VideoEncoderCenter;
import com.dallevex.sdk.live.video.glvideo.YCGLVideoView;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.GpuFilter;

/**
 * One instance owns one native handle plus the Java-side state tied to it: login identity,
 * preferred encode settings, the camera client, the encoder center and a reusable frame buffer.
 * Its fields are public, so other classes in the package can read and overwrite them directly.
 */
public class ChannelSession {
    public final String TAG = "ChannelSession";
    /**
     * Target thread for work posted from handleMediaEvent and setGPUImageFilter; it is also handed
     * to each new CameraClient. It is assigned once in the constructor.
     */
    public Handler callerThreadHandler = null;
    /**
     * Native handle returned by the create event in the constructor; it is 0 if creation failed
     * and again after finalize. It is passed as the first argument to HandleInvokeEvent,
     * invokeSync, GetVodPlayerInfo, the received-count queries and NativeEnableAudioDevice.
     */
    public long context = 0;
    /**
     * Set by login and setFlvParam and cleared by logout; reads go through isPrepared(), which
     * locks on this instance.
     */
    public boolean isPrepared = false;
    /**
     * Cached by login and setUserInfo; mAppid also supplies the app id for publish, recording,
     * changeCodeRate and setCommonConfig, so before either call it is 0.
     */
    public int mAppid = 0;
    public long mUid = 0;
    public long mSid = 0;
    public int mWanIp = 0;
    public int mWanIsp = 0;
    public int mAreaType = 0;

    /**
     * Tracks the last mute state sent by SetVirtualMicVolume, so a mute or unmute event is only
     * sent when the volume crosses the threshold in that method.
     */
    public boolean isMuteMic = false;

    /**
     * Null when no camera is open; startCamera and startCameraCustom replace it and stopCamera
     * clears it. The torch and zoom accessors fall back to false or 0 while it is null.
     */
    public CameraClient camera = null;
    public AudioManager audiomanager;

    /**
     * Applied only when a new CameraClient is built in startCamera or startCameraCustom, so
     * setting it while a camera is open does not reach the current client until the camera is
     * restarted.
     */
    public HYCameraStatusListener mCameraStatusListener = null;

    /**
     * Defaults of 320x240 at 10 fps seed the mutable preferred values below;
     * handleSeverVideoEncConfig overwrites the mutable copies, and these finals stay as the
     * original defaults.
     */
    public final int kPreferVideoWidth = 320;
    public final int kPreferVideoHeight = 240;
    public final int kPreferFrameRate = 10;
    public int mPreferFrameRate = kPreferFrameRate;
    public int mPreferVideoWidth = kPreferVideoWidth;
    public int mPreferVideoHeight = kPreferVideoHeight;


    /**
     * Built in the constructor with this session; startRawVideoPublish creates a per-video encoder
     * in it and stopRawVideoPublish destroys that encoder. pushVideoTexture, setBitrate and
     * forceKeyFrame route through it.
     */
    public final VideoEncoderCenter mVideoEncoderCenter;

    /**
     * Created lazily by detectMicPermission and reused by later calls.
     */
    public AudioRecPermissionDet audioRecPermissionDet = null;
    /**
     * Torch mode codes accepted by setCameraTorchMode; only 1 turns the torch on, and any other
     * value, including unknown ones, turns it off.
     */
    public static final int kCameraTorchModeTorchOff = 0;
    public static final int kCameraTorchModeTorchOn = 1;

    /**
     * Static, so one successful load serves every session in the process; it stays false after a
     * failed attempt so the next call tries the whole sequence again.
     */
    public static boolean mInit = false;
    /**
     * Loads the five native libraries in the listed order and stops at the first
     * UnsatisfiedLinkError, logging its message and returning false. Libraries loaded before the
     * failure stay loaded for the process. Once a load succeeds, later calls return true
     * immediately without touching System.loadLibrary.
     */
    public static boolean loadLibraries() {
        if (mInit)
            return true;

        try {
            System.loadLibrary("hyaudioengine");
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("native_decoder");
            System.loadLibrary("hymediatrans");
            System.loadLibrary("YCloudLive");
            mInit = true;

        } catch (UnsatisfiedLinkError e) {
            mInit = false;
            String errStr = e.getMessage();
            YCLog.error(ChannelSession.class, "ChannelSession LoadLibrary failed " + errStr);
        }

        return mInit;
    }

    /**
     * Native tick source; like every native method here, it throws UnsatisfiedLinkError if
     * loadLibraries has not succeeded, and getTickCount does not catch it.
     */
    public static native long nGetTickCount();

    public static long getTickCount() {
        return nGetTickCount();
    }

    /**
     * Milliseconds from the monotonic System.nanoTime clock by integer division, so it measures
     * intervals and not wall-clock time; for example, 2,500,000,000 ns gives 2500.
     */
    public static long getTickCountLong() {
        return System.nanoTime() / 1000000;
    }

    /**
     * Plain holder with every field defaulting to 0; it is a non-static inner class, so an
     * instance can only be created through an enclosing ChannelSession.
     */
    public class VideoSPSInfo {
        public int appId = 0;
        public long streamId = 0;
        public int fps = 0;
        public int width = 0;
        public int height = 0;
    }

    /**
     * Order matters: the native handle is created first, then the encoder center, then the status
     * report thread. A failed create only logs, so the object is still fully built with context 0,
     * and later calls pass that 0 to native code.
     */
    public ChannelSession(Handler callerThreadHandler, int threadID
            , HYConstant.SignalClientInfo clientinfo, HYConstant.MonitorReportInfo reportinfo
            , String extStorageDir,String logDir) {

        this.callerThreadHandler = callerThreadHandler;

        // The context field is still 0 while this create event is dispatched, because it is
        // assigned only from this call's return value.
        context = handleInvoke(MediaInvoke.createInfo(0, threadID, clientinfo, reportinfo, extStorageDir, logDir));
        if (context == 0) {
            YCLog.error(this, "channelsession create failed");
        }
        mVideoEncoderCenter = new VideoEncoderCenter(this);
        YCLog.error(this, "channelsession create success externalStorageDir:" + extStorageDir + " logDir:" + logDir);

        //start app status report task
        AppStatusReportUtil appStatusReportUtil = new AppStatusReportUtil();
        // Runs AppStatusReportUtil on its own named KThread; no reference to the thread is kept,
        // so this class cannot stop or join it.
        KThread kThread = new KThread(appStatusReportUtil);
        kThread.setName("AppStatusReportUtil");
        kThread.start();
    }

    /**
     * Releases the native handle when the garbage collector finalizes the session, so the timing
     * of the release depends on the collector. Afterwards context is 0 and the frame buffer is
     * dropped.
     */
    @Override
    public void finalize() throws Throwable {
        YCLog.info(this, "channelsession release");
        handleInvoke(MediaInvoke.releaseInfo());
        context = 0;
        mFrameBuffer = null;
        super.finalize();
    }

    /**
     * Central dispatch used by most calls. A null event returns 0 without touching native code. If
     * the native method cannot link, the UnsatisfiedLinkError is logged and 0 is returned, which
     * callers comparing against 1 read as failure. Other throwables are not caught and reach the
     * caller.
     */
    public long handleInvoke(MediaInvoke.MediaInvokeEvent event) {
        long ret = 0;
        if (event != null) {
            try {
                ret = HandleInvokeEvent(context, event.evtType, event.data);
            } catch (UnsatisfiedLinkError e) {
                YCLog.info(this, "[HYCall] handleInvoke crash evtType:%d", event.evtType);
            }
        }
        return ret;
    }

    /**
     * Moves a media event onto callerThreadHandler so the callback runs on that handler's thread
     * and not the caller's. mCallback is read when the Runnable runs, not when it is posted, so a
     * callback registered in between still receives the event. A null handler throws inside the
     * try, and the exception is only logged.
     */
    public void handleMediaEvent(final int evtType, final byte[] evtData) {
        try {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onMediaEvent(evtType, evtData);
                    } else {
                        YCLog.info(this, "[callBack] bug in handleMediaEvent mChannelSessionCallback == null");
                    }
                }
            });
        } catch (Exception e) {
            YCLog.info(this, "handleMediaEvent exception: " + e.getMessage());
        }
    }

    /**
     * Frame rate is taken on every call, but the size changes only as a pair. For example, (0,
     * 480, 15) sets the rate to 15 and keeps the previous width and height, while (640, 480, 15)
     * replaces all three.
     */
    public void handleSeverVideoEncConfig(int width, int height, int frameRate) {
        YCLog.info(this, "[callBack] handleSeverVideoEncConfig width:%d height:%d PreferWidth:%d PreferHeight:%d frameRate:%d",
                width, height, mPreferVideoWidth, mPreferVideoHeight, frameRate);
        mPreferFrameRate = frameRate;
        // a zero width or height keeps the previous preferred size
        if (width != 0 && height != 0) {
            mPreferVideoWidth = width;
            mPreferVideoHeight = height;
        }
    }

    /**
     * Uses the cached mAppid, so it sends app id 0 until login or setUserInfo has run.
     */
    public void changeCodeRate(int uiBitRate) {
        handleInvoke(MediaInvoke.changeCodeRateInfo(uiBitRate, mAppid));
    }

    /**
     * Registers the view's native context. The view must be non-null because it is dereferenced
     * directly, unlike removeVideoView, which returns false for null.
     */
    public boolean addVideoView(YCVideoView view) {
        return handleInvoke(MediaInvoke.addVideoViewInfo(view.getViewContext())) == 1;
    }

    public boolean removeVideoView(YCVideoView view) {
        long ll = 0;
        if (view != null)
            ll = handleInvoke(MediaInvoke.removeVideoViewInfo(view.getViewContext()));
        return (ll == 1);
    }

    /**
     * The camera is checked twice because the post runs later on the handler thread, where
     * stopCamera or a camera restart may already have cleared or replaced the field.
     */
    public void setGPUImageFilter(final GpuFilter filterName) {
        if (camera != null) {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        camera.setGPUImageFilter(filterName);
                    }
                }
            });
        }
    }

    /**
     * Dereferences buffer directly, so it must be non-null; the matching remove method instead
     * returns false for null.
     */
    public boolean addRenderFrameBuffer(RenderFrameBuffer buffer){
        long ll = handleInvoke(MediaInvoke.addRenderFrameBufferInfo(buffer.getContext()));
        return ll == 1;
    }

    public boolean removeRenderFrameBuffer(RenderFrameBuffer buffer){
        long ll = 0;
        if(buffer!=null)
        {
            ll = handleInvoke(MediaInvoke.removeRenderFrameBufferInfo(buffer.getContext()));
        }
        return (ll == 1);
    }

    /**
     * Same contract as addRenderFrameBuffer but for the OB buffer type: a null argument throws
     * here, while the remove method tolerates null.
     */
    public boolean addOBRenderFrameBuffer(OBRenderFrameBuffer obBuffer){
        long ll = handleInvoke(MediaInvoke.addOBRenderFrameBufferInfo(obBuffer.getContext()));
        return ll == 1;
    }

    public boolean removeOBRenderFrameBuffer(OBRenderFrameBuffer obBuffer){
        long ll = 0;
        if(obBuffer!=null)
        {
            ll = handleInvoke(MediaInvoke.removeOBRenderFrameBufferInfo(obBuffer.getContext()));
        }
        return (ll == 1);
    }

    /**
     * Links a decoder context and a buffer context to one video id in a single native event; the
     * result is true only when native returns 1.
     */
    public boolean addOBDecoderBufferContext(long videoId, long decoderContext, long bufferContext) {
        return (handleInvoke(MediaInvoke.addOBDecoderBufferContext(videoId, decoderContext, bufferContext)) == 1);
    }

    /**
     * Dispatches on view type: a GLView registers its RenderFrameBuffer, and an SFView registers
     * itself as a YCVideoView. The casts require the object to really be of those classes. Any
     * other view type returns true without registering anything.
     */
    public boolean addSpVideoView(YCSpVideoView spVideoView) {
        //for GpuImageView
        if(YCSpVideoView.ViewType.GLView == spVideoView.getViewType()) {
            YCGLVideoView glVideoView = (YCGLVideoView) spVideoView;
            return addRenderFrameBuffer(glVideoView.getRenderFrameBuffer());
        }
        //for SurfaceView
        else if(YCSpVideoView.ViewType.SFView == spVideoView.getViewType()) {
            return addVideoView((YCVideoView)spVideoView);
        }

        return true;
    }

    /**
     * Mirror of addSpVideoView: the same type dispatch and casts, and any other type returns true
     * without removing anything.
     */
    public boolean removeSpVideoView(YCSpVideoView spVideoView) {
        //for GpuImageView
        if(YCSpVideoView.ViewType.GLView == spVideoView.getViewType()) {
            YCGLVideoView glVideoView = (YCGLVideoView) spVideoView;
            return removeRenderFrameBuffer(glVideoView.getRenderFrameBuffer());
        }
        //for SurfaceView
        else if(YCSpVideoView.ViewType.SFView == spVideoView.getViewType()) {
            return removeVideoView((YCVideoView)spVideoView);
        }

        return true;
    }

    public void switchGpuRender(boolean useGpu) {
    }

    /**
     * Direct buffer reused across frames; createByteBufferIfNeed replaces it only when the
     * requested length changes, and onDecodedVideoBufferCallBack reads from it.
     */
    public ByteBuffer mFrameBuffer = null;

    /**
     * Length most recently requested from createByteBufferIfNeed; it is updated before allocation,
     * so it can differ from the real buffer's capacity if allocation failed.
     */
    public int mFrameBufferLength = 0;

    /**
     * Busy flag for switchCamera; while it is set, a second call returns false immediately instead
     * of sending another switch event.
     */
    public AtomicBoolean mSwitchingCamera = new AtomicBoolean(false);

    public boolean isPrepared() {
        synchronized (this) {
            return isPrepared;
        }
    }

    /**
     * If the session is already prepared, this returns true without contacting native code, even
     * when uid or sid differ; the mismatch is only logged. For example, prepared with uid 7 and
     * then login with uid 5 logs the change, returns true and keeps mUid at 7. Otherwise it caches
     * the identity, sends the login event and stores success as the new prepared state.
     */
    public boolean login(int appid, long sid, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] perm, long groupId, long sponsorUid) {
        YCLog.info(this, "[HYCall] session login " +
                "appid=%d sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d, imsi=%d, groupId=%d, sponsorUid=%d start",
                appid, sid, uid, wanIp, wanIsp, areaType, imsi, groupId, sponsorUid);

        if (isPrepared()) {
            if (uid == mUid && sid == mSid) {
                YCLog.info(this, "[HYCall] Channel session has logined uid =%d,sid=%d", uid, sid);
            } else {
                YCLog.info(this, "[HYCall] Channel session has logined but uinfo changed uid =%d %d,topSid=%d %d", uid, mUid, sid, mSid);
            }
            return true;
        }

        // The flag is raised before the native login, so another thread calling isPrepared()
        // during the call sees true and returns early instead of starting a second login.
        synchronized (this) {
            isPrepared = true;
        }

        mAppid = appid;
        mUid = uid;
        mSid = sid;
        mWanIp = wanIp;
        mWanIsp = wanIsp;
        mAreaType = areaType;
        long ll = 0;

        ll = handleInvoke(MediaInvoke.loginInfo(appid, uid, sid, wanIp, wanIsp, areaType, imsi, perm,groupId,sponsorUid));

        YCLog.info(this, "[HYCall] channelsession appid=%d sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d, result=%d", appid, sid, uid, wanIp, wanIsp, areaType, ll);
        // Overwrites the optimistic flag with the real result, so a failed login leaves the
        // session unprepared and a later login call retries.
        isPrepared = (ll == 1);
        return (ll == 1);
    }

    /**
     * Logging out an unprepared session counts as success and sends nothing. Otherwise the flag is
     * cleared and uid and sid are zeroed before the native call, so the session reads as logged
     * out even if native unprepare fails. mAppid and the network fields are kept.
     */
    public boolean logout() {
        if (!isPrepared()) {
            YCLog.error(this, "channelsession Unprepare failed, channel session is not prepared");
            return true;
        }

        synchronized (this) {
            isPrepared = false;
        }

        YCLog.info(this, "channelsession Unprepare.");
        mUid = 0;
        mSid = 0;

        long ll = handleInvoke(MediaInvoke.unPrepareInfo());
        return (ll == 1);
    }

    /**
     * Refreshes the cached identity except mSid, which only login and logout change; unlike login,
     * it does not check or change isPrepared.
     */
    public boolean setUserInfo(int appid, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] perm, int subAppId) {
        mAppid = appid;
        mUid = uid;
        mWanIp = wanIp;
        mWanIsp = wanIsp;
        mAreaType = areaType;
        YCLog.info(this, "[HYCall] channelSession setUserInfo");
        return (handleInvoke(MediaInvoke.setUserInfo(appid, uid, wanIp, wanIsp, areaType, imsi, perm, subAppId)) == 1);
    }

    public boolean ConnectMic(int mode) {
        return (handleInvoke(MediaInvoke.ConnectMic()) == 1);
    }

    public boolean DisConnectMic() {
        return (handleInvoke(MediaInvoke.DisConnectMic()) == 1);
    }

    /**
     * Starts uploading for the given audio stream id; stopAudioUpload with the same id ends it.
     */
    public boolean startAudioUpload(long audio) {
        YCLog.info(this, "[HYCall] channelSession startAudioUpload audio:" + audio);
        return (handleInvoke(MediaInvoke.startAudioUploadInfo(audio)) == 1);
    }

    public boolean stopAudioUpload(long audio) {
        YCLog.info(this, "[HYCall] channelSession stopAudioUpload audio:" + audio);
        return (handleInvoke(MediaInvoke.stopAudioUploadInfo(audio)) == 1);
    }

    public boolean openAudioUploadChannel(long audio, boolean enable) {
        return (handleInvoke(MediaInvoke.openAudioUploadChannel(audio, enable)) == 1);
    }

    /**
     * mixAudio is passed to native code unchanged as an int; stopMicRecording with the same audio
     * id ends the recording.
     */
    public boolean startMicRecording(long audio, int mixAudio) {
        YCLog.info(this, "[HYCall] channelSession startMicRecording audio:" + audio);
        return (handleInvoke(MediaInvoke.startMicRecordingInfo(audio, mixAudio)) == 1);
    }

    public boolean stopMicRecording(long audio) {
        YCLog.info(this, "[HYCall] channelSession stopMicRecording audio:" + audio);
        return (handleInvoke(MediaInvoke.stopMICRecordingInfo(audio)) == 1);
    }

    /**
     * Opens a pre-encoded audio path for the stream id; frames then go through
     * pushEncodedAudioData until encodedAudioLiveStop.
     */
    public boolean encodedAudioLiveStart(long audio, int sampleRate, int channel, int bitPerSample) {
        return (handleInvoke(MediaInvoke.startEncodedAudioLive(audio, sampleRate, channel, bitPerSample)) == 1);
    }

    public boolean encodedAudioLiveStop(long audio) {
        return (handleInvoke(MediaInvoke.stopEncodedAudioLive(audio)) == 1);
    }

    /**
     * Opens a pre-encoded video path with the given format settings; encodedVideoLiveStop needs
     * the same video id and codec type.
     */
    public boolean encodedVideoLiveStart(long videoId, int width, int height, int fps, int bitrate, int profile, int gop, int codecType) {
        return (handleInvoke(MediaInvoke.startEncodedVideoLive(videoId, width, height, fps, bitrate, profile, gop, codecType)) == 1);
    }

    public boolean encodedVideoLiveStop(long videoId,  int codecType) {
        return (handleInvoke(MediaInvoke.stopEncodedVideoLive(videoId, codecType)) == 1);
    }

    public boolean startMicPublish(long audio) {
        return (handleInvoke(MediaInvoke.openMicInfo(audio)) == 1);
    }

    public boolean stopMicPublish(long audio) {
        return (handleInvoke(MediaInvoke.closeMicphoneInfo(audio)) == 1);
    }

    /**
     * Sends video id 0 with the cached app id, whereas startCameraPublish sends the caller's id in
     * the same event type.
     */
    public boolean startPublishVideo() {
        return (handleInvoke(MediaInvoke.videoLiveStartInfo(mAppid, 0)) == 1);
    }

    public boolean startCameraPublish(long video) {
        return (handleInvoke(MediaInvoke.videoLiveStartInfo(mAppid, video)) == 1);
    }

    public boolean stopPublishVideo() {
        return (handleInvoke(MediaInvoke.videoLiveStopInfo(mAppid, 0)) == 1);
    }

    public boolean stopCameraPublish(long video) {
        return (handleInvoke(MediaInvoke.videoLiveStopInfo(mAppid, video)) == 1);
    }

    /**
     * Resets the shared push counter and creates the Java-side encoder before the native start.
     * The encoder is created whether or not native start returns 1, and stopRawVideoPublish
     * destroys it. The two booleans travel as 1 or 0 in the native event.
     */
    public boolean startRawVideoPublish(long video, int width, int height, int fps, int bitrate, boolean bResolutionFix, boolean bUseCrop, boolean bHWEnableFlag) {
        handleRawVideoDataCount = 0;
        mVideoEncoderCenter.createEncoder(video, width, height, fps, bitrate, bResolutionFix, bUseCrop, bHWEnableFlag);
        return (handleInvoke(MediaInvoke.rawVideoLiveStartInfo(mAppid, video, width, height, fps, bitrate, bResolutionFix ? 1 : 0, bUseCrop ? 1 : 0)) == 1);
    }

    /**
     * Destroys the Java-side encoder for this id before telling native code to stop.
     */
    public boolean stopRawVideoPublish(long video) {
        mVideoEncoderCenter.destroyEncoder(video);
        return (handleInvoke(MediaInvoke.rawVideoLiveStopInfo(mAppid, video)) == 1);
    }

    /**
     * The Context parameter shadows the context field, but handleInvoke still reads the field, so
     * the native handle is used. Any existing camera is released first, so only one CameraClient
     * exists at a time; the listener is attached before the custom open event is sent.
     */
    public boolean startCameraCustom(Context context, int width, int height, int rate, int ratio, int resolution, int orientation, int token) {
        if (null != camera) {
            camera.release();
            camera = null;
        }

        camera = new CameraClient(context, callerThreadHandler);


        if (mCameraStatusListener != null) {
            camera.setStatusListener(mCameraStatusListener);
        }

        return (handleInvoke(MediaInvoke.videoLiveOpenCustomInfo(0, width, height, rate, ratio, resolution, 0, orientation, token, 0)) == 1);
    }

    /**
     * Same replace-then-open sequence as startCameraCustom, with only orientation varying in the
     * open event; the result reflects the native open, not the CameraClient construction.
     */
    public boolean startCamera(Context context, int orientation) {
        if (null != camera) {
            camera.release();
            camera = null;
        }

        camera = new CameraClient(context, callerThreadHandler);

        YCLog.info(TAG, "Camera statusListener:" + mCameraStatusListener);
        if (mCameraStatusListener != null) {
            camera.setStatusListener(mCameraStatusListener);
        }

        return (handleInvoke(MediaInvoke.videoLiveOpenInfo(0, 0, orientation, 0)) == 1);
    }

    /**
     * Closes on the native side first, then detaches the listener and releases the client. The
     * field is cleared even if native close fails, and the return value reflects only the native
     * result.
     */
    public boolean stopCamera() {
        long ll = handleInvoke(MediaInvoke.videoLiveCloseInfo());

        if (null != camera) {
            camera.setStatusListener(null);
            camera.release();
            camera = null;
        }

        return (ll == 1);
    }

    /**
     * A direction of 1 selects the front camera; every other value sends false. The busy flag is
     * cleared right after the synchronous native call, so it only rejects calls that overlap this
     * one.
     */
    public boolean switchCamera(int direction) {
        if (mSwitchingCamera.get()) {
            return false;
        }

        mSwitchingCamera.set(true);
        boolean retValue = false;
        long ll = 0;

        boolean bFront = (direction == 1);

        ll = handleInvoke(MediaInvoke.switchCameraInfo(bFront));

        mSwitchingCamera.set(false);
        retValue = (ll == 1);

        return retValue;
    }

    /**
     * With no camera open this returns false whatever mode is requested; otherwise the client's
     * setTorch result is returned.
     */
    public boolean setCameraTorchMode(int torchMode) {
        boolean bOn = false;
        if (torchMode == kCameraTorchModeTorchOn) {
            bOn = true;
        } else {
            bOn = false;
        }

        if (null == camera) {
            return false;
        }

        return camera.setTorch(bOn);
    }

    public boolean getCameraTorchMode() {
        if (null == camera) {
            return false;
        }

        return camera.getTorch();
    }

    /**
     * The zoom and camera-state queries share one rule: with no client they report false or 0 and
     * do nothing, so callers cannot tell "no camera" from "zoom 0".
     */
    public boolean isZoomSupported() {
        if (null != camera) {
            return camera.isZoomSupported();
        }
        return false;
    }

    public int getMaxZoom() {
        if (null != camera) {
            return camera.getMaxZoom();
        }
        return 0;
    }

    public int getZoom() {
        if (null != camera) {
            return camera.getZoom();
        }
        return 0;
    }

    public void setZoom(int aZoom) {
        if (null != camera) {
            camera.setZoom(aZoom);
        }
    }

    public boolean isCameraStarted() {
        if (null == camera) {
            return false;
        }

        return camera.isCameraStarted();
    }

    /**
     * Same event as getVideoRenderOriginPts with the flag false; the raw native value is returned
     * as is, and 0 also comes back when the native call could not link.
     */
    public long getVideoRenderPts(long streamID) {
        YCLog.info(this, "[HYCall] channelSession getVideoRenderPts streamId:" + streamID);
        return handleInvoke(MediaInvoke.getVideoRenderPts(streamID, false));
    }

    public long getVideoRenderOriginPts(long streamID) {
        YCLog.info(this, "[HYCall] channelSession getVideoRenderOriginPts streamId:" + streamID);
        return handleInvoke(MediaInvoke.getVideoRenderPts(streamID, true));
    }

    public boolean setCellNetwork(long type) {
        YCLog.info(this,"[HYCall] channelSession setCellNetwork, handler = "+type);
        return (handleInvoke(MediaInvoke.setCellNetwork(type)) == 1);
    }

    /**
     * The native long is narrowed to int, so values outside the int range wrap; for example,
     * 4,294,967,301 becomes 5.
     */
    public int getActuallyBitrate() {
        int actuallyBitrate =(int)handleInvoke(MediaInvoke.getActuallyBitrateInfo());
        return actuallyBitrate;
    }

    public int getActuallyFps() {
        int actuallyFps = (int)handleInvoke(MediaInvoke.getActuallyFps());
        return actuallyFps;
    }

    public int getRunningData(int type) {
        int runningData = (int)handleInvoke(MediaInvoke.getRunningData(type));
        return runningData;
    }

    /**
     * Sends -1 as the second field of the config query and returns the narrowed native result.
     */
    public int getCommonConfig(int group) {
        int commonConfig = (int)handleInvoke(MediaInvoke.getCommonConfigInfo(group, -1));
        return commonConfig;
    }

    public long getRecordParams(long streamId, int type) {
        YCLog.info(this, "[HYCall] channelSession getRecordParams " + type);
        return handleInvoke(MediaInvoke.GetRecordParams(streamId, type));
    }

    public long getStreamID(int appId, long uid, int type, Map<String, String> extraData) {
        return handleInvoke(MediaInvoke.getStreamID(appId, uid, type, extraData));
    }

    /**
     * Calls native code directly with the handle, bypassing handleInvoke, so an
     * UnsatisfiedLinkError reaches the caller here.
     */
    public int getReceivedAudioCount(long streamId) {
        return GetReceivedAudioCount(context, streamId);
    }

    public int getReceivedVideoCount(long streamId) {
        return GetReceivedVideoCount(context, streamId);
    }

    /**
     * Concatenating a byte[] into the log prints the array's identity string, not the path
     * contents.
     */
    public boolean initDownload(byte[] path) {
        YCLog.info(this, "[HYCall] channelSession initDownload path:" + path);
        return (handleInvoke(MediaInvoke.initDownload(path)) == 1);
    }

    public boolean deleteDownload(long nID, byte[] url) {
        long ret = handleInvoke(MediaInvoke.deleteDownload(nID, url));
        return (ret == 1);
    }

    public void onNetworkStateChange(int state) {
        handleInvoke(MediaInvoke.onNetworkStateChangeInfo(state));
    }

    public void updateWifiInfo(int info) {
        handleInvoke(MediaInvoke.updateWifiInfo(info));
    }

    public boolean notifyRenderStart(long audio) {
        YCLog.info(this, "[HYCall] channelSession notifyRenderStart streamId:" + audio);
        return (handleInvoke(MediaInvoke.notifyRenderStart(audio)) == 1);
    }

    public boolean notifyRenderMosaicStatus(long videoId, boolean isBegin) {
        YCLog.info(this, "[HYCall] channelSession notifyRenderStart streamId:" + videoId + " isEnd:" + isBegin);
        return (handleInvoke(MediaInvoke.notifyRenderMosaicStatus(videoId, isBegin)) == 1);
    }

    public void notifyPlayStatus(long audio, long video, int status) {
        handleInvoke(MediaInvoke.notifyPlayStatusInfo(audio, video, status));
    }

    public boolean onSetPlayCodeRate(long audio, byte[] extern, long codeRate) {
        return (handleInvoke(MediaInvoke.setPlayCodeRate(audio, extern, codeRate)) == 1);
    }

    /**
     * This group of getters calls dedicated native methods without the session handle and without
     * handleInvoke's UnsatisfiedLinkError catch; each returns the native value unchanged.
     */
    public ArrayList<String> getDecoderCodecList() {
        return NativeGetDecoderCodecList();
    }

    public int getDecoderPoolMaxSize() {
        return NativeGetDecoderPoolMaxSize();
    }

    public int getDecoderPoolThreshold() {
        return NativeGetDecoderPoolThreshold();
    }

    public int getDecoderDrainTimeoutMs() {
        return NativeGetDecoderDrainTimeoutMs();
    }

    public int getDecoderOfferTimeoutMs() {
        return NativeGetDecoderOfferTimeoutMs();
    }

    public boolean isHDRSupport() {
        return NativeCheckHDRDevice();
    }

    public int getFakeHdrBitrate(long videoId, int hardDecFlag) {
        return NativeGetFakeHdrBitrate(videoId, hardDecFlag);
    }

    public boolean getEnableDirectSurface(){
        return NativeEnableDirectSurface();
    }

    public boolean getEnableRenderDropFrame(){
        return NativeEnableRenderDropFrame();
    }

    public int getRenderDropThreshold(){
        return NativeGetRenderDropThreshold();
    }

    public int getDecoderCheckIntervalMs() {
        return NativeGetDecoderCheckIntervalMs();
    }


    public int getFakePromotionBitrate(long videoId, int clarity, int streamType) {
        return NativeGetFakePromotionBitrate(videoId, clarity, streamType);
    }

    public int getCalDecodeMinFps(){
        return NativeGetCalDecodeMinFps();
    }

    public int getCalDecodeDelayRatio(){
        return NativeCalDecodeDelayRatio();
    }

    public int getDecodeDelayThreshold(){
        return NativeGetDecoderDelayThreshold();
    }

    public int getDropFrameStrategy(){
        return NativeGetDropFrameStrategy();
    }

    public boolean getEnableDecodeAsyncMode(){
        return NativeEnableDecodeAsyncMode();
    }

    public boolean getEnableTextureView() {
        return NativeEnableTextureView();
    }

    /**
     * Updates the Java encoder first, then sends the bitrate event and returns its result narrowed
     * to int.
     */
    public int setBitrate(long videoId, int bitrate) {
        mVideoEncoderCenter.changeBitrate(videoId, bitrate);
        return (int)handleInvoke(MediaInvoke.pushBitrate(videoId, bitrate));
    }

    public void onProtoLinkConnected(int state) {
        handleInvoke(MediaInvoke.onProtoLinkConnectedInfo(state));
    }

    public int queryFirstInitDecoderWithLargeSize() {
        return NativeGetFirstInitDecoderWithLargeSize();
    }

    public boolean queryEnableMosaicWithStrategy() {
        return NativeGetEnableMosaicWithStrategy();
    }

    public int queryMosaicType() {
        return NativeGetMosaicType();
    }

    public boolean setPlaybackMode(long videoId, int mode, byte[] extra) {
        YCLog.info(this, "[HYCall] channelSession setPlaybackMode " + mode);
        return (handleInvoke(MediaInvoke.setPlaybackMode(videoId, mode, extra)) == 1);
    }

    public  boolean getMediaProxy(long myUId, long groupID, HYConstant.HYVoiceRoomLoginConfig config) {
        return (handleInvoke(MediaInvoke.getMediaProxy(myUId, groupID, config)) == 1);
    }

    public  boolean leaveMediaProxy(long myUId, long groupID) {
        return (handleInvoke(MediaInvoke.leaveMediaProxy(myUId, groupID)) == 1);
    }

    public boolean leaveAnchorRole(int appId, long uid, String streamName) {
        return (handleInvoke(MediaInvoke.leaveAnchorRole(appId, uid, streamName)) == 1);
    }

    public boolean leaveVideoStream(long audio, long video, String streamName) {
        return (handleInvoke(MediaInvoke.leaveVideoStreamInfo(audio, video, streamName)) == 1);
    }

    public boolean muteAllUser(long channelId, boolean mute) {
        return (handleInvoke(MediaInvoke.muteAllUser(channelId, mute)) == 1);
    }

    public boolean muteSpecificUser(long channelId, long uid, long streamId, boolean mute) {
        return (handleInvoke(MediaInvoke.muteSpecificUser(channelId, uid, streamId, mute)) == 1);
    }

    public boolean setHardDecoderStatus(int hardDecoderSwitchFlag,
                                        long totalVideoCount,
                                        long totalDecodeSuccCount,
                                        long totalDecodeErrCount) {
        YCLog.info(this, "[HYCall] channelSession setHardDecoderStatus");
        return (handleInvoke(MediaInvoke.setHardDecoderStatus(hardDecoderSwitchFlag, totalVideoCount,totalDecodeSuccCount,totalDecodeErrCount)) == 1);
    }

    /**
     * Marks the session prepared directly, without login. The vp list is joined with commas and
     * encoded with the platform default charset. For example, ["a","b","c"] becomes "a,b,c", while
     * an empty or null list sends null. An exception during the join is swallowed, and null is
     * sent.
     */
    public boolean setFlvParam(int appID, long uid, int type, int sourceType, byte[] url, int nPtsWaitTime, int nBufferTime, List<String> vp, boolean isP2PMode, Map<String, String> extraData) {
        isPrepared = true;
        byte[] ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1))
                        sb.append(",");
                }

                YCLog.info(TAG, "Flv Vp List:%s", sb.toString());
                ListString = sb.toString().getBytes();
            }catch (Exception exception){}
        }
        long ll = handleInvoke(MediaInvoke.setFlvParam(appID,uid,type,sourceType,url,nPtsWaitTime,nBufferTime,ListString,isP2PMode,extraData));
        return ll == 1;
    }

    public  boolean setVPListInfo(long videoId, int fileCount, byte[] host, byte[] vpList,long spearVpThreshold, byte[] domain) {
        return (handleInvoke(MediaInvoke.setVPList(videoId, fileCount, host, vpList, spearVpThreshold,domain)) == 1);
    }

    public boolean setVPStatistics(byte[] bytes) {
        return (handleInvoke(MediaInvoke.setVPStat(bytes)) == 1);
    }

    /**
     * Sends width and height 0 with origin code 3, the same code setVideoWaterMarkWithOrigin uses
     * for any origin other than LeftTop, LeftBottom and RightTop.
     */
    public  boolean setVideoWaterMark(byte[] bytes, int x, int y) {
        return handleInvoke(MediaInvoke.setVideoWaterMarkInfo(bytes, x, y, 0, 0, 3)) == 1;
    }

    /**
     * Maps the enum to native codes: LeftTop 0, LeftBottom 1, RightTop 2, and any other constant
     * 3. A null origin throws NullPointerException at the switch.
     */
    public  boolean setVideoWaterMarkWithOrigin(byte[] bytes, int x, int y, int width, int height, HYConstant.WaterMarkOrigin origin) {
        int originType;
        switch (origin) {
            case LeftTop:
                originType = 0;
                break;
            case LeftBottom:
                originType = 1;
                break;
            case RightTop:
                originType = 2;
                break;
            default:
                originType = 3;
                break;
        }
        return handleInvoke(MediaInvoke.setVideoWaterMarkInfo(bytes, x, y, width, height, originType)) == 1;
    }

    /**
     * Takes the same leading arguments as startPublish but ends with an Integer map of extra
     * parameters instead of the vpList and publish parameter bytes.
     */
    public boolean startUploadTest(long audio, int bitRateType, boolean enableSec, boolean enableSeparatePush
            , boolean enableTransmitByQuic, long sid, byte[] media, byte[] domain,
            int page, long vSpeedThreshold, byte[] bandwidthPolicy, Map<Integer, Integer> extraParams){
        YCLog.info(this, "[HYCall] channelSession startUploadTest");
        return(handleInvoke(MediaInvoke.startUploadTest(audio, bitRateType, enableSec, enableSeparatePush, enableTransmitByQuic, sid, media, domain, page, vSpeedThreshold, bandwidthPolicy, extraParams)) == 1);
    }

    public boolean startPublish(long audio, int bitRateType, boolean enableSec, boolean enableSeparatePush
            , boolean enableTransmitByQuic, long sid, byte[] media, byte[] domain,
            int page, long vSpeedThreshold, byte[] bandwidthPolicy, byte[] vpList, byte[] publishParamStr){
        YCLog.info(this, "[HYCall] channelSession startPublish");
        return(handleInvoke(MediaInvoke.startPublish(audio, bitRateType, enableSec, enableSeparatePush, enableTransmitByQuic, sid, media, domain, page, vSpeedThreshold, bandwidthPolicy, vpList, publishParamStr)) == 1);
    }

    /**
     * Joins vp into comma-separated default-charset bytes in the same way as setFlvParam, with
     * null for an empty or null list, then sends every argument in one start event.
     */
    public boolean startStream(int appID,
                               long uid,
                               long gid,
                               int sourceType,
                               byte[] url,
                               int nPtsWaitTime,
                               List<String> vp,
                               Map<String, String> extraData,
                               long streamId,
                               int channelNum,
                               int pullStreamReason,
                               Map<String, String> reportMap) {
        YCLog.info(this, "[HYCall] channelSession startStream type:" + appID + " streamId:" + streamId + " PUid:" + uid+"pullStreamReason:"+pullStreamReason+", reportMap:" + reportMap);

        byte[] ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1))
                        sb.append(",");
                }

                YCLog.info(TAG, "Flv Vp List:%s", sb.toString());
                ListString = sb.toString().getBytes();
            }catch (Exception exception){}
        }
        long ll = handleInvoke(MediaInvoke.startStream(appID, uid,gid, sourceType, url, nPtsWaitTime, ListString, extraData, streamId, channelNum, pullStreamReason, reportMap));
        return ll == 1;
    }

    /**
     * Unlike startStream, the joined vp list and the URL stay as Strings here and are not
     * converted to bytes; the joined list is also not logged.
     */
    public boolean switchStream(long myID,
                                     long targetID,
                                     String url,
                                     int nPtsWaitTime,
                                     int nBufferTime,
                                     List<String> vp,
                                     Map<String, String> extraData,
                                     int autoBitrate,
                                     int pullStreamReason) {
        YCLog.info(this, "[HYCall] channelSession switchStream myStreamId: " + myID + " targetStreamId: " + targetID + " playurl " + url+" autoBitrate "+autoBitrate+" pullStreamReason "+pullStreamReason);
        String ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1))
                        sb.append(",");
                }
                ListString = sb.toString();
            }catch (Exception exception){}
        }
        long ll = handleInvoke(MediaInvoke.switchStream(myID, targetID, url, nPtsWaitTime, nBufferTime, ListString, extraData, autoBitrate, pullStreamReason));
        return ll == 1;
    }

    /**
     * A null map is only logged; it is still forwarded to the native event.
     */
    public boolean updateAllStreamParamsInAutoBitrate(long audio, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> streamParamMap) {
        if (streamParamMap == null) {
            YCLog.info(this, "[HYCall] channelSession updateAllStreamParamsInAutoBitrate null map");
        }

        YCLog.info(this, "[HYCall] channelSession updateAllStreamParamsInAutoBitrate myStreamId: " + audio);
        return (handleInvoke(MediaInvoke.updateAllStreamParamsInAutoBitrate(audio, streamParamMap)) == 1);
    }

    /**
     * The vp list is joined into comma-separated bytes, or null when empty; the log line prints
     * the url array's identity string, not its contents.
     */
    public boolean startDownload(long nID, byte[] url, List<String> vp) {
        YCLog.info(this, "[HYCall] channelSession startDownload streamId:" + nID + " url:" + url) ;
        byte[] ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1))
                        sb.append(",");
                }

                YCLog.info(TAG, "Flv Vp List:%s", sb.toString());
                ListString = sb.toString().getBytes();
            }catch (Exception exception){}
        }
        long ll = handleInvoke(MediaInvoke.startDownload(nID, url, ListString));
        return (ll == 1);
    }

    public  boolean setStreamName(byte[] strStreamName,long streamId,byte[] strStreamNamePlay){
        return(handleInvoke(MediaInvoke.setStreamName(strStreamName,streamId,strStreamNamePlay)) == 1);
    }

    /**
     * Returns the raw native value instead of a boolean. param and its controlJson must be
     * non-null because the log line dereferences both.
     */
    public  long cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq param){
        YCLog.info(this, "[HYCall] channelSession cloudStreamTaskModify streamName: " + param.streamName + ", json size : " + param.controlJson.size());
        return(handleInvoke(MediaInvoke.cloudStreamTaskModify(param)));
    }

    /**
     * Joins vp as in startDownload; isPause chooses between pausing and resuming the same id and
     * url.
     */
    public  boolean pauseDownload(long nID, byte[] url, boolean isPause, List<String> vp){
        byte[] ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1))
                        sb.append(",");
                }

                YCLog.info(TAG, "Flv Vp List:%s", sb.toString());
                ListString = sb.toString().getBytes();
            }catch (Exception exception){}
        }
        long ll = handleInvoke(MediaInvoke.pauseDownload(nID, url, isPause, ListString));
        return (ll == 1);
    }

    /**
     * Joins vp into comma-separated bytes, or null when empty, before sending the stream start.
     */
    public  boolean startFlacStream(int type, long nID, int appID, byte[] audioDomain, List<String> vp){
        byte[] ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1))
                        sb.append(",");
                }

                YCLog.info(TAG, "Flv Vp List:%s", sb.toString());
                ListString = sb.toString().getBytes();
            }catch (Exception exception){}
        }
        long ll = handleInvoke(MediaInvoke.startFlacStream(type, nID, appID, audioDomain, ListString));
        return (ll == 1);
    }

    /**
     * Forwards the flag, stream id and timestamp in that order; setOnUiBegin below has the same
     * shape with its own event.
     */
    public boolean setOnBusinessBegin(boolean enable, long streamId, long tiemStamp) {
        YCLog.info(this, "[HYCall] channelSession setOnBusinessBegin: " + enable + " timestamp: " + streamId + " streamId: " + tiemStamp);
        return (handleInvoke(MediaInvoke.setOnBusinessBegin(enable, streamId, tiemStamp)) == 1);
    }

    public boolean setOnUiBegin(boolean enable, long streamId, long tiemStamp) {
        YCLog.info(this, "[HYCall] channelSession setOnUiBegin: " + enable + " timestamp: " + streamId + " streamId: " + tiemStamp);
        return (handleInvoke(MediaInvoke.setOnUiBegin(enable, streamId, tiemStamp)) == 1);
    }

    public boolean setAPState(long audio, int state) {
        return (handleInvoke(MediaInvoke.APStateNotify(audio, state)) == 1);
    }

    /**
     * These support queries pass the mode straight to native code and return its status code
     * unchanged, without the session handle.
     */
    public int queryHevcSupport(int mode) {
        return NativeGetHevcEnableStatus(mode);
    }

    public int queryH264Support(int mode) {
        return NativeGetH264EnableStatus(mode);
    }

    public int queryHDRSupport(int mode) {
        return NativeGetHDRSupportStatus(mode);
    }

    public boolean queryHDREnableDeviceOnly() {
        return NativeGetHDREnableDeviceOnly();
    }

    public boolean isMicphoneOpened() {
        long ll = handleInvoke(MediaInvoke.isMicphoneOpenedInfo());
        return (ll == 1);
    }

    /**
     * Affects only the Java-side encoder; no native event is sent, so the result is true even when
     * no encoder exists for the id.
     */
    public boolean forceKeyFrame(long streamID) {
        mVideoEncoderCenter.forceKeyFrame(streamID);
        return true;
    }

    /**
     * Widens each Integer uid to long in the Set's iteration order; for example, {3, 7} can become
     * [3, 7] or [7, 3]. A null or empty set sends null. fileID must be non-null and is encoded
     * with the default charset.
     */
    public boolean startServerRecord(int type, String fileID, Set<Integer> others) {
        long[] uids = null;
        if (others == null || others.isEmpty()) {
            uids = null;
        } else {
            uids = new long[others.size()];
            int i = 0;
            for (int uid : others) {
                uids[i] = uid;
                i++;
            }
        }

        long ll = handleInvoke(MediaInvoke.startVideoRecordInfo(mAppid, fileID.getBytes(), type, uids));
        return (ll == 1);
    }

    public boolean stopServerRecord() {
        long ll = handleInvoke(MediaInvoke.stopVideoRecordInfo(mAppid));
        return (ll == 1);
    }

    /**
     * Subscribes to the video stream paired with the audio id; stopSubcribeVideo with the same
     * pair ends the subscription.
     */
    public boolean startSubcribeVideo(long audio, long video) {
        long ll = handleInvoke(MediaInvoke.openVideoStreamInfo(audio, video));
        return (ll == 1);
    }

    public boolean stopSubcribeVideo(long audio, long video) {
        long ll = handleInvoke(MediaInvoke.closeVideoStreamInfo(audio, video));
        return (ll == 1);
    }

    /**
     * The text is encoded as UTF-16LE, two bytes per BMP character; for example, "A" becomes 0x41
     * 0x00. If encoding throws, the result stays 0, so the method returns false.
     */
    public boolean sendChatText(String text, int type, int servicetype) {
        long ll = 0;
        try {
            ll = handleInvoke(MediaInvoke.sendChatTextInfo(type, servicetype, text.getBytes("utf-16LE")));
        } catch (UnsupportedEncodingException e) {
            YCLog.error(this, e);
        }
        return ll == 1;
    }

    public boolean sendRtmpReconnection(long streamId, byte[] url) {
        return (handleInvoke(MediaInvoke.sendRtmpReconnection(streamId, url)) == 1);
    }

    /**
     * Forwards signalling payloads to the media engine; the native return value is discarded.
     */
    public void signal2Media(int type, byte[] data) {
        handleInvoke(MediaInvoke.signal2MediaInfo(type, data));
    }

    public void signalBroadcast(byte[] data) {
        handleInvoke(MediaInvoke.signalBroadcast(data));
    }

    public boolean updateToken(byte[] token, int type) {
        return (handleInvoke(MediaInvoke.updateTokenInfo(token, type)) == 1);
    }

    /**
     * Stored without a null check; handleMediaEvent tolerates a null callback, but
     * onDecodedVideoBufferCallBack does not.
     */
    public void setChannelSessionCallback(IChannelSessionCallback callback) {
        mCallback = callback;
    }

    public int getIpStackType() {
        return NativeGetIpStackType();
    }

    public boolean getMosaicDisableSetImage() {
        return NativeGetMosaicDisableSetImage();
    }

    public int getMosaicLimitImageSizeInByte() {
        return NativeGetMosaicLimitImageSizeInByte();
    }

    public int getMosaicCallbackDeltaTimeInMs() {
        return NativeGetMosaicCallbackDeltaTimeInMs();
    }

    public boolean queryEnableResetDecoderIfSizeChanged() { return NativeGetResetDecoderIfSizeChanged(); }

    /**
     * mCallback receives media events and decoded frames. The counter totals RGBA and raw pushes
     * together and is reset by startRawVideoPublish. lastLogTime is a wall-clock millisecond
     * value, with 0 meaning nothing has been logged yet.
     */
    public IChannelSessionCallback mCallback = null;
    public long handleRawVideoDataCount = 0;
    public long lastLogTime = 0;

    /**
     * Counts every push but logs at most once per 5000 ms. For example, pushes at t=0, 3000 and
     * 5001 log at 0, because lastLogTime is 0, and at 5001, but not at 3000.
     */
    public boolean pushRgbaVideoData(long videoId, byte[] data, long pts, int width, int height, int rotation, byte[] extra) {
        handleRawVideoDataCount ++;
        if(lastLogTime == 0 || System.currentTimeMillis() - lastLogTime > 5000) {
            YCLog.info(TAG, "pushRgbaVideoData in count:" + handleRawVideoDataCount);
            lastLogTime = System.currentTimeMillis();
        }
        return (handleInvoke(MediaInvoke.pushRgbaVideoData(videoId, data, pts, width, height, rotation, extra, null)) == 1);
    }

    /**
     * Shares the counter and log throttle with pushRgbaVideoData. pts is narrowed to int, so
     * values above 2,147,483,647 wrap; for example, 2,147,483,648 becomes -2,147,483,648.
     */
    public boolean pushRawVideoData(long videoId, byte[] yyDatas, long pts, int dataType, byte[] extra) {

        handleRawVideoDataCount ++;
        if(lastLogTime == 0 || System.currentTimeMillis() - lastLogTime > 5000) {
            YCLog.info(TAG, "pushRawVideoData in count:" + handleRawVideoDataCount);
            lastLogTime = System.currentTimeMillis();
        }

        return (handleInvoke(MediaInvoke.pushRawVideoData(videoId, yyDatas, (int)pts, dataType, extra, null)) == 1);
    }

    /**
     * Texture frames bypass the native dispatch and go to the per-video encoder created by
     * startRawVideoPublish.
     */
    public boolean pushVideoTexture(long videoId, int texture, int width, int height, int rotation, long timestamp, float[] mt, byte[] extri) {

        return mVideoEncoderCenter.pushVideoTexture(videoId, texture, width, height, rotation, timestamp, mt, extri);
    }

    /**
     * The native event takes channels before sampleRate, which is the reverse of this method's
     * parameter order.
     */
    public boolean pushPcmAudioData(long videoId, byte[] data, int cursize,  int sampleRate, int channels, int profile, int millSecDelay) {
        return (handleInvoke(MediaInvoke.pushPcmAudioData(videoId, channels, sampleRate, data, profile, millSecDelay)) == 1);
    }

    /**
     * Argument order for the event is data, dataType, channels and bitPerFrame, which differs from
     * this method's parameter order.
     */
    public boolean PushOuterAudioData(byte[] data, int sampleRate, int channels, int bitPerFrame, int dataType) {
        return (handleInvoke(MediaInvoke.pushOuterAudioData(data, dataType, channels, bitPerFrame)) == 1);
    }

    /**
     * The event receives encodeRate, resolution, orientation, Rotation, data and configMap in that
     * order, which differs from the parameter order here.
     */
    public boolean pushEncodedVideoData(long videoId, byte[] data, int frameType, int orientation, int Rotation, int encodeRate, int resolution, Map<Integer, Integer> configMap) {
        return (handleInvoke(MediaInvoke.pushEncodedVideoData(videoId, encodeRate, resolution, orientation, Rotation, data, configMap)) == 1);
    }

    /**
     * The event takes channel and bitPerSample before the data.
     */
    public boolean pushEncodedAudioData(long audio, byte[] data, int sampleRate, int channel, int bitPerSample) {
        return (handleInvoke(MediaInvoke.pushEncodedAudioData(audio, channel, bitPerSample, data)) == 1);
    }

    /**
     * These audio controls log and then call a native setter directly, passing no session handle,
     * and they do not go through handleInvoke.
     */
    public void ReconnectOTGAudioDevice() {
        YCLog.info(this, "[HYCall] channelSession ReconnectOTGAudioDevice");
        NativeReconnectOTGAudioDevice();
    }

    public void SetAecType(int aecType) {
        YCLog.info(this, "[HYCall] channelSession setAecType %d", aecType);
        NativeSetAecType(aecType);
    }

    public void SetPlaybackVirtualVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetPlaybackVirtualVolume %d", volume);
        NativeSetPlaybackVirtualVolume(volume);
    }

    public void SetDenoise(boolean bEnabled) {
        YCLog.info(this, "[HYCall] channelSession SetDenoise %b", bEnabled);
        NativeSetDenoise(bEnabled);
    }

    public void EnableAutoGainControl(boolean bEnabled) {
        YCLog.info(this, "[HYCall] channelSession EnableAutoGainControl %b", bEnabled);
        NativeEnableAutoGainControl(bEnabled);
    }

    /**
     * The volume is always sent to native code, but the mute event fires only on crossing the
     * threshold of 5. For example, 3 mutes, 5 also mutes, 6 after a mute unmutes, and a second 3
     * while muted sends nothing.
     */
    public void SetVirtualMicVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetVirtualMicVolume %d %s", volume, (isMuteMic ? "Mute" : "unMute"));
        NativeSetVirtualMicVolume(volume);

        if (volume <= 5 && !isMuteMic) {
            isMuteMic = true;
            handleInvoke(MediaInvoke.muteMic(isMuteMic));
        } else if (volume > 5 && isMuteMic) {
            isMuteMic = false;
            handleInvoke(MediaInvoke.muteMic(isMuteMic));
        }
    }

    public void SetVirtualSpeakerVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetVirtualSpeakerVolume %d", volume);
        NativeSetVirtualSpeakerVolume(volume);
    }

    public void SetReverbMode(int aMode) {
        YCLog.info(this, "[HYCall] channelSession SetReverbMode %d", aMode);
        NativeSetReverbMode(aMode);
    }

    public void SetPlayBackModeOn(boolean isOn) {
        YCLog.info(this, "[HYCall] channelSession SetPlayBackModeOn %b", isOn);
        NativeSetPlayBackModeOn(isOn);
    }

    public void EnableReverb(boolean bEnabled) {
        YCLog.info(this, "[HYCall] channelSession EnableReverb %b", bEnabled);
        NativeEnableReverb(bEnabled);
    }

    public void EnableVoiceChanger(boolean bEnabled) {
        YCLog.info(this, "[HYCall] channelSession EnableVoiceChanger %b", bEnabled);
        NativeEnableVoiceChanger(bEnabled);
    }

    public void SetVoiceChangeSemitone(int aSemitone) {
        YCLog.info(this, "[HYCall] channelSession SetVoiceChangeSemitone %d", aSemitone);
        NativeSetVoiceChangeSemitone(aSemitone);
    }

    /**
     * Returns the native result; the volume value is labelled "buf" in the log line.
     */
    public boolean SetAudioEarBackStatus(boolean on, int volume) {
        YCLog.info(this, "[HYCall] channelSession SetAudioEarBackStatus %b buf:%d", on, volume);
        return NativeSetAudioEarBackStatus(on, volume);
    }

    public boolean setSpeakerVolume(int percent) {
        return NativeSetSpeakerVolume(percent);
    }

    public int getSpeakerVolume() {
        return NativeGetSpeakerVolume();
    }

    public int getSpeakerVolumeRange() {
        return NativeGetSpeakerVolumeRange();
    }

    /**
     * The Boolean is auto-unboxed for the native call, so a null argument throws
     * NullPointerException; this setter, unlike the others, passes the session handle.
     */
    public void enableAudioDevice(Boolean enable) {
        NativeEnableAudioDevice(context, enable);
    }

    /**
     * Starts and stops a native audio dump to filePath; StopAudioSaver takes no path, so only one
     * dump is addressed.
     */
    public boolean StartAudioSaver(String filePath) {
        YCLog.info(this, "[HYCall] channelSession StartAudioSaver %s", filePath);
        return NativeStartAudioSaver(filePath);
    }

    public boolean StopAudioSaver() {
        YCLog.info(this, "[HYCall] channelSession StopAudioSaver");
        return NativeStopAudioSaver();
    }

    /**
     * The software and built-in AEC switches are separate native setters, and neither one changes
     * the other.
     */
    public void SetSoftwareAec(boolean swAec) {
        YCLog.info(this, "[HYCall] channelSession SetSoftwareAec %b", swAec);
        NativeSetSoftwareAec(swAec);
    }

    public void SetBuildInAec(boolean bEnabled) {
        YCLog.info(this, "[HYCall] channelSession SetBuildInAec %b", bEnabled);
        NativeSetBuildInAec(bEnabled);
    }

    public boolean tieAVStream(long videoId, long audioId) {
        YCLog.info(this, "[HYCall] channelSession tieAVStream video:" + videoId + " audio:" + audioId);
        return (handleInvoke(MediaInvoke.tieAVStream(videoId, audioId)) == 1);
    }

    /**
     * Forwards the domain string and two ids as given.
     */
    public boolean startSignalStream(String strDomain, long appid, long uid) {
        YCLog.info(this, "[HYCall] channelSession startSignalStream streamName:"
                + strDomain + ", anchorUid:" + appid + ", streamId:" + uid);

        return (handleInvoke(MediaInvoke.startSignalStream(strDomain, appid, uid)) == 1);
    }


    public boolean stopSignalStream(long audio) {
        YCLog.info(this, "[HYCall] channelSession stopSignalStream streamId:" + audio);
        return (handleInvoke(MediaInvoke.stopSignalStream(audio)) == 1);
    }

    public boolean startHuyaStream(long audioID, Map<String, Long> customUids, int nMix, int width, int height, String processes, int bps) {
        YCLog.info(this, "[HYCall] channelSession startHuyaStream");
        return (handleInvoke(MediaInvoke.startHuyaStream(audioID, customUids, nMix, width, height, processes, bps)) == 1);
    }

    public boolean stopHuyaStream() {
        YCLog.info(this, "[HYCall] channelSession stopHuyaStream");
        return (handleInvoke(MediaInvoke.stopHuyaStream()) == 1);
    }

    public boolean stopStream(long audioInstanceId) {
        YCLog.info(this, "[HYCall] channelSession stopStream");
        return (handleInvoke(MediaInvoke.stopStream(audioInstanceId)) == 1);
    }

    /**
     * Sends the full set of inputs and the output description in one update event.
     */
    public boolean updateCloudMix(String strAppendInfo, String strGroupId, int bps
            , Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfo, Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfo
            , HYConstant.CloudMixOutputInfo mediaOutputInfo) {
        YCLog.info(this, "[HYCall] channelSession updateCloudMix");

        long ll = 0;

        ll = handleInvoke(MediaInvoke.updateCloudMix(strAppendInfo, strGroupId, bps, mediaInputInfo, resourceInputInfo, mediaOutputInfo));

        return (ll == 1);
    }

    public boolean stopCloudMix() {
        YCLog.info(this, "[HYCall] channelSession stopCloudMix");

        long ll = 0;

        ll = handleInvoke(MediaInvoke.stopCloudMix());

        return (ll == 1);
    }

    /**
     * Runs the two detector checks in order and reports permission only if both pass; the second
     * check is skipped when the first fails.
     */
    public boolean detectMicPermission(Context context) {
        if (null == audioRecPermissionDet) {
            audioRecPermissionDet = new AudioRecPermissionDet();
        }
        boolean isPermit = false;
        boolean case0Rslt = audioRecPermissionDet.IsRecordPermitCase0(context);
        if (case0Rslt) {
            boolean case1Rslt = audioRecPermissionDet.IsRecordPermitCase1();
            if (case1Rslt) {
                isPermit = true;
            } else {
                isPermit = false;
            }
        } else {
            isPermit = false;
        }
        YCLog.info(this, "[HYCall] channelSession detectMicPermission ret: %b", isPermit);
        return isPermit;
    }

    /**
     * The list overload sends a batch in one event; the four-value overload sends a single render
     * notification.
     */
    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> notifyArrayList) {
        handleInvoke(MediaInvoke.videoRenderEvent(notifyArrayList));
    }

    public void onVideoRenderNotify(long videoId, long pts, long joint, long decDelay) {
        handleInvoke(MediaInvoke.videoRenderNotify(videoId, pts, joint, decDelay));
    }

    public void onCoefficientOfVariationOfRenderInterval(long myUid, long videoId,
                                                         long zeroInterval, double result) {
        handleInvoke(MediaInvoke.coefficientOfVariationOfRenderIntervalEvent(myUid, videoId, zeroInterval, result));
    }

    public void onViewPlayEventNotify(long userGroupId, long videoId, int eventType, long happenTime) {
        YCLog.info(this, "[HYCall] channelSession onViewPlayEventNotify userGroupId:%d streamId:%d eventType:%d happenTime:%d",
                userGroupId, videoId, eventType, happenTime);
        handleInvoke(MediaInvoke.viewPlayEvent(userGroupId, videoId, eventType, happenTime));
    }

    public void reportVideoDecoderStatistic(long videoId, Map<String, String> _mapAttribute, Map<String, Long> _mapEntity) {
        handleInvoke(MediaInvoke.reportVideoDecoderStatistic(videoId, _mapAttribute, _mapEntity));
    }

    public void reportVideoRenderStatistic(long videoId, Map<String, String> _mapAttribute, Map<String, Long> _mapEntity) {
        handleInvoke(MediaInvoke.reportVideoRenderStatistic(videoId, _mapAttribute, _mapEntity));
    }

    /**
     * A new direct buffer, allocated outside the Java heap, is made only when the requested length
     * differs from the last one. For example, two requests of 1,382,400 allocate once, and a later
     * 921,600 allocates again. If allocation fails, the old buffer, or null, is returned, and a
     * repeat request for that length does not retry because the length is already recorded.
     */
    public ByteBuffer createByteBufferIfNeed(int length) {
        if (mFrameBufferLength != length) {
            mFrameBufferLength = length;
            YCLog.info(this, "[HYCall] createByteBufferIfNeed length " + length);
            try {
                mFrameBuffer = ByteBuffer.allocateDirect(length);
            } catch (Throwable e) {
                YCLog.error(this, e.getMessage());
            }
        }

        return mFrameBuffer;
    }

    /**
     * Synchronous native call that returns the native byte result; null comes back on a link
     * failure, which is only printed.
     */
    public byte[] invoke(int type, byte[] data) {
        byte[] result = null;
        try {
            result = invokeSync(context, type, data);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Starts and stops native playback recording directly, without the session handle.
     */
    public boolean StartPlaybackAudioRecord() {
        YCLog.info(this, "[HYCall] channelSession StartPlaybackAudioRecord");
        return NativeStartPlaybackAudioRecord();
    }

    public boolean StopPlaybackAudioRecord() {
        YCLog.info(this, "[HYCall] channelSession StopPlaybackAudioRecord");
        return NativeStopPlaybackAudioRecord();
    }

    public boolean startRecord(int filetype, int before_ms, int delay_ms, String path, long videoStreamTag) {
        YCLog.info(this, "[HYCall] channelSession startRecord: " + filetype + " before_ms: " + before_ms + " streamId: " + videoStreamTag);
        return (handleInvoke(MediaInvoke.startRecord(filetype, before_ms, delay_ms, path, videoStreamTag)) == 1);
    }

    /**
     * Joins vp into comma-separated bytes, or null when empty, before asking native code to reset
     * the resolved addresses for this stream.
     */
    public boolean resetHttpDnsIps(long streamId, byte[] url, List<String> vp) {
        YCLog.info(this, "[HYCall] channelSession resetHttpDnsIps streamId:" + streamId + " url:" + url);

        byte[] ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1))
                        sb.append(",");
                }

                YCLog.info(TAG, "Flv Vp List:%s", sb.toString());
                ListString = sb.toString().getBytes();
            } catch (Exception exception) {
            }
        }

        long result = handleInvoke(MediaInvoke.resetHttpDnsIps(streamId, url, ListString));

        return (result == 1);
    }

    /**
     * Sent as a decoder-slow event carrying the frame rate and duration values.
     */
    public boolean reportDecoderNotify(long videoId, int currRenderFramerate, int durationInMs) {
        YCLog.info(this, "[HYCall] channelSession reportDecoderNotify streamId:" + videoId + " decodedFps:" + currRenderFramerate +" videoFps:" + durationInMs);
        long ret = handleInvoke(MediaInvoke.reportDecoderSlow(videoId, currRenderFramerate, durationInMs));
        return (ret == 1);
    }

    public boolean reportDecoderStatusNotify(long videoId, int currRenderFramerate, int size, boolean isFull) {
        YCLog.info(this, "[HYCall] channelSession reportDecoderStatusNotify streamId:" + videoId + " decodedFps:" + currRenderFramerate +" videoFps:" + size + ", isFull:" + isFull);
        long ret = handleInvoke(MediaInvoke.reportDecoderStatus(videoId, currRenderFramerate, size, isFull));
        return (ret == 1);
    }

    public boolean switchChannelVoice(boolean roomVoiceSwitchFlag) {
        return (handleInvoke(MediaInvoke.switchChannelVoiceInfo(roomVoiceSwitchFlag)) == 1);
    }

    /**
     * Any positive on enables and zero or negative disables; the raw native result is narrowed to
     * int.
     */
    public int switchVoiceByUid(long target, int on) {
        return (int) handleInvoke(MediaInvoke.switchChannelVoiceByUidInfo(target, on > 0 ? true : false));
    }


    public boolean isChannelVoiceEnabled() {
        return (handleInvoke(MediaInvoke.isChannelVoiceEnabledInfo()) == 1);
    }

    /**
     * beginPts is an int while endPts is a long; both are forwarded unchanged.
     */
    public boolean getAutoStaticsData(int beginPts, long endPts, int minPtsDelta, int stucKDuration, int stucKRateDelta){
        return (handleInvoke(MediaInvoke.getAutoStaticsData(beginPts, endPts, minPtsDelta, stucKDuration, stucKRateDelta )) == 1);
    }

    public void setSdkHeartbeatReport(long localUid, Map<String, String> map) {
        handleInvoke(MediaInvoke.setSdkHeartbeatReport(localUid, map));
    }

    /**
     * Returns the raw native value, not a boolean; 0 is also returned when the native call could
     * not link.
     */
    public long onGetPlayCodeRate(long videoID, byte[] url) {
        YCLog.info(this, "[HYCall] channelSession onGetPlayCodeRate streamId:" + videoID + " url:" + url);
        return handleInvoke(MediaInvoke.getPlayCodeRate(videoID, url));
    }

    public long onDownloadGetState(long videoID, byte[] url) {
        YCLog.info(this, "[HYCall] channelSession startDownload streamId:" + videoID + " url:" + url);
        return handleInvoke(MediaInvoke.getDownloadState(videoID, url));
    }

    public long onDownloadGetSchedule(long videoID, byte[] url) {
        return handleInvoke(MediaInvoke.getDownloadSchedule(videoID, url));
    }

    /**
     * The vod controls identify the player by video id plus url bytes and return true only on a
     * native result of 1.
     */
    public boolean pauseVod(long videoID,  boolean isPause, byte[] url)
    {
        YCLog.info(this, "[HYCall] channelSession pauseVod " + isPause);
        return (handleInvoke(MediaInvoke.pauseVod(videoID, isPause, url)) == 1);
    }

    /**
     * Returns the raw native value for the requested parameter index.
     */
    public long vodGetParams(long videoID,  int index, byte[] url)
    {
        return handleInvoke(MediaInvoke.vodGetParams(videoID, index, url));
    }

    public boolean vodUpdateUrl(long videoID, byte[] url)
    {
        YCLog.info(this, "[HYCall] channelSession vodUpdateUrl ");
        return (handleInvoke(MediaInvoke.vodUpdateUrl(videoID, url)) == 1);
    }

    public boolean vodSetTrickPlaySpeed(long videoID, int speed, byte[] url)
    {
        YCLog.info(this, "[HYCall] channelSession vodSetTrickPlaySpeed " + speed);
        return (handleInvoke(MediaInvoke.vodSetTrickPlaySpeed(videoID, speed, url)) == 1);
    }

    public boolean vodSetMaxCacheTime(long videoID, int seconds, byte[] url)
    {
        YCLog.info(this, "[HYCall] channelSession vodSetMaxCacheTime " + seconds);
        return (handleInvoke(MediaInvoke.vodSetMaxCacheTime(videoID, seconds, url)) == 1);
    }

    public boolean vodSetLoopPlay(long videoID,  boolean enable, byte[]url)
    {
        YCLog.info(this, "[HYCall] channelSession vodSetLoopPlay " + enable);
        return (handleInvoke(MediaInvoke.vodSetLoopPlay(videoID, enable, url)) == 1);
    }

    public boolean vodSeek(long videoID,  long ts,byte[] url)
    {
        YCLog.info(this, "[HYCall] channelSession vodSeek " + ts);
        return (handleInvoke(MediaInvoke.vodSeek(videoID, ts, url)) == 1);
    }

    /**
     * Calls native code directly with the handle, so a link failure is not caught here.
     */
    public String vodGetVodPlayerInfo(long tid)
    {
        YCLog.info(this, "[HYCall] channelSession vodGetVodPlayerInfo " + tid);
        return GetVodPlayerInfo(context, tid);
    }

    public boolean setExtraAnchorBroadcastData(Map<Integer, Integer> uintMap, Map<Integer, String> stringMap) {
        return (handleInvoke(MediaInvoke.setExtraAnchorBroadcastData(uintMap, stringMap)) == 1);
    }

    /**
     * Joins vp into a comma-separated String, not bytes, with null for an empty or null list, then
     * sends the position, scale and remaining settings in one event.
     */
    public  boolean startOBStream(long videoId, List<String> vp, long gid, int userCode, int codeRate, int appid, int domain, int clarity, Map<String, String> cache, int clarityId, int backgroundColor, String url, float x, float y, float scale){
        YCLog.info(this, "[HYCall] channelSession startOBStream playerId: " + videoId + " playurl: " + url + " x: " + x + " y: " + y + " scale: " + scale);

        String ListString = null;
        if (vp != null && vp.size() != 0) {
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vp.size(); i++) {
                    sb.append(vp.get(i));
                    if (i < (vp.size() - 1)) {
                        sb.append(",");
                    }
                }

                ListString = sb.toString();
            } catch (Exception exception) {
            }
        }
        return (handleInvoke(MediaInvoke.startOBStream(videoId, ListString, gid, userCode, codeRate, appid, domain, clarity, cache, clarityId, backgroundColor, url, x, y, scale)) == 1);
    }

    public  boolean stopOBStream(long videoId) {
        YCLog.info(this, "[HYCall] channelSession stopOBStream playerId: " + videoId);
        return (handleInvoke(MediaInvoke.stopOBStream(videoId)) == 1);
    }

    /**
     * Moves or scales an OB stream that is already running, using the same x, y and scale as
     * startOBStream.
     */
    public boolean transformOBStream(long videoId, float x, float y, float scale) {
        YCLog.info(this, "[HYCall] channelSession transformOBStream playerId: " + videoId + " x: " + x + " y: " + y + " scale: " + scale);
        return (handleInvoke(MediaInvoke.transformOBStream(videoId, x, y, scale)) == 1);
    }

    public boolean onExternalRender(long streamId, int orientation, boolean bGpuRender){
        return (handleInvoke(MediaInvoke.onExternalRender(streamId, orientation, bGpuRender)) == 1);
    }

    public boolean diagnoseAudioIssue(int what) {
        return (handleInvoke(MediaInvoke.diagnoseAudioIssueInfo(what)) == 1);
    }

    /**
     * Returns the native result narrowed to int rather than a boolean.
     */
    public int setExtraMetaData(Map<Byte, Integer> config) {
        return (int) handleInvoke(MediaInvoke.SetExtraMetaData(config));
    }

    public boolean setUidMute(long streamID, int mute) {
        YCLog.info(this, "[HYCall] setUidMute, streamId: " + streamID + ", mute :" + mute);
        return (handleInvoke(MediaInvoke.setUidMute(streamID, mute)) == 1);
    }

    /**
     * Wraps one key and value into a map and sends it through setConfigs with the cached mAppid.
     */
    public void setCommonConfig(int type, int value) {
        YCLog.info(this, "[HYCall] channelSession setCommonConfig key:" + type + ", value:" + value);
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(type, value);
        setConfigs(mAppid, map);
    }

    //设置配置信息
    public boolean setConfigs(int appid, Map<Integer, Integer> values) {
        //JSON格式转换--start
        String jsonBuffer = "{";
        // The string is built only for logging; the map itself goes to native code. The trailing
        // comma is cut, so {1:10, 2:20} logs "{1:10,2:20}" in the map's iteration order. An empty
        // map cuts the opening brace instead and logs "}", and a null map throws.
        for (Integer key : values.keySet()) {
            Integer value = values.get(key);
            jsonBuffer += (key + ":");
            jsonBuffer += (value + ",");
        }
        jsonBuffer = jsonBuffer.substring(0, jsonBuffer.length() - 1) + "}";
        //JSON格式转换--end

        YCLog.info(this, "[call] channelSession setConfigs appid & values :%d { %s }", appid, jsonBuffer);
        return (handleInvoke(MediaInvoke.setConfigsInfo(appid, values)) == 1);
    }

    public boolean setP2PConfigs(int appid, long streamId, Map<Integer, String> values) {
        //JSON格式转换--start
        String jsonBuffer = "{";
        // Same log-only string building as setConfigs, with String values; a null value prints as
        // "null".
        for (Integer key : values.keySet()) {
            String value = values.get(key);
            jsonBuffer += (key + ":");
            jsonBuffer += (value + ",");
        }
        jsonBuffer = jsonBuffer.substring(0, jsonBuffer.length() - 1) + "}";
        //JSON格式转换--end

        YCLog.info(this, "[call] channelSession setConfigs appid :%d,streamId:%d values :{ %s }", appid, streamId, jsonBuffer);
        return (handleInvoke(MediaInvoke.setP2PConfigsInfo(appid, streamId, values)) == 1);
    }

    //设置推流质量控制策略
    public boolean setStreamConfigs(int appid, Map<Integer, Integer> values, long streamID) {
        //JSON格式转换--start
        String jsonBuffer = "{";
        // Same log-string building as setConfigs; the stream id travels with the map in the native
        // event.
        for (Integer key : values.keySet()) {
            Integer value = values.get(key);
            jsonBuffer += (key + ":");
            jsonBuffer += (value + ",");
        }
        jsonBuffer = jsonBuffer.substring(0, jsonBuffer.length() - 1) + "}";
        //JSON格式转换--end

        YCLog.info(this, "[call] channelSession setStreamConfigs appid & values :%d { %s } streamID:%d", appid, jsonBuffer, streamID);
        return (handleInvoke(MediaInvoke.setStreamConfigsInfo(appid, values, streamID)) == 1);
    }

    //设置RTMP推流流控策略
    public boolean setRtmpFlowControlPolicy(long streamID, int policy) {
        // Sends the policy code for one stream and returns true only on a native result of 1.
        return (handleInvoke(MediaInvoke.setRtmpFlowControlPolicy(streamID, policy)) == 1);
    }

    public boolean setPublisherConfigs(int appid, long streamId, Map<Integer, Integer> values) {
        //JSON格式转换--start
        String jsonBuffer = "{";
        // Same log-string building as setConfigs, scoped to an app and stream.
        for (Integer key : values.keySet()) {
            Integer value = values.get(key);
            jsonBuffer += (key + ":");
            jsonBuffer += (value + ",");
        }
        jsonBuffer = jsonBuffer.substring(0, jsonBuffer.length() - 1) + "}";
        //JSON格式转换--end

        YCLog.info(this, "[call] channelSession setPublisherConfigs appid :%d,streamId:%d values :{ %s }", appid, streamId, jsonBuffer);
        return (handleInvoke(MediaInvoke.setPublisherConfigsInfo(appid, streamId, values)) == 1);
    }

    public boolean setRealtimeCache(byte[] media){
        return (handleInvoke(MediaInvoke.setRealtimePath(media)) == 1);
    }

    public boolean setRecorderConfigs(String extraInfo, int audioCacheSize, long uid) {
        YCLog.info(this, "[HYCall] channelSession setRecorderConfigs: " + extraInfo + " cacheSeconds: " + audioCacheSize + " streamId: " + uid);
        return (handleInvoke(MediaInvoke.setRecorderConfigs(extraInfo, audioCacheSize, uid)) == 1);
    }

    /**
     * The argument is logged as an anchor uid and forwarded unchanged.
     */
    public boolean checkCanUseP2p(long uiAppID) {
        YCLog.info(TAG,"[HYCall] channelSession checkCanUseP2p anchorUid:" + uiAppID);
        return (handleInvoke(MediaInvoke.checkCanUseP2p(uiAppID)) == 1);
    }

    /**
     * Runs on the calling thread without posting. flip sets the limit to the current write
     * position and rewinds to 0; for example, after 1000 bytes are written, 1000 bytes are copied
     * into a new array. Both mFrameBuffer and mCallback must be non-null.
     */
    public void onDecodedVideoBufferCallBack(int index) {
        mFrameBuffer.flip();

        byte[] frameBuffer = new byte[mFrameBuffer.limit() - mFrameBuffer.position()];

        mFrameBuffer.get(frameBuffer);

        mCallback.onDecodedVideoData(frameBuffer);
    }

    public void onMedia2SignalPingRes(int type, long nUserCount , long nTimeStamp , long appid , long streamid ){
        handleInvoke(MediaInvoke.media2SignalPingRes(type,nUserCount,nTimeStamp,appid,streamid));
    }

    /**
     * Takes effect only when the next camera is created.
     */
    public void setCameraStatusListener(HYCameraStatusListener cameraStatusListener) {
        YCLog.info(this, "[call] channelSession setCameraStatusListener cameraStatusListener:" + cameraStatusListener);
        mCameraStatusListener = cameraStatusListener;
    }

    /**
     * Direct native loudspeaker controls without the session handle.
     */
    public boolean setLoudspeakerStatus(int status) {
        return NativeSetLoudspeakerStatus(status);
    }

    public boolean getLoudspeakerStatus() {
        return NativeGetLoudspeakerStatus();
    }

    /**
     * Per-channel voice volume and fade-in offset are sent as separate events.
     */
    public boolean setVoiceVolume(long channelId, int volume) {
        return (handleInvoke(MediaInvoke.setVoiceVolume(channelId, volume)) == 1);
    }

    public boolean setVoiceFadein(long channelId, int fadeinTimestampOffset) {
        return (handleInvoke(MediaInvoke.setVoiceFadein(channelId, fadeinTimestampOffset)) == 1);
    }

    public boolean setVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig config) {
        YCLog.info(this, "[call] channelSession setVoiceRoomConfig");
        return (handleInvoke(MediaInvoke.setVoiceRoomConfigs(config)) == 1);
    }

    private native void NativeSetVADEnable(boolean vadEnable);

    private native void NativeEnableAutoGainControl(boolean bEnabled);

    private native void NativeSetVirtualMicVolume(int aPercent);

    private native void NativeSetVirtualSpeakerVolume(int aPercent);

    private native void NativeSetSoftwareAec(boolean swAec);

    private native void NativeSetBuildInAec(boolean bEnabled);

    private native void NativeSetAecType(int aecType);

    private native void NativeSetPlaybackVirtualVolume(int aPercent);

    private native void NativeSetDenoise(boolean bEnabled);

    private native void NativeSetVoiceChangeSemitone(int aSemitone);

    private native void NativeEnableVoiceChanger(boolean bEnabled);

    private native void NativeSetReverbMode(int aMode);

    private native void NativeSetPlayBackModeOn(boolean isOn);

    private native void NativeEnableReverb(boolean bEnabled);

    private native boolean NativeSetAudioEarBackStatus(boolean on, int volume);

    private native boolean NativeSetSpeakerVolume(int percent);

    private native int NativeGetSpeakerVolume();

    private native int NativeGetSpeakerVolumeRange();

    private native void NativeEnableAudioDevice(long context, boolean bEnabled);

    private native boolean NativeStartAudioSaver(String filePath);

    private native boolean NativeStopAudioSaver();

    private native boolean NativeStartPlaybackAudioRecord();

    private native boolean NativeStopPlaybackAudioRecord();

    private native int NativeGetDecoderCheckIntervalMs();
    private native boolean NativeGetResetDecoderIfSizeChanged();

    private native boolean NativeCheckHDRDevice();
    private native int NativeGetFakeHdrBitrate(long videoId, int hardDecFlag);
    private native boolean NativeEnableDirectSurface();
    private native boolean NativeEnableRenderDropFrame();
    private native boolean NativeEnableDecodeAsyncMode();
    private native int NativeGetRenderDropThreshold();
    private native int NativeGetDecoderDelayThreshold();
    private native ArrayList<String> NativeGetDecoderCodecList();
    private native int NativeGetDecoderPoolMaxSize();
    private native int NativeGetDecoderPoolThreshold();
    private native int NativeGetDecoderDrainTimeoutMs();
    private native int NativeGetDecoderOfferTimeoutMs();
    private native int NativeGetFakePromotionBitrate(long videoId, int clarity, int streamType);
    private native int NativeGetDropFrameStrategy();
    private native int NativeGetCalDecodeMinFps();
    private native int NativeCalDecodeDelayRatio();
    private native boolean NativeEnableTextureView();
    private native int NativeGetFirstInitDecoderWithLargeSize();
    private native int NativeGetMosaicType();
    private native boolean NativeGetEnableMosaicWithStrategy();
    private native int NativeGetIpStackType();
    private native boolean NativeGetMosaicDisableSetImage();
    private native int NativeGetMosaicLimitImageSizeInByte();
    private native int NativeGetMosaicCallbackDeltaTimeInMs();
    private native int NativeGetH264EnableStatus(int appID);
    private native int NativeGetHevcEnableStatus(int appID);
    private native int NativeGetHDRSupportStatus(int appID);
    private native boolean NativeGetHDREnableDeviceOnly();

    /**
     * Single native entry behind handleInvoke; type and data come from the MediaInvoke event, and
     * the long result is interpreted by each caller.
     */
    private native long HandleInvokeEvent(long context, int type, byte[] data);

    private native boolean NativeSetLoudspeakerStatus(int loudspeakerStatus);

    private native boolean NativeGetLoudspeakerStatus();

    private native void NativeReconnectOTGAudioDevice();

    /**
     * Byte-returning counterpart to HandleInvokeEvent, used only by invoke.
     */
    private native byte[] invokeSync(long context, int type, byte[] data);

    private native String GetVodPlayerInfo(long context, long streamID);

    /**
     * Receive counters for one stream under the given handle, reached through
     * getReceivedAudioCount and getReceivedVideoCount.
     */
    private native int GetReceivedAudioCount(long context, long streamId);

    private native int GetReceivedVideoCount(long context, long streamId);
}
