/*
 * Drives an android.hardware.Camera for live capture: it opens the front or rear camera, picks a
 * preview size and fps range, and hands a preview view to the status listener. When that view's
 * surface appears, frames take one of three routes: a DoublescreenRender GPU pipeline, a
 * PureHardEncodeWay, or raw NV21 preview callbacks. A Timer runs PreviewPushTask once per frame
 * interval; it either triggers a hardware encode or queues a pooled frame copy that a
 * VideoEncodeRun thread pushes into the native context. mCameraReleasLock guards camera open and
 * release, mGpuRenderSwitchLock guards offRender, and mBufPushLock guards the latest preview
 * buffer.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.WindowManager;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.gpuimage.adapter.DoublescreenRender;
import com.dallevex.sdk.live.utils.ByteArrayPool;
import com.dallevex.sdk.live.utils.MaxFrameRateWhiteList;
import com.dallevex.sdk.live.utils.VideoSizeUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.encode.EncoderListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.GpuFilter;

/**
 * Thin wrapper of android.hardware.Camera. Here we do these things:
 *     1. open/close camera safely.
 *     2. config the camera correctly with 'reflection'.
 *     3. manage CameraPreview.
 */
public class CameraClient implements TextureView.SurfaceTextureListener, Camera.PreviewCallback, EncoderListener, SurfaceHolder.Callback{
    public static final String TAG = "HYMediaRecorder/CameraClient";
    /**
     * Default for the render path. It is copied into mGpuImageRender only when an instance is
     * built, so enableGpuRender affects clients created afterwards, not running ones.
     */
    public static boolean sIsGpuRenderEnabled = true;

    // Declarations for preview capturing.
    public final int kPreferVideoWidth = 320;
    /**
     * These defaults seed mVideoWidth, mVideoHeight and mFrameRate until startCamera overwrites
     * them. kPreferFrameRate is also the lower bound in selectPreferredFrameRate.
     */
    public final int kPreferVideoHeight = 240;
    public final int kPreferFrameRate = 10;

    public Context mContext = null;
    /**
     * Set from Initialize in the constructor and passed as the first argument of every native
     * push; it is 0 before that.
     */
    public long mCameraCtx = 0; //Handle for jni

    public int mCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Static, so all CameraClient instances share one camera reference. onPreviewFrame compares
     * the delivering camera against it to drop frames from a camera that is no longer current.
     */
    public static Camera mCamera; //Handle for android.hardware.Camera
    public YCVideoPreview mPreview = null;
    /**
     * Recomputed by supportTorch on every successful open; getTorch and setTorch do nothing unless
     * it is true.
     */
    public boolean mCanTorch = false;
    public boolean mTorchOn = false;

    // Video config
    public boolean mIsEncoderStarted = false;
    public int mVideoWidth = kPreferVideoWidth;
    public int mVideoHeight = kPreferVideoHeight;
    public int mVidEncoderWidth;
    public int mVidEncoderHeight;
    public int mFrameRate = kPreferFrameRate;
    /**
     * Starts at 90 but is overwritten by setCameraDisplayOrientation on each open. startCamera
     * uses it to decide whether the encoder config swaps width and height.
     */
    public int mFrameRotation = 90;
    /**
     * Takes the initial value 90 at construction; setRotateAngle recomputes it from mFrameRotation
     * and the facing when a preview surface appears, and each new VideoEncodeRun captures it.
     */
    public int mRotateAngle = mFrameRotation;

    public int mBitRate = 800;
    public int mDegrees;
    public int mRotation;//当前前后摄像头的角度
    public boolean mUseHardwareEncode = false;
    public boolean mUseHEVCHwEncode = false;
    /**
     * Reset to 0 by every startCamera and passed unchanged to DoublescreenRender and
     * PureHardEncodeWay.
     */
    public int mEncodeRotation = 0;
    public PureHardEncodeWay mPureHardEncodeWay;
    public TextureMovieEncoder.VideoConfig mVideoConfig;
    public TextureMovieEncoder.WaterMark mWaterMark;


    // runnable
    public Timer mTim;
    /**
     * Created and cancelled together with mTim; every stop path cancels both and nulls mTim before
     * a new pair is scheduled.
     */
    public PreviewPushTask mPreviewPushTask;

    // Preview frame data
    public Handler mCallerThreadHandler = null;
    /**
     * Latest complete NV21 frame from the camera. onPreviewFrame swaps it under mBufPushLock, and
     * PreviewPushTask copies from it; startCamera nulls it so the next frame allocates a buffer of
     * the new preview size.
     */
    public byte[] mPreviewBuf = null;
    /**
     * Tick at which mPreviewBuf was stored; PreviewPushTask compares it with its own prevPts to
     * skip ticks with no new frame.
     */
    public long mPreviewTs = 0;
    final public Object mBufPushLock = new Object();
    public int mPreviewWidth;
    public int mPreviewHeight;

    // video
    public LinkedBlockingQueue<VideoRawFrame> sqframe = null;
    /**
     * Holds five buffers, each sized for one NV21 preview frame, reallocated in startCamera
     * whenever the preview size may have changed.
     */
    public ByteArrayPool framePool = null;
    public VideoEncodeRun veRun;
    public DoublescreenRender offRender = null;
    /**
     * Selects the GPU route through offRender; when false, mUseHardwareEncode picks between
     * PureHardEncodeWay and raw preview callbacks.
     */
    public boolean mGpuImageRender = sIsGpuRenderEnabled;
    public boolean mGpuImageRender2 = false;
    /**
     * Guards offRender and mTextureviewSurfaceTexture against concurrent creation, release and
     * frame readout from the Timer thread.
     */
    public final Object mGpuRenderSwitchLock = new Object();

    // Preview render
    public SurfaceTexture mTextureviewSurfaceTexture = null;
    /**
     * Serializes camera open, release and preview retargeting; it is taken by startCamera,
     * stopCamera, the surface callbacks and the runnable posted by setCameraST.
     */
    public final Object mCameraReleasLock = new Object();
    /**
     * Set once startCamera has a camera and an encoder config, cleared at the end of stopCamera.
     */
    public AtomicBoolean mIsCameraStarted = new AtomicBoolean(false);
    /**
     * Reentry guard for startCamera; a call made while it is set returns at once.
     */
    public AtomicBoolean mIsCameraStarting = new AtomicBoolean(false);
    public int mSurfaceWidth;
    public int mSurfaceHeight;

    //CameraStatus Listener
    public HYCameraStatusListener mStatusListener = null;

    native private int PushEncodedData(long ctx, ByteBuffer buf, int offset, int size, long pts, long dts, int isConfig, int isKeyFrame, byte[] userData);
    native private int PushData(long ctx, byte[] buffer, int len, long pts, int videoWidth, int videoHeight, int rotate, boolean isGpu);
    native private long Initialize(int cpu);
    native private int Uninitialize(long ctx);
    /**
     * These three hooks have empty bodies here; startVideoEncoder calls the last two with the
     * config's preview and encode sizes.
     */
    public void NotifyCameraFps(float fps) {}
    public void PushCameraPreviewInfo(int pw, int ph, float fps) {}
    public void PushHardwareEncoderVideoInfo(int vw, int vh, float fps, float bitrate) {}

    /**
     * Native; both open methods store its result as the encoder size, derived from the chosen
     * preview size and the requested video size.
     */
    public static native Size CalcFitSize(int previewWidth, int previewHeight, int videoWidth, int videoHeight);

