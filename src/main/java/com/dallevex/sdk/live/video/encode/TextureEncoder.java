/*
 * Encodes OpenGL textures, handed over on a caller's GL thread, on a dedicated handler thread. The
 * constructor starts that thread. encodeFrame captures the caller's current EGL context, posts the
 * frame as a message and blocks on a semaphore until the encode thread has handled it, so frames
 * go through one at a time and in order. On the encode thread, the first frame, or a frame from a
 * different shared context, creates a recordable EglCore sharing that context and starts
 * TextureMovieEncoder. Each frame's matrix is cropped and rotated before encoding. Bitrate,
 * key-frame and quit requests use the same queue, and release tears everything down on that
 * thread.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.TextureMovieEncoder;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextureEncoder {
    /**
     * The constructor appends "@" plus the hash code so logs from several encoders can be told
     * apart; the constructor's first log line still uses the bare tag.
     */
    public String TAG = "HYMediaRecorder/TexEncoder";

    /**
     * Message codes dispatched by handle on the encode thread; MSG_INIT has no case there and
     * falls through to default.
     */
    public static final int MSG_INIT = 1;
    public static final int MSG_QUIT = 2;
    public static final int MSG_ENCODE_FRAME = 3;

    /**
     * 动态调整码率
     */
    public static final int MSG_DYNAMIC_BITRATE = 4;

    /**
     * 外部申请要求
     */
    public static final int MSG_FORCE_KEY_FRAME = 5;

    public TextureMovieEncoder mEncoder;
    public long mCurrentTimestamp = 0;
    /**
     * Set on the caller's thread in encodeFrame and read on the encode thread; encodeFrame waits
     * on the semaphore before returning, so the next call cannot overwrite it before the frame
     * that carries it is handled.
     */
    public long mCurrentTickCount = 0;
    public long mPreviousTickCount = 0;

    public EGLContext mSharedContext;
    public EglCore mEglCore;
    public Handler mEncodeHandler;
    public HandlerThread mEncodeThread;
    /**
     * 4x4 texture matrix passed to the encoder; it is reset to null whenever the preview size or
     * EGL setup changes, so updateTransform allocates it again.
     */
    public float[] mEncodeTransform;
    public int mEncodeRotation = 0;

    public EncoderListener mListener;

    public TextureMovieEncoder.VideoConfig mVideoConfig;
    /**
     * Starts with zero permits; each handled frame, and MSG_QUIT, releases one, which is what
     * unblocks encodeFrame.
     */
    public Semaphore mEncodeSem = new Semaphore(0);
    /**
     * True until the constructor has started the thread, and true again after release; every
     * public request checks it first and returns false when it is set.
     */
    public AtomicBoolean mIsQuit = new AtomicBoolean(true);

    /**
     * Snapshot of one encodeFrame call, carried to the encode thread as the message object; the
     * matrix and extraData arrays are held by reference.
     */
    public class VideoFrame {
        /**
         * eglContext是作为外部纹理在异步线程我们再新建一个eglcontext == sharedcontext
         */
        public EGLContext sharedContext;
        public int textureId;
        public int width;
        public int height;
        public int rotation;
        public long timestamp;
        public float[] matrix;
        public byte[] extraData;

        public VideoFrame(EGLContext sharedContext, int textureId, int width, int height,int rotation,
                          long timestamp, float[] matrix, byte[] extraData) {
            this.sharedContext = sharedContext;
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.timestamp = timestamp;
            this.matrix = matrix;
            this.extraData = extraData;
        }
    }

    public TextureEncoder(TextureMovieEncoder.VideoConfig videoConfig, EncoderListener listener) {
        YCLog.info(TAG, "constructor config:" + videoConfig + " listener:" + listener + " timestamp:" + System.currentTimeMillis());
        TAG += "@" + hashCode();
        mEncodeRotation = 0;
        mEncoder = new TextureMovieEncoder();
        mListener = listener;
        mVideoConfig = videoConfig;
        mEncodeThread = new KHThread("[HY]TextureEncoder");
        mEncodeThread.start();
        mIsQuit.set(false);
        // getLooper waits until the started HandlerThread has prepared its looper, so every
        // message is handled on the encode thread.
        mEncodeHandler = new Handler(mEncodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
    }

    /**
     * Stops the TextureMovieEncoder before releasing the EglCore it records through, and leaves
     * mEglCore null so the next frame recreates both.
     */
    private void DeInitEGL() {
        YCLog.info(TAG, "DeInitEGL");
        mEncoder.handleStopRecording();
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    private void handle(Message msg) {
        switch (msg.what) {
            case MSG_ENCODE_FRAME:
                handleEncodeFrame((VideoFrame) msg.obj);
                break;
            case MSG_QUIT:
                // Looper.quit lets this message finish, so the release and teardown below still
                // run on the encode thread; messages still queued are not handled.
                if (Looper.myLooper() != null) {
                    Looper.myLooper().quit();
                }
                // Releases a permit so that a caller blocked in encodeFrame is not left waiting.
                mEncodeSem.release();
                DeInitEGL();
                break;
            case MSG_DYNAMIC_BITRATE:
                mEncoder.adjustBitRate(msg.arg1);
                break;
            case MSG_FORCE_KEY_FRAME:
                mEncoder.syncRequestKeyFrame();
                break;
            default:
                break;
        }
    }

    private void handleEncodeFrame(VideoFrame frame) {
        // A config whose preview size is 0x0, as createEncoder builds it, takes this branch on the
        // first frame.
        if (frame.width != mVideoConfig.mPreviewWidth || frame.height != mVideoConfig.mPreviewHeight) {
            YCLog.info(TAG, "handleEncodeFrame new(" + frame.width + ":" + frame.height + ")"
                    + " old(" + mVideoConfig.mPreviewWidth + ":" + mVideoConfig.mPreviewHeight + ")");
            mEncodeTransform = null;//重新计算camera变换
            mVideoConfig = new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeWidth,
                    mVideoConfig.mEncodeHeight, frame.width, frame.height, mVideoConfig.mFrameRate,
                    mVideoConfig.mBitRate, mVideoConfig.mCameraFacing,
                    mVideoConfig.mMime, mVideoConfig.mStreamId, mVideoConfig.mIsTextureExt);
        }
        initEGLIfNeed(frame);
        mCurrentTimestamp = frame.timestamp;
        mEncodeRotation = frame.rotation;

        // updateTransform reads mEncodeRotation and mVideoConfig, so both must be current before
        // this call.
        updateTransform(frame.matrix);
        //同一时刻处理了多帧一帧，所以这里需要过滤一下
        if (mPreviousTickCount == mCurrentTickCount) {
            mEncodeSem.release();
            return;
        }
        mPreviousTickCount = mCurrentTickCount;

        mEncoder.handleFrameAvailable(frame.textureId, mEncodeTransform, mCurrentTimestamp,
                mCurrentTickCount, frame.extraData);
        mEncodeSem.release();
    }

    /**
     * Copies the frame's matrix and post-multiplies a centre crop so the preview's aspect matches
     * the encode size. For a 1280x720 preview (ratio 1.778) and a 720x1280 encode (0.5625), scale
     * = 0.5625/1.778 ≈ 0.316, so x is shifted by (1-0.316)/2 ≈ 0.342 and scaled by 0.316, keeping
     * the middle third of the width. A null matrix leaves mEncodeTransform as it was.
     */
    private void updateTransform(float[] matrix) {
        if (matrix == null) {
            YCLog.info(TAG, "updateTransform input is null");
            return;
        }
        if (mEncodeTransform == null) {
            mEncodeTransform = new float[16];
        }
        // Copies matrix.length entries, so the input must not exceed 16; a shorter one only
        // overwrites the leading entries.
        System.arraycopy(matrix, 0, mEncodeTransform, 0, matrix.length);
        
        float previewRatio = mVideoConfig.mPreviewWidth * 1.0f / mVideoConfig.mPreviewHeight;
        float encodeRatio = mVideoConfig.mEncodeWidth * 1.0f / mVideoConfig.mEncodeHeight;
        if (encodeRatio > previewRatio) {
            float scale = previewRatio / encodeRatio;
            Matrix.translateM(mEncodeTransform, 0, 0, (1.0f - scale) / 2, 0);
            Matrix.scaleM(mEncodeTransform, 0, 1.0f, scale, 1.0f);
        } else {
            float scale = encodeRatio / previewRatio;
            Matrix.translateM(mEncodeTransform, 0, (1.0f - scale) / 2, 0, 0);
            Matrix.scaleM(mEncodeTransform, 0, scale, 1.0f, 1.0f);
        }

        // The rotation about z is applied after the crop, and the translate brings coordinates
        // back into 0..1. For 90, (s,t) becomes (1-t, s); for 270, (t, 1-s); for 180, (1-s, 1-t).
        // Any other value leaves the matrix unrotated.
        if (mEncodeRotation == 90 || mEncodeRotation == 270) {
            Matrix.rotateM(mEncodeTransform, 0, mEncodeRotation, 0, 0, 1f);
            if (mEncodeRotation == 90) {
                Matrix.translateM(mEncodeTransform, 0, 0,-1,0);
            } else {
                Matrix.translateM(mEncodeTransform, 0, -1,0, 0);
            }
        } else if (mEncodeRotation == 180) {
            Matrix.rotateM(mEncodeTransform, 0, mEncodeRotation, 0, 0, 1f);
            Matrix.translateM(mEncodeTransform, 0, -1,-1,0);
        }
    }

    /**
     * Must be called on a thread whose current EGL context owns textureId, since the encode
     * thread's EglCore shares that context. EGL14 needs API 17. Blocks until the frame is handled
     * and returns true even if the wait is interrupted or the frame is dropped; it returns false
     * only after release or on an EGL error.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean encodeFrame(int textureId, int w, int h, int rotation, long timestamp, float[] matrix, byte[] extraData) {
        if (mIsQuit.get()) {
            YCLog.error(TAG, "encode error isQuit:" + mIsQuit);
            return false;
        }

        EGLContext sharedContext = EGL14.eglGetCurrentContext();
        // eglGetError returns the last error raised on this thread, so a failure left by the
        // caller's own earlier EGL calls also rejects the frame.
        int eglErr = EGL14.eglGetError();
        if (eglErr != EGL14.EGL_SUCCESS) {
            YCLog.error(TAG, "encode outside eglError:%x", eglErr);
            return false;
        }

        mCurrentTickCount = ChannelSession.getTickCountLong();
        VideoFrame frame = new VideoFrame(sharedContext, textureId, w, h, rotation, timestamp, matrix, extraData);
        Message msg = mEncodeHandler.obtainMessage(MSG_ENCODE_FRAME, frame);
        mEncodeHandler.sendMessage(msg);
        try {
            mEncodeSem.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            YCLog.error(TAG, YCLog.getExceptionString(e));
        }
        return true;
    }

    /**
     * Does not wait; the key frame is requested on the encode thread after the frames already
     * queued.
     */
    public boolean forceKeyFrame() {
        YCLog.info(TAG, "forceKeyFrame isQuit:" + mIsQuit);
        if (mIsQuit.get()) {
            return false;
        }

        Message msg = mEncodeHandler.obtainMessage(MSG_FORCE_KEY_FRAME);
        mEncodeHandler.sendMessage(msg);
        return true;
    }

    /**
     * 初始化编码环境：需要时创建EglCore并启动编码器
     * @param frame 当前帧
     */
    public void initEGLIfNeed(VideoFrame frame) {
        // A frame from a different GL context means the old EglCore no longer shares the caller's
        // textures, so the encoder is stopped and rebuilt below.
        if (mSharedContext != null && !mSharedContext.equals(frame.sharedContext)) {
            YCLog.info(TAG, "initEGLIfNeed sharedContext changed new:"
                    + frame.sharedContext + " old:" + mSharedContext);
            DeInitEGL();
            mSharedContext = frame.sharedContext;
        }

        // Reached on the first frame after construction and on the first frame after any
        // DeInitEGL.
        if (mEglCore == null) {
            mSharedContext = frame.sharedContext;

            mEglCore = new EglCore(mSharedContext, EglCore.FLAG_RECORDABLE);
            mEncodeTransform = null;//重新计算camera变换
            // Takes the preview size from this frame, so the size check in handleEncodeFrame
            // matches on later frames.
            mVideoConfig = new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeWidth,
                    mVideoConfig.mEncodeHeight, frame.width, frame.height, mVideoConfig.mFrameRate,
                    mVideoConfig.mBitRate, mVideoConfig.mCameraFacing,
                    mVideoConfig.mMime, mVideoConfig.mStreamId, mVideoConfig.mIsTextureExt);
            // Uses this frame's rotation, because handleEncodeFrame sets mEncodeRotation only
            // after this call and the transform rotates by the frame's.
            if (frame.rotation == 90 || frame.rotation == 270) {
                //旋转90/270度时交换编码宽高
                TextureMovieEncoder.VideoConfig videoConfig = new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeHeight,
                        mVideoConfig.mEncodeWidth, frame.width, frame.height, mVideoConfig.mFrameRate,
                        mVideoConfig.mBitRate, mVideoConfig.mCameraFacing,
                        mVideoConfig.mMime, mVideoConfig.mStreamId, mVideoConfig.mIsTextureExt);
                // Only the encoder receives the swapped encode size; for example, 1280x720 becomes
                // 720x1280. mVideoConfig stays unswapped for updateTransform's aspect math.
                mEncoder.handleStartRecording(mEglCore, videoConfig, mListener);
            } else {
                new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeWidth,
                        mVideoConfig.mEncodeHeight, frame.width, frame.height, mVideoConfig.mFrameRate,
                        mVideoConfig.mBitRate, mVideoConfig.mCameraFacing,
                        mVideoConfig.mMime, mVideoConfig.mStreamId, mVideoConfig.mIsTextureExt);
                mEncoder.handleStartRecording(mEglCore, mVideoConfig, mListener);
            }

            YCLog.info(TAG, "initEGLIfNeed frame w:" + frame.width + " h:" + frame.height);
        }
    }

    /**
     * Sets the quit flag at once so later calls fail fast, then lets the encode thread stop the
     * looper and tear down EGL; a second call returns false.
     */
    public boolean release() {
        YCLog.info(TAG, "release isQuit:" + mIsQuit);
        if (mIsQuit.get()) {
            return false;
        }

        mIsQuit.set(true);
        Message msg = mEncodeHandler.obtainMessage(MSG_QUIT);
        mEncodeHandler.sendMessage(msg);
        return true;
    }

    /**
     * kbps travels in arg1 and is applied on the encode thread after the frames already queued.
     */
    public boolean setBitrate(int kbps) {
        YCLog.info(TAG, "setBitrate:" + kbps + " isQuit:" + mIsQuit);
        if (mIsQuit.get()) {
            return false;
        }
        Message msg = mEncodeHandler.obtainMessage(MSG_DYNAMIC_BITRATE, kbps, 0, null);
        mEncodeHandler.sendMessage(msg);
        return true;
    }
}