    /**
     * Plain width and height pair, the return type of CalcFitSize.
     */
    public static class Size
    {
        public int width;
        public int height;

        public Size(int  w, int  h)
        {
            width  = w;
            height = h;
        }
    }

    /**
     * A frame whose data is null is the exit marker that stops VideoEncodeRun.
     */
    public static class VideoRawFrame {
        public byte[] data;
        public long pts;
    }

    /**
     * Sizes the native context by the CPU count and keeps the handle in mCameraCtx; release must
     * be called to pair this Initialize.
     */
    public CameraClient(Context context, Handler callerThreadHandler) {
        mContext = context;
        mCallerThreadHandler = callerThreadHandler;
        int numCore = Runtime.getRuntime().availableProcessors();
        mCameraCtx = Initialize(numCore);
        YCLog.info(TAG, "Camera created, context:" + mCameraCtx + " cpu:" + numCore);
    }

    /**
     * Only tears down the native context; the camera itself is closed separately through
     * stopCamera.
     */
    public void release() {
        YCLog.info(TAG, "Camera released:" + mCameraCtx);
        Uninitialize(mCameraCtx);
        //Initialize对应关系，手动调用，不在destruct中调用
    }

    /**
     * Tries at most twice. With the whitelist flag, the first attempt pins the fps range to its
     * maximum; any exception releases the camera and retries with the range's minimum as lower
     * bound. A second failure posts onOpenCameraFailed and leaves mCamera null, which startCamera
     * checks afterwards.
     */
    private void openRearCamera() {
        //关闭掉现在开着的摄像头
        doStopCamera();

        boolean forceMaxFramRateSupport = MaxFrameRateWhiteList.isBackCameraForceMaxFrameRateSupported();
        // Index into the range chosen by getMaxFrameRateRange: 1 uses the maximum as both ends for
        // a fixed rate, 0 keeps the range's own minimum.
        int fpsIndex = forceMaxFramRateSupport ? 1 : 0;

        while (true) {
            // Length of an fps range array, so previewFpsRangeSize - 1 is always the maximum index
            // 1.
            int previewFpsRangeSize = 2;
            try {
                // Camera.open() without an id opens the first back-facing camera; if it returns
                // null, getParameters throws and the catch handles it.
                mCamera = Camera.open();

                Camera.Parameters parameters = mCamera.getParameters();
                mCanTorch = supportTorch(parameters);

                // mVidEncoderWidth/Height here still hold the requested video size that
                // startCamera stored just before opening.
                Camera.Size pref = selectPreferredSize(parameters, mVidEncoderWidth, mVidEncoderHeight);
                mPreviewWidth = pref.width;
                mPreviewHeight = pref.height;
                Size realVideoSize = CalcFitSize(pref.width, pref.height, mVideoWidth, mVideoHeight);
                mVidEncoderWidth = realVideoSize.width;
                mVidEncoderHeight = realVideoSize.height;

                parameters.setPreviewSize(pref.width, pref.height);

                // Example: for a best range [15000, 30000], fpsIndex 1 sets (30000, 30000) and
                // fpsIndex 0 sets (15000, 30000); a null range leaves the camera default.
                int[] frameRate = getMaxFrameRateRange(parameters);
                if (frameRate != null) {
                    parameters.setPreviewFpsRange(frameRate[fpsIndex], frameRate[previewFpsRangeSize - 1]);
                }

                parameters.setPreviewFormat(ImageFormat.NV21);

                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                // Set Anti-shake if the device supports it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    if (parameters.isVideoStabilizationSupported()) {
                        parameters.setVideoStabilization(true);
                    }
                }

                mCamera.setParameters(parameters);

                // Must follow setParameters: it reads the sensor orientation and sets mRotation,
                // mDegrees and mFrameRotation, which startCamera then uses to shape the encoder
                // config.
                setCameraDisplayOrientation(mCameraType, mCamera);

                // mFrameRate is the requested rate, not the fps range applied above.
                YCLog.info(TAG, "open back camera, w:" + mPreviewWidth + " h:" + mPreviewHeight + " fps: " + mFrameRate);
                break;

            } catch (final Exception ex) {
                YCLog.error(this, ex.getMessage());
                doStopCamera();
                // remove max frame rate flag if already checked the case
                if (fpsIndex == 1) {
                    YCLog.info(TAG, "cannot use max preview fps");
                    fpsIndex = 0;
                    continue;
                }

                // Reported on the caller's handler thread so the listener always runs there; ex is
                // final so the runnable can read its message.
                mCallerThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YCLog.error(TAG, "Camera maybe setParameters failed, statusListener:" + String.valueOf(mStatusListener));
                        if (mStatusListener != null) {
                            String detailStr = "maybe setParameters failed";

                            if (ex != null) {
                                detailStr = ex.getMessage();
                            }

                            mStatusListener.onOpenCameraFailed(HYCameraStatusListener.FailReason.UNKNOWN, detailStr);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Picks the range with the highest maximum and breaks ties by the lowest minimum. Example:
     * [15000,30000], [30000,30000] and [7000,24000] give [15000,30000]. Returns null when no range
     * is listed.
     */
    static public int[] getMaxFrameRateRange(Camera.Parameters parameters) {
        int[] result = null;
        for (int[] range : parameters.getSupportedPreviewFpsRange()) {
            int maxFPSInRange = range[1];
            if (result == null || maxFPSInRange > result[1]) {
                result = range;
            } else if (maxFPSInRange == result[1]) {
                if (range[0] < result[0]) {
                    result = range;
                }
            }
        }
        return result;
    }

    /**
     * Same flow as openRearCamera, except that the front camera id is found through reflection on
     * Camera and CameraInfo. A missing front camera or any lookup failure that breaks out of the
     * loop leaves mCamera null without posting, and startCamera then reports it.
     */
    private void openFrontCamera() {
        doStopCamera();

        // True only when at least two cameras exist; otherwise NO_FRONT_CAMERA is posted and
        // nothing is opened.
        if (!hasFrontCamera()) {
            YCLog.error(TAG, "Open front camera failed, camera is not found!");
            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.error(TAG, "Camera No find Front Camera, statusListener:" + String.valueOf(mStatusListener));
                    if (mStatusListener != null) {
                        mStatusListener.onOpenCameraFailed(HYCameraStatusListener.FailReason.NO_FRONT_CAMERA, "No Front Camera");
                    }
                }
            });
            return;
        }

        boolean forceMaxFrameRateSupport = MaxFrameRateWhiteList.isFrontCameraForceMaxFrameRateSupported();
        // Same meaning as in openRearCamera: 1 pins the fps range to its maximum on the first
        // attempt.
        int fpsIndex = forceMaxFrameRateSupport ? 1 : 0;
        while (true) {
            int previewFpsRangeSize = 2;
            try {
                Class<?> cameraClass = Class.forName("android.hardware.Camera");
                if (cameraClass == null) {
                    YCLog.error(TAG, "Open front camera failed, camera class is not found!");
                    break;
                }

                Class<?> cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
                if (cameraInfoClass == null) {
                    YCLog.error(TAG, "Open front camera failed, camera info class is not found!");
                    break;
                }

                Method getCameraInfoMethod = cameraClass.getMethod("getCameraInfo", int.class, cameraInfoClass);
                if (getCameraInfoMethod == null) {
                    YCLog.error(TAG, "Open front camera failed, getCameraInfo method is not found!");
                    break;
                }

                Object cameraInfo = cameraInfoClass.newInstance();

                Field facingField = cameraInfo.getClass().getField("facing");

                // Takes the first id whose facing is front, which matches the camera that
                // setCameraDisplayOrientation later reads the orientation from.
                int cameraCount = getCameraCount();
                int mainCameraId = -1;
                for (int id = 0; id < cameraCount; ++id) {
                    getCameraInfoMethod.invoke(null, id, cameraInfo);
                    int facing = facingField.getInt(cameraInfo);
                    if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mainCameraId = id;
                        break;
                    }
                }

                if (mainCameraId == -1) {
                    YCLog.error(TAG, "Front camera is not found!");
                    break;
                }

                Method cameraOpenMethod = cameraClass.getMethod("open", int.class);
                if (cameraOpenMethod == null) {
                    YCLog.error(TAG, "Open front camera failed, open method is not found!");
                    break;
                }
                // Opens by the id found above; the remaining configuration mirrors the rear path.
                mCamera = (Camera) cameraOpenMethod.invoke(null, mainCameraId);

                Camera.Parameters parameters = mCamera.getParameters();
                mCanTorch = supportTorch(parameters);

                Camera.Size pref = selectPreferredSize(parameters, mVidEncoderWidth, mVidEncoderHeight);
                mPreviewWidth = pref.width;
                mPreviewHeight = pref.height;
                Size realVideoSize = CalcFitSize(pref.width, pref.height, mVideoWidth, mVideoHeight);
                mVidEncoderWidth = realVideoSize.width;
                mVidEncoderHeight = realVideoSize.height;

                parameters.setPreviewSize(pref.width, pref.height);
                int[] frameRate = getMaxFrameRateRange(parameters);
                if (frameRate != null) {
                    parameters.setPreviewFpsRange(frameRate[fpsIndex], frameRate[previewFpsRangeSize - 1]);
                }
                parameters.setPreviewFormat(ImageFormat.NV21);

                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }

                // Set Anti-shake if the device supports it
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    if (parameters.isVideoStabilizationSupported()) {
                        parameters.setVideoStabilization(true);
                    }
                }

                mCamera.setParameters(parameters);

                setCameraDisplayOrientation(mCameraType, mCamera);

                YCLog.info(TAG, "open front camera w:" + mPreviewWidth + " h:" + mPreviewHeight + " fps:" + mFrameRate);
                break;
            } catch (final Exception ex) {
                YCLog.error(TAG, ex.getMessage());
                doStopCamera();
                // remove max frame rate flag if already checked the case
                if (fpsIndex == 1) {
                    YCLog.info(TAG, "cannot use max preview fps");
                    fpsIndex = 0;
                    continue;
                }

                mCallerThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YCLog.error(TAG, "Camera maybe setParameters failed, statusListener:" + String.valueOf(mStatusListener));
                        if (mStatusListener != null) {
                            String detailStr = "maybe setParameters failed";

                            if (ex != null) {
                                detailStr = ex.getMessage();
                            }

                            mStatusListener.onOpenCameraFailed(HYCameraStatusListener.FailReason.UNKNOWN, detailStr);
                        }
                    }
                });
                break;
            }
        }
    }

    private boolean hasFrontCamera() {
        return getCameraCount() >= 2;
    }

    /**
     * True with more than one camera, or with exactly one camera on a device lacking the
     * front-camera feature; with zero cameras it is false.
     */
    private boolean hasRearCamera() {
        if (Camera.getNumberOfCameras() > 1) {
            return true;
        } else if (Camera.getNumberOfCameras() == 1
                && !mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the camera count through reflection; any failure is logged and yields 0, which
     * hasFrontCamera then treats as no front camera.
     */
    private int getCameraCount() {
        int count = 0;

        try {
            Class<?> c = Class.forName("android.hardware.Camera");
            Method method = c.getMethod("getNumberOfCameras");
            if (method != null) {
                count = (Integer) method.invoke(null, (Object[]) null);
            }
        } catch (Exception ex) {
            YCLog.error(this, ex.getMessage());
        }

        return count;
    }

    /**
     * Logs every supported size, then scores them: a size wins when its aspect ratio is clearly
     * closer to the preferred one, and among ratios within 0.1 the higher score wins. Example for
     * 640x360 with sizes 1280x720, 640x480, 640x360: 1280x720 first wins on ratio (score 9000),
     * 640x480 loses on ratio, 640x360 ties on ratio and wins with score 10000.
     */
    static public Camera.Size selectPreferredSize(Camera.Parameters parameters, int preferWidth, int preferHeight) {
        Camera.Size ret = null;

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        for (int i = 0, count = sizes.size(); i < count; ++i) {
            Camera.Size size = sizes.get(i);
            YCLog.info(TAG, "camera preview size: " + size.width + "x" + size.height);
        }

        // Start values any real size beats: a ratio gap of 10 and a score below every candidate's.
        double dratio = 10.0;
        int dsize = -10000;
        double ratio = (preferWidth * 1.0) / preferHeight;
        for (Camera.Size size : sizes) {
            int w = size.width;
            int h = size.height;
            double r = (w * 1.0) / h;

            //考虑以video_width, video_height为中心点
            int sz = (w - preferWidth) + (h - preferHeight);
            // Sizes at or above the preferred size score 10000 minus the excess, so a nearer size
            // scores higher and an exact match scores 10000; smaller sizes keep their negative sum
            // and rank below them.
            if (sz >= 0) {
                sz = 10000 - sz;//距离video_width, video_height越近，sz越大
            }

            // Treats this size's ratio gap as equal to the best gap so far when the two differ by
            // under 0.1, then lets the score decide.
            if (Math.abs(dratio - Math.abs(ratio - r)) < 0.1) {
                //如果在ratio差不多的情况下，就选size小的
                if (sz <= dsize)
                    continue;

                dratio = Math.abs(ratio - r);
                ret = size;
                dsize = sz;
                continue;
            }

            //选取ratio最接近，size中心靠近的
            if (dratio > Math.abs(ratio - r)) {
                dratio = Math.abs(ratio - r);
                ret = size;
                dsize = sz;
            }
        }

        return ret;
    }

    /**
     * Returns the lowest supported rate at or above kPreferFrameRate. Example: [30, 24, 15, 10, 7]
     * sorted descending gives distances 20, 14, 5, 0 and stops at 7, so 10 is chosen. If every
     * rate is below 10, the loop stops at once and the highest rate is returned.
     */
    private int selectPreferredFrameRate(Camera.Parameters parameters) {
        List<Integer> list = parameters.getSupportedPreviewFrameRates();
        // Sorts the list returned by the parameters in place, highest rate first, so the loop can
        // stop at the first rate below the minimum.
        Collections.sort(list, new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                return o2.intValue() - o1.intValue();
            }
        });
        int size = list.size();
        int ret = 0;
        int rate = kPreferFrameRate;

        int dsize = 0x7fffffff;//max int
        for (int i = 0; i < size; ++i) {
            int x = list.get(i).intValue();

            //如果小于最小rate
            if (x < rate)
                break;

            //考虑以rate为中心点，或者大的rate优先
            x = x - rate;
            if (x < dsize) {
                dsize = x;
                ret = i;
            }
        }
        return list.get(ret);
    }

    /**
     * Stores the requested config, opens the chosen camera under mCameraReleasLock, builds the
     * encoder config and creates the preview view; the pipeline itself starts later in the surface
     * callbacks. On any open failure the listener is told and the method returns, skipping the
     * final log.
     */
    private void startCamera(int mediaType, int videoWidth, int videoHeight, int frameRate, int videoBps, int isHWEnc, int isHEVCEnc) {
        try {
            if (mIsCameraStarting.getAndSet(true))
                return;

            mCameraType = mediaType;
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            mVidEncoderWidth = videoWidth; //后面比较之后会调整到合适的值，暂时方便使用
            mVidEncoderHeight = videoHeight;
            mFrameRate = frameRate;
            mBitRate = videoBps;
            mUseHardwareEncode = (1 == isHWEnc);
            mUseHEVCHwEncode = (1 == isHEVCEnc);
            mEncodeRotation = 0;

            synchronized (mCameraReleasLock) {
                // Stops frames from the previous camera before it is released by the open methods.
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                }

                // Stops the previous pipeline: the Timer and its task are cancelled, and the old
                // encoder thread is sent its exit marker.
                if (mTim != null) {
                    mTim.cancel();
                    mPreviewPushTask.cancel();
                    mTim = null;
                }

                if (veRun != null) {
                    veRun.pushExitMsg();
                }

                // Only CAMERA_FACING_BACK opens the rear camera; any other mediaType opens the
                // front one.
                if (mCameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    openRearCamera();

                    // No camera although the hardware exists is reported as a permission failure,
                    // called directly on this thread instead of posted.
                    if (mCamera == null && hasRearCamera()) {
                        YCLog.error(TAG, "Camera not granted, statusListener:" + mStatusListener);
                        if (mStatusListener != null) {
                            mStatusListener.onOpenCameraFailed(HYCameraStatusListener.FailReason.CAMERA_NOT_GRANTED, "Camera not granted");
                        }
                        return;
                    }

                } else {
                    openFrontCamera();

                    if (mCamera == null && hasFrontCamera()) {
                        YCLog.error(TAG, "Camera not granted, statusListener:" + mStatusListener);
                        if (mStatusListener != null) {
                            mStatusListener.onOpenCameraFailed(HYCameraStatusListener.FailReason.CAMERA_NOT_GRANTED, "Camera not granted");
                        }
                        return;
                    }
                }

                if (mCamera == null) {
                    YCLog.error(TAG, "Camera create failed, statusListener:" + mStatusListener);
                    if (mStatusListener != null) {
                        mStatusListener.onOpenCameraFailed(HYCameraStatusListener.FailReason.UNKNOWN, "Camera create failed!");
                    }
                    return;
                }
            }

            // HEVC is used only when both hardware encoding and the HEVC flag are on; otherwise
            // AVC.
            String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
            if (mUseHardwareEncode && mUseHEVCHwEncode)
                mimeType = MediaFormat.MIMETYPE_VIDEO_HEVC;

            // For 90 or 270 degree frames the encode and preview sizes are passed with width and
            // height swapped. Example: encoder 640x360, preview 1280x720, rotation 90 gives encode
            // 360x640 and preview 720x1280.
            if (mFrameRotation == 90 || mFrameRotation == 270) {
                mVideoConfig = new TextureMovieEncoder.VideoConfig(mVidEncoderHeight, mVidEncoderWidth, mPreviewHeight, mPreviewWidth, mFrameRate, mBitRate, mCameraType, mimeType, 0, false);
            } else {
                mVideoConfig = new TextureMovieEncoder.VideoConfig(mVidEncoderWidth, mVidEncoderHeight, mPreviewWidth, mPreviewHeight, mFrameRate, mBitRate, mCameraType, mimeType, 0, false);
            }

            mIsCameraStarted.set(true);

            mPreviewBuf = null;

            // Only the raw CPU path uses a TextureView-based preview with this client as
            // SurfaceTextureListener; GPU and hardware paths use a SurfaceHolder-based one. Each
            // pool buffer holds width × height × 12 / 8 bytes, e.g. 1,382,400 bytes for 1280x720.
            if (!mGpuImageRender && !mUseHardwareEncode) {
                framePool = new ByteArrayPool(5, (mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8);
                mPreview = new YCTexVideoPreview(mContext);
                mPreview.setVideoEncodeSize(new VideoSizeUtils.Size(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight));
                ((YCTexVideoPreview) mPreview).setSurfaceTextureListener(this);
            } else {
                framePool = new ByteArrayPool(5, (mPreviewWidth * mPreviewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8);
                mPreview = new YCSurfVideoPreview(mContext, this);
                mPreview.setVideoEncodeSize(new VideoSizeUtils.Size(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight));
                ((YCSurfVideoPreview) mPreview).getHolder().addCallback(this);
            }

            // The listener receives the preview view on the caller's handler thread.
            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "Camera preview created, statusListener:" + mStatusListener);

                    if (mStatusListener != null) {
                        mStatusListener.onPreviewCreated(mPreview);
                    }
                }
            });

        } finally {
            // Clears the reentry guard on every exit, including early returns.
            mIsCameraStarting.set(false);
        }

        YCLog.info(TAG, "startCamera type:" + mCameraType
                + " w:" + mVideoWidth + ":" + mVidEncoderWidth
                + " h:" + mVideoHeight + ":" + mVidEncoderHeight
                + " fps:" + mFrameRate
                + " bitRate:" + mBitRate
                + " rotation:" + mFrameRotation
                + " hw:" + mUseHardwareEncode
                + " hevcHw:" + mUseHEVCHwEncode
                + " gpu:" + mGpuImageRender);
    }

    // 切换摄像头时，会设置摄像头显示时旋转摄像头的角度
    public void setCameraDisplayOrientation(int cameraType, Camera camera) {
        // Sensor orientation of the first camera with the requested facing; it stays 0 if none
        // matches.
        int rotation = 0;

        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; ++i) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == cameraType) {
                rotation = info.orientation;
                break;
            }
        }
        mRotation = rotation;

        int degrees = 0;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Front cameras are mirrored, so the sum is negated. Example: front sensor 270 with
        // display 0 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90. Back sensor 90 with
        // display 90 gives (90 - 90 + 360) % 360 = 0.
        int result;
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (rotation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (rotation - degrees + 360) % 360;
        }

        result = (result + 360) % 360;
        int rotate = degrees;
        mDegrees = rotate;
        mFrameRotation = result;
        YCLog.info(TAG, "Camera type: %d orientation: %d, ui degrees: %d", cameraType, rotation, degrees);
        camera.setDisplayOrientation(result);
    }

    /**
     * True when any flash mode string contains the torch mode; a null list, meaning no flash,
     * gives false.
     */
    private boolean supportTorch(Camera.Parameters parameters) {
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null) {
            for (int i = 0, size = flashModes.size(); i < size; ++i) {
                String flashMode = flashModes.get(i);
                if (flashMode.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isTorchOn() {
        return mTorchOn;
    }

    /**
     * Queries the camera's current flash mode rather than the cached mTorchOn.
     */
    public boolean getTorch() {
        YCLog.info(TAG, "getTorch can:" + mCanTorch + " cam:" + mCamera);
        if (mCanTorch && mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            return Camera.Parameters.FLASH_MODE_TORCH.equalsIgnoreCase(params.getFlashMode());
        }
        return false;
    }

    /**
     * Returns true whenever the camera is open and torch-capable, even if setParameters threw;
     * mTorchOn changes only when the call succeeds.
     */
    public boolean setTorch(boolean torch) {
        YCLog.info(TAG, "setTorch can:" + mCanTorch + " cam:" + mCamera + " torch:" + torch);
        if (mCanTorch && mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(params);
                mTorchOn = torch;
            } catch (Throwable ex) {
                YCLog.error(this, ex.getMessage());
            }
            return true;
        }
        return false;
    }

    public int getZoom() {
        if (mCamera == null) {
            return 0;
        }

        Camera.Parameters params = mCamera.getParameters();

        return params.getZoom();
    }

    /**
     * progress is passed straight to setZoom, where Camera.Parameters expects 0 to getMaxZoom();
     * errors are logged and the camera keeps its zoom.
     */
    public void setZoom(int progress) {
        if (mCamera == null) {
            return;
        }

        try {
            Camera.Parameters params = mCamera.getParameters();
            params.setZoom(progress);
            mCamera.setParameters(params);
        } catch (Throwable ex) {
            YCLog.error(this, ex);
        }
    }

    public int getMaxZoom() {
        if (mCamera == null) {
            return 0;
        }

        Camera.Parameters params = mCamera.getParameters();
        return params.getMaxZoom();
    }

    public boolean isZoomSupported() {
        if (mCamera == null) {
            return false;
        }

        Camera.Parameters params = mCamera.getParameters();
        return params.isZoomSupported();
    }

    /**
     * The hardware path wins when both exist; null when neither encoder path has been created.
     */
    public Bitmap getPreviewScreenshot() {
        YCLog.info(TAG, "getPreviewScreenshot pure:" + mPureHardEncodeWay + " off:" + offRender);
        if (mPureHardEncodeWay != null) {
            return mPureHardEncodeWay.getPreviewScreenshot();
        } else if (this.offRender != null) {
            return this.offRender.getPreviewScreenshot();
        }
        return null;
    }

    /**
     * Returns 0 when a path took the request and -1 when neither PureHardEncodeWay nor offRender
     * exists.
     */
    public int forceKeyFrame() {
        YCLog.info(TAG, "forceKeyFrame pure:" + mPureHardEncodeWay + " off:" + offRender);
        if (mPureHardEncodeWay != null) {
            mPureHardEncodeWay.forceKeyFrame();
            return 0;
        } else if (this.offRender != null) {
            this.offRender.forceKeyFrame();
            return 0;
        }
        return -1;
    }

    /**
     * Same delegation and return codes as forceKeyFrame.
     */
    private int setTargetBitrate(int rate) {
        YCLog.info(TAG, "setTargetBitrate pure:" + mPureHardEncodeWay + " off:" + offRender + " rate:" + rate);
        if (mPureHardEncodeWay != null) {
            mPureHardEncodeWay.setBitrate(rate);
            return 0;
        } else if (this.offRender != null) {
            this.offRender.setBitrate(rate);
            return 0;
        }
        return -1;
    }

    /**
     * origin 0 to 3 select LeftTop, LeftBottom, RightTop and RightBottom; any other value keeps
     * LeftTop. The mark is kept in mWaterMark so setCameraST can reapply it to a path created
     * later.
     */
    private int setWaterMark(byte[] rgb32, int ww, int wh, int ox, int oy, int origin) {
        HYConstant.WaterMarkOrigin flag = HYConstant.WaterMarkOrigin.LeftTop;

        switch (origin) {
            case 0:
                flag = HYConstant.WaterMarkOrigin.LeftTop;
                break;
            case 1:
                flag = HYConstant.WaterMarkOrigin.LeftBottom;
                break;
            case 2:
                flag = HYConstant.WaterMarkOrigin.RightTop;
                break;
            case 3:
                flag = HYConstant.WaterMarkOrigin.RightBottom;
                break;
        }

        mWaterMark = new TextureMovieEncoder.WaterMark();
        mWaterMark.rgba32data = rgb32;
        mWaterMark.width = ww;
        mWaterMark.height = wh;
        mWaterMark.offsetx = ox;
        mWaterMark.offsety = oy;
        mWaterMark.origin = flag;

        if (mPureHardEncodeWay != null) {
            mPureHardEncodeWay.setVideoWaterMark(mWaterMark);
        } else if (this.offRender != null) {
            this.offRender.setVideoWaterMark(mWaterMark);
        }

        return 0;
    }

    public void setStatusListener(HYCameraStatusListener statusListener) {
        YCLog.info(TAG, "Camera statusListener update to:" + statusListener);
        mStatusListener = statusListener;
    }

    /**
     * Before startCamera builds mVideoConfig this is the requested width; afterwards it is the
     * encode width, already swapped for 90 or 270 degree frames.
     */
    public int getDstWidth() {
        if (mVideoConfig == null) {
            return mVideoWidth;
        } else {
            return mVideoConfig.mEncodeWidth;
        }
    }

    public int getDstHeight() {
        if (mVideoConfig == null) {
            return mVideoHeight;
        } else {
            return mVideoConfig.mEncodeHeight;
        }
    }

    /**
     * Runs on the Timer thread every 1000 / fps ms, truncated, e.g. 66 ms at 15 fps. The hardware
     * route only triggers an encode; the other routes copy one frame into a pooled buffer and
     * queue it for VideoEncodeRun.
     */
    public class PreviewPushTask extends TimerTask {
        public long prevPts = 0;

        @Override
        public void run() {
            // Ticks are dropped until startVideoEncoder sets the flag, so the Timer can run before
            // encoding is wanted.
            if (mIsEncoderStarted == false)
                return;

            if (mUseHardwareEncode) {
                if (mPureHardEncodeWay != null) {
                    mPureHardEncodeWay.encodeFrame();
                } else if (offRender != null) {
                    offRender.encodeFrame();
                }
                return;
            }

            byte[] srcBuf = mPreviewBuf;
            // In the raw path a tick with no buffer yet or no new frame since the last one is
            // skipped; the GPU path reads a frame on every tick.
            if (!mGpuImageRender && (srcBuf == null || prevPts == mPreviewTs))
                return;

            VideoRawFrame frame = new VideoRawFrame();
            // A null buffer means the pool had none to lend, and the tick is skipped.
            byte[] dstBuffer = framePool.BorrowByteArray();
            if (dstBuffer == null) {
                YCLog.error(TAG, "Can't BorrowByteArray");
                return;
            }

            if (!mGpuImageRender) {
                prevPts = mPreviewTs;
                frame.pts = mPreviewTs;//应该使用camera的时间戳
                // Copying under mBufPushLock keeps onPreviewFrame from swapping buffers mid-copy.
                // A length mismatch happens after a resolution change, and the frame is skipped.
                synchronized (mBufPushLock) {
                    if (srcBuf == null || dstBuffer.length != srcBuf.length)//分辨率改变后会出现
                        return;

                    System.arraycopy(srcBuf, 0, dstBuffer, 0, srcBuf.length);
                }
            } else {
                synchronized (mGpuRenderSwitchLock) {
                    if (offRender == null) {
                        framePool.ReturnByteArray(dstBuffer);
                        return;
                    }
                    // GPU frames are stamped with the tick at readout time, since they do not come
                    // from onPreviewFrame.
                    mPreviewTs = ChannelSession.getTickCountLong();
                    if (!offRender.getPreviewData(dstBuffer)) {
                        framePool.ReturnByteArray(dstBuffer);
                        return;
                    }
                }
                frame.pts = mPreviewTs;
            }

            frame.data = dstBuffer;
            try {
                sqframe.put(frame);
            } catch (Throwable e) {
                YCLog.error(CameraClient.this, e);
                framePool.ReturnByteArray(dstBuffer);
            }
        }
    }

    /**
     * Consumer thread for one queue; it is bound to the queue given at construction, so an exit
     * marker sent through this object reaches only its own thread.
     */
    public class VideoEncodeRun implements Runnable {
        public LinkedBlockingQueue<VideoRawFrame> qframe;
        public int rotateAngle;
        public boolean isExit = false;

        public VideoEncodeRun(LinkedBlockingQueue<VideoRawFrame> qframe, int rotateAngle) {
            this.qframe = qframe;
            this.rotateAngle = rotateAngle;
        }

        /**
         * Setting isExit alone would not wake a thread blocked in take, so a null-data frame is
         * also queued.
         */
        public void pushExitMsg() {
            isExit = true;
            VideoRawFrame frame = new VideoRawFrame();
            frame.data = null;
            try {
                qframe.put(frame);
            } catch (Throwable e) {
                YCLog.error(CameraClient.this, e);
            }
        }

        @Override
        public void run() {
            while (true) {
                try {
                    VideoRawFrame frame = qframe.take();
                    // Exits on the flag or the marker; frames still queued behind them are not
                    // pushed.
                    if (isExit || frame.data == null) {
                        break;
                    }
                    // In both branches the length passed is encode width × height × 3 / 2, e.g.
                    // 345,600 bytes for 360x640. GPU frames carry encode dimensions and rotation
                    // 0; raw frames carry preview dimensions and rotateAngle.
                    if (mGpuImageRender) {
                        //GPU
                        if (PushData(mCameraCtx, frame.data, mVideoConfig.mEncodeWidth * mVideoConfig.mEncodeHeight * 3 / 2, frame.pts, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, 0, true) != 0) {
                            YCLog.error(TAG, "Push video data failed!");
                        }
                    } else {
                        //MEAIA_CODE
                        if (PushData(mCameraCtx, frame.data, mVideoConfig.mEncodeWidth * mVideoConfig.mEncodeHeight * 3 / 2, frame.pts, mPreviewWidth, mPreviewHeight, rotateAngle, false) != 0) {
                            YCLog.error(TAG, "Push video data failed!");
                        }
                    }
                    // A buffer goes back to the pool only when its length matches the pool's
                    // current size, so buffers from an older, differently sized pool are dropped.
                    if (framePool.getBufSize() == frame.data.length)
                        framePool.ReturnByteArray(frame.data);
                } catch (Throwable e) {
                    YCLog.error(TAG, e);
                }
            }
        }
    }

    /**
     * Only clears the flag, which makes PreviewPushTask drop ticks; the Timer and encoder thread
     * keep running. The listener hears about it only on a started-to-stopped change.
     */
    public void stopVideoEncoder() {
        YCLog.info(TAG, "stopVideoEncoder");
        if (mIsEncoderStarted) {
            mIsEncoderStarted = false;
            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStatusListener != null) {
                        mStatusListener.onVideoRecordStopped();
                    }
                }
            });
        }
    }

    /**
     * The flag is set even when no camera is open, so frames flow as soon as a pipeline starts;
     * the info hooks and the listener run only with an open camera and a built config.
     */
    public void startVideoEncoder() {
        YCLog.info(TAG, "startVideoEncoder");

        mIsEncoderStarted = true;

        if (mCamera == null)
            return;

        if (mVideoConfig == null)
            return;

        PushCameraPreviewInfo(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight, mFrameRate);
        PushHardwareEncoderVideoInfo(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mFrameRate, mBitRate);

        mCallerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStatusListener != null) {
                    mStatusListener.onVideoRecordStarted();
                }
            }
        });

        return;
    }

    /**
     * Under the camera lock it detaches the preview callback before stopPreview and release, so no
     * frame reaches a released camera, then stops the Timer and the encoder thread. offRender and
     * PureHardEncodeWay are released afterwards, and onPreviewStopped is called on the calling
     * thread, not posted.
     */
    private void stopCamera() {
        synchronized (mCameraReleasLock) {
            if (mCamera == null)
                return;

            YCLog.info(TAG, "stopCamera");

            // Camera.reconnect is only called on API levels above FROYO.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                try {
                    mCamera.reconnect();
                } catch (IOException e) {
                    YCLog.error(this, e.getMessage());
                }
            }

            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();

            if (mPreview instanceof YCSurfVideoPreview) {
                ((YCSurfVideoPreview) mPreview).getHolder().removeCallback(this);
            } else if (mPreview instanceof YCTexVideoPreview) {
                ((YCTexVideoPreview) mPreview).setSurfaceTextureListener(null);
            }

            mPreview = null;
            mCamera.release();
            mCamera = null;

            if (mTim != null) {
                mTim.cancel();
                mPreviewPushTask.cancel();
                mTim = null;
            }
            if (veRun != null) {
                veRun.pushExitMsg();
            }
        }
        synchronized (mGpuRenderSwitchLock) {
            if (offRender != null) {
                offRender.release();
                offRender = null;
            }
            this.mTextureviewSurfaceTexture = null;
        }
        if (mPureHardEncodeWay != null) {
            mPureHardEncodeWay.release();
            mPureHardEncodeWay = null;
        }

        mIsCameraStarted.set(false);
        YCLog.info(TAG, "Camera preview stop, statusListener:" + mStatusListener);

        if (mStatusListener != null) {
            mStatusListener.onPreviewStopped();
        }
    }

    private void doStartCamera() {
        // Reopens with the config stored by the last startCamera.
        startCamera(mCameraType, mVideoWidth, mVideoHeight, mFrameRate, mBitRate, mUseHardwareEncode ? 1 : 0, mUseHEVCHwEncode ? 1 : 0);
    }

    private void doStopCamera() {
        stopCamera();
    }

    public static void enableGpuRender(boolean enabled) {
        YCLog.info(TAG, "enableGpuRender:" + enabled);
        sIsGpuRenderEnabled = enabled;
    }

    public boolean isCameraStarted() {
        return mIsCameraStarted.get();
    }

    /**
     * Switching this way stops and reopens the camera; the same value does nothing.
     */
    public void switchRender(boolean gpuImgRender) {
        if (mGpuImageRender == gpuImgRender)
            return;

        this.mGpuImageRender = gpuImgRender;

        doStopCamera();
        doStartCamera();
    }

    /**
     * Switches the render route without reopening the camera. Either branch stops the old Timer
     * and encoder thread and rebuilds the preview target from the saved
     * mTextureviewSurfaceTexture; both then start a new queue, encoder thread and Timer.
     */
    public void switchRender2(boolean gpuImgRender) {
        if (mGpuImageRender == gpuImgRender)
            return;

        this.mGpuImageRender = gpuImgRender;

        mGpuImageRender = gpuImgRender;
        if (mGpuImageRender) {
            synchronized (mCameraReleasLock) {
                mCamera.stopPreview();
                try {
                    mCamera.setPreviewTexture(null);
                } catch (IOException e) {
                    YCLog.error(this, e.getMessage());
                }

                mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                mPreview.adjustScale();
                if (mCamera != null) {
                    if (mTim != null) {
                        mTim.cancel();
                        mPreviewPushTask.cancel();
                        mTim = null;
                    }
                    if (veRun != null) {
                        veRun.pushExitMsg();
                    }
                }
                synchronized (mGpuRenderSwitchLock) {
                    // A GPU renderer is built only when none exists and a texture surface was
                    // saved by onSurfaceTextureAvailable.
                    if (offRender == null && mTextureviewSurfaceTexture != null) {
                        offRender = new DoublescreenRender(mCallerThreadHandler, CameraClient.this, mDegrees, CameraClient.this, mVideoConfig, mUseHardwareEncode, mEncodeRotation);
                        offRender.setPrevPicSize(mPreviewWidth, mPreviewHeight);
                        offRender.setOutPicParam(mVidEncoderWidth, mVidEncoderHeight, mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT, mRotation);
                        offRender.handleSurfaceTextureAvailable(mTextureviewSurfaceTexture, mSurfaceWidth, mSurfaceHeight);
                    }
                }
            }
        } else {
            synchronized (mCameraReleasLock) {
                if (mCamera != null) {
                    if (mTim != null) {
                        mTim.cancel();
                        mPreviewPushTask.cancel();
                        mTim = null;
                    }
                    if (veRun != null) {
                        veRun.pushExitMsg();
                    }
                    synchronized (mGpuRenderSwitchLock) {
                        if (offRender != null) {
                            offRender.release();
                            offRender = null;
                        }
                    }
                    mCamera.stopPreview();
                    try {
                        mCamera.setPreviewTexture(null);
                    } catch (IOException e) {
                        YCLog.error(this, e.getMessage());
                    }
                    // With hardware encoding the old PureHardEncodeWay is released and a new one
                    // built on the saved texture; otherwise the camera previews into the texture
                    // with buffered callbacks.
                    if (mUseHardwareEncode) {
                        if (mPureHardEncodeWay != null) {
                            mPureHardEncodeWay.release();
                            mPureHardEncodeWay = null;
                        }
                        mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                        mPureHardEncodeWay = new PureHardEncodeWay(mTextureviewSurfaceTexture, mSurfaceWidth, mSurfaceHeight, this, mVideoConfig, mEncodeRotation);
                    } else {
                        mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                        mPreview.adjustScale();
                        try {
                            mCamera.setPreviewTexture(mTextureviewSurfaceTexture);
                            mCamera.startPreview();
                            mCamera.setPreviewCallbackWithBuffer(CameraClient.this);
                            // A single buffer primes the callback; onPreviewFrame adds the second
                            // one on its first frame.
                            mCamera.addCallbackBuffer(new byte[(mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8]);
                        } catch (Exception e) {
                            YCLog.error(CameraClient.this, e.getMessage());
                        }
                    }
                }
            }
        }

        sqframe = new LinkedBlockingQueue<VideoRawFrame>();
        veRun = new VideoEncodeRun(sqframe, mRotateAngle);
        Thread vencodeThread = new KThread(veRun);
        mTim = new Timer();
        mPreviewPushTask = new PreviewPushTask();
        // The task starts at once and repeats at the frame interval; it stays idle until
        // mIsEncoderStarted is true.
        mTim.schedule(mPreviewPushTask, 0, (long) (1000.0 / mFrameRate));
        vencodeThread.start();
    }

    /**
     * Toggles the second flag only; turning it off resets offRender to a default GpuFilter. No
     * lock is taken here.
     */
    public void switchRender3(boolean gpuImgRender) {
        if (mGpuImageRender2 == gpuImgRender)
            return;

        this.mGpuImageRender2 = gpuImgRender;

        mGpuImageRender2 = gpuImgRender;
        if (!mGpuImageRender2 && offRender != null) {
            offRender.setParam(new GpuFilter(), 0);
        }
    }

    /**
     * Ignored outside the GPU route; otherwise applied under the render lock so offRender cannot
     * be released mid-call.
     */
    public void setGPUImageFilter(final GpuFilter param) {
        if (!mGpuImageRender)
            return;

        synchronized (mGpuRenderSwitchLock) {
            if (offRender != null) {
                offRender.setParam(param, 0);
            }
        }
    }

    /**
     * Starts the pipeline once the TextureView surface exists: it computes the rotation, builds
     * the queue and encoder thread, connects the chosen route, then starts the Timer and thread.
     * Any exception, such as an IOException from setPreviewTexture, posts onPreviewStartFailed
     * instead of success.
     */
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {
        YCLog.info(TAG, "onSurfaceTextureAvailable w:" + width + " h:" + height + " gpu:" + mGpuImageRender + " hw:" + mUseHEVCHwEncode);
        mPreview.setSurfaceSize(width, height);

        try {
            setRotateAngle();
            sqframe = new LinkedBlockingQueue<VideoRawFrame>();
            veRun = new VideoEncodeRun(sqframe, mRotateAngle);
            Thread vencodeThread = new KThread(veRun);

            // Kept so switchRender2 can rebuild a route on this same surface later.
            mTextureviewSurfaceTexture = surface;
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            if (mGpuImageRender) {
                synchronized (mGpuRenderSwitchLock) {
                    // Only one renderer is created; a repeated callback keeps the existing one,
                    // and without an open camera none is made.
                    if (offRender == null && mCamera != null) {
                        offRender = new DoublescreenRender(mCallerThreadHandler, CameraClient.this, mDegrees, CameraClient.this, mVideoConfig, mUseHardwareEncode, mEncodeRotation);
                        offRender.setPrevPicSize(mPreviewWidth, mPreviewHeight);
                        offRender.setOutPicParam(mVidEncoderWidth, mVidEncoderHeight, mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT, mRotation);
                        mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                        offRender.handleSurfaceTextureAvailable(mTextureviewSurfaceTexture, mSurfaceWidth, mSurfaceHeight);
                    }
                }
            } else {
                if (mUseHardwareEncode) {
                    mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                    mPureHardEncodeWay = new PureHardEncodeWay(mTextureviewSurfaceTexture, mSurfaceWidth, mSurfaceHeight, this, mVideoConfig, mEncodeRotation);
                } else {
                    mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                    synchronized (mCameraReleasLock) {
                        if (mCamera != null) {
                            mCamera.setPreviewTexture(mTextureviewSurfaceTexture);
                            mCamera.startPreview();
                            mCamera.setPreviewCallbackWithBuffer(CameraClient.this);
                            // One buffer primes the callback; onPreviewFrame adds the second.
                            mCamera.addCallbackBuffer(new byte[(mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8]);
                        }
                    }
                }
            }
            mTim = new Timer();
            mPreviewPushTask = new PreviewPushTask();
            mTim.schedule(mPreviewPushTask, 0, (long) (1000.0 / mFrameRate));
            vencodeThread.start();

            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "Camera start success, statusListener:" + mStatusListener);
                    if (mStatusListener != null) {
                        mStatusListener.onPreviewStartSuccess();
                    }
                }
            });
        } catch (Exception ex) {
            YCLog.error(this, ex.getMessage());

            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.error(TAG, "Camera preview failed, statusListener:" + mStatusListener);
                    if (mStatusListener != null) {
                        mStatusListener.onPreviewStartFailed();
                    }
                }
            });
        }
    }

    /**
     * Forwards the new size to whichever route exists, then records it and rescales the preview.
     */
    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, int width, int height) {
        YCLog.info(TAG, "onSurfaceTextureSizeChanged w:" + width + " h:" + height);

        if (mPureHardEncodeWay != null) {
            mPureHardEncodeWay.OnPreviewSizeChanged(width, height, mPreview.getScaleMode());
        }
        if (offRender != null) {
            offRender.OnPreviewSizeChanged(width, height, mPreview.getScaleMode());
        }

        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mPreview.adjustScale();
    }

    /**
     * Returning true tells the TextureView it may release the SurfaceTexture; the camera is
     * stopped first.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        YCLog.info(TAG, "onSurfaceTextureDestroyed timestamp = " + System.currentTimeMillis() + ", threadId = " + Thread.currentThread().getId());
        doStopCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Maps frame rotation and facing to the angle used by the raw route: 90 gives 270 for front
     * and 90 for back, 270 gives 90 for front and 270 for back, any other rotation gives 0.
     */
    private void setRotateAngle() {
        if (mFrameRotation == 90 || mFrameRotation == 270) {
            if (mFrameRotation == 90) {
                if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mRotateAngle = 270;
                } else {
                    mRotateAngle = 90;
                }
            } else {
                if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mRotateAngle = 90;
                } else {
                    mRotateAngle = 270;
                }
            }
        } else {
            mRotateAngle = 0;
        }
    }


    /**
     * Reapplies a stored watermark to the current route, then, on the caller's handler thread and
     * under the camera lock, retargets the camera preview to the given texture. The preview
     * callback is cleared, so raw frames stop. A failure calls onPreviewStartFailed on that
     * handler thread.
     */
    public void setCameraST(SurfaceTexture sf) {
        if (mWaterMark != null) {
            if (mPureHardEncodeWay != null) {
                mPureHardEncodeWay.setVideoWaterMark(mWaterMark);
            } else if (offRender != null) {
                offRender.setVideoWaterMark(mWaterMark);
            }
        }

        final SurfaceTexture sf2 = sf;
        mCallerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mCameraReleasLock) {
                    if (mCamera != null) {
                        try {
                            mCamera.setPreviewCallback(null);
                            mCamera.stopPreview();
                            mCamera.setPreviewTexture(null);

                            mCamera.setPreviewTexture(sf2);
                            mCamera.startPreview();

                        } catch (Throwable ex) {
                            YCLog.error(TAG, "Camera start failed, statusListener:" + mStatusListener);
                            if (mStatusListener != null) {
                                mStatusListener.onPreviewStartFailed();
                            }
                            YCLog.error(this, ex.getMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames from a camera other than the current static one, or with no data, are ignored.
        if (data == null || camera != mCamera)
            return;

        // Double buffering: the first frame allocates a second buffer; after that, each frame
        // returns the previously held buffer to the camera and keeps the new one. The camera thus
        // always has one buffer queued while the latest frame waits for PreviewPushTask.
        synchronized (mBufPushLock) {
            if (mPreviewBuf == null)
                mPreviewBuf = new byte[(mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8];

            camera.addCallbackBuffer(mPreviewBuf);
            mPreviewBuf = data;
            mPreviewTs = ChannelSession.getTickCountLong();
        }
    }

    @Override
    public void onPreviewTextureAvailable(SurfaceTexture sf) {
        setCameraST(sf);
    }

    @Override
    public void onEncodedDataAvailable(ByteBuffer buffer, int offset, int size, long pts, long dts, boolean isKeyFrame, long curTime, byte[] userData) {
        // Encoded frames go to the native context with isConfig 0 and the key-frame flag as 1 or
        // 0.
        PushEncodedData(mCameraCtx, buffer, offset, size, pts, dts, 0, isKeyFrame ? 1 : 0, userData);
    }

    @Override
    public void onEncodedHeaderAvailable(ByteBuffer buffer, int offset, int size, long pts) {
        // Codec headers are pushed with isConfig 1 and zero timestamps.
        PushEncodedData(mCameraCtx, buffer, offset, size, 0, 0, 1, 0, null);
        YCLog.info(TAG, "onEncodedHeaderAvailable size:" + size);
        return;
    }

    @Override
    public void onException(String method, long errCode) {
        YCLog.info(TAG, "onEncoderException streamId:" + errCode + ", description:" + method);
        // Encoder errors are passed on as an onEncoderException message through HYMedia.
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onEncoderException, new YCMessage.EncoderException(errCode, method));
    }

    /**
     * Same handling as onSurfaceTextureSizeChanged, plus passing the new size to the preview
     * first.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        YCLog.info(TAG, "surfaceChanged holder:" + holder + " format:" + format + " w:" + w + " h:" + h);
        mPreview.setSurfaceSize(w, h);

        if (mPureHardEncodeWay != null) {
            mPureHardEncodeWay.OnPreviewSizeChanged(w, h, mPreview.getScaleMode());
        }
        if (offRender != null) {
            offRender.OnPreviewSizeChanged(w, h, mPreview.getScaleMode());
        }

        mSurfaceWidth = w;
        mSurfaceHeight = h;
        mPreview.adjustScale();
    }

    /**
     * SurfaceView counterpart of onSurfaceTextureAvailable. The surface size starts at a fixed
     * 180x320 until surfaceChanged reports the real one. Its GPU branch uses the config's already
     * swapped sizes and a rotation of 0, where the texture callback uses the raw sizes and
     * mRotation.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceCreated holder:" + holder);

        try {
            setRotateAngle();
            sqframe = new LinkedBlockingQueue<VideoRawFrame>();
            veRun = new VideoEncodeRun(sqframe, mRotateAngle);
            Thread vencodeThread = new KThread(veRun);

            this.mSurfaceWidth = 180;
            this.mSurfaceHeight = 320;
            if (mGpuImageRender) {
                synchronized (mGpuRenderSwitchLock) {
                    if (offRender == null && mCamera != null) {
                        offRender = new DoublescreenRender(mCallerThreadHandler, CameraClient.this, mDegrees, CameraClient.this, mVideoConfig, mUseHardwareEncode, mEncodeRotation);
                        offRender.setPrevPicSize(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                        offRender.setOutPicParam(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
                        mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                        offRender.handleSurfaceAvailable(holder.getSurface(), mSurfaceWidth, mSurfaceHeight);
                    }
                }
            } else {
                if (mUseHardwareEncode) {
                    mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                    // The hardware route renders into the holder's surface directly.
                    mPureHardEncodeWay = new PureHardEncodeWay(holder.getSurface(), mSurfaceWidth, mSurfaceHeight, this, mVideoConfig, mEncodeRotation);
                } else {
                    mPreview.setPicSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
                    synchronized (mCameraReleasLock) {
                        if (mCamera != null) {
                            // The raw route previews into the holder instead of a texture;
                            // buffered callbacks then feed onPreviewFrame.
                            mCamera.setPreviewDisplay(holder);
                            mCamera.startPreview();
                            mCamera.setPreviewCallbackWithBuffer(CameraClient.this);
                            mCamera.addCallbackBuffer(new byte[(mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21)) / 8]);
                        }
                    }
                }
            }
            mTim = new Timer();
            mPreviewPushTask = new PreviewPushTask();
            mTim.schedule(mPreviewPushTask, 0, (long) (1000.0 / mFrameRate));
            vencodeThread.start();
            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "Camera preview start success, statusListener:" + mStatusListener);

                    if (mStatusListener != null) {
                        mStatusListener.onPreviewStartSuccess();
                    }
                }
            });
        } catch (Exception ex) {
            YCLog.error(this, ex.getMessage());

            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    YCLog.info(TAG, "Camera preview start failed, statusListener:" + mStatusListener);

                    if (mStatusListener != null) {
                        mStatusListener.onPreviewStartFailed();
                    }
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceDestroyed holder:" + holder);
        // Tears everything down as soon as the holder surface goes away.
        doStopCamera();
    }

}
