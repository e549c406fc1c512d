/*
 * Draws each incoming texture frame onto the input surface of an H.264 or HEVC surface encoder and
 * drains the encoder after every frame. Either handleStartRecording overload runs prepareEncoder
 * to reset per-session state and build the encoder, wraps the encoder's input surface in a window
 * surface and makes it current, then builds the full-frame drawing program. handleFrameAvailable
 * then makes that surface current, draws, stamps the presentation time, swaps and drains.
 * handleSetBitrate applies a new bitrate either by dropping frames or by changing the spacing of
 * synthetic timestamps, whichever method the encoder reports. handleStopRecording drains with the
 * end flag set and releases every GL and encoder resource, and all shared state lives in public
 * fields with no synchronization.
 */
package com.dallevex.sdk.live.video;

import android.media.MediaFormat;
import android.opengl.GLES20;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.gles.FullFrameRect;
import com.dallevex.sdk.live.gles.Texture2dProgram;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.VideoSizeUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.encode.AVCSurfaceEncoder;
import com.dallevex.sdk.live.video.encode.EncoderListener;
import com.dallevex.sdk.live.video.encode.HEVCSurfaceEncoder;
import com.dallevex.sdk.live.video.encode.SurfaceEncoder;

import java.nio.ByteBuffer;

/**
 * Renders textures into the input surface of a {@link SurfaceEncoder}.
 * Must be used on the OpenGL thread.
 */
public class TextureMovieEncoder {

    public final static String TAG = "HYMediaRecorder/TextureMovieEncoder";
    public static final boolean VERBOSE = false;

    /**
     * Set at start and read without null checks by the frame, bitrate and watermark methods, so
     * one of the handleStartRecording overloads must run first.
     */
    public VideoConfig mVideoConfig;

    /**
     * Only one of the two surfaces is set, depending on which start overload ran; the frame path
     * and drawBox check mInputWindowSurface first.
     */
    public WindowSurface mInputWindowSurface;
    public com.dallevex.sdk.live.gpuimage.adapter.WindowSurface mInputWindowSurface2;

    public FullFrameRect mFullScreen;
    /**
     * Stays null if prepareEncoder fails before construction; the frame path then returns early
     * and the forwarding methods do nothing.
     */
    public SurfaceEncoder mVideoEncoder;

    /**
     * 实际编码帧率，用来计算是否继续向下编码
     * */
    public int mRealFrameRate = 15;
    /**
     * 上一次统计之后的时间戳，用来计算实际编码帧率
     * */
    public long mPreviousTickNanos = 0L;
    /**
     * 当前时间窗口内接收帧数，用来计算实际编码帧率
     * */
    public int mRealFrameCount = 0;

    public long mInputCount = 0;
    public long mLastInputTime = 0;
    /**
     * Counts frames skipped under ADJUST_FRAMERATE; unlike mInputCount it is not reset after each
     * stats log, so the logged drop figure is cumulative.
     */
    public long mBitrateControlDrop = 0;
    public EncoderListener mListener;
    /**
     * Immutable settings for one recording session, built by the caller and passed to
     * handleStartRecording.
     */
    public static class VideoConfig{
        public VideoConfig(int encodeWidth, int encodeHeight, int previewWidth, int previewHeight, int frameRate, int videoBitRate, int cameraFacing, String mime, long streamId, boolean isTextureExt) {
            mEncodeWidth = encodeWidth;
            mEncodeHeight = encodeHeight;
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            mFrameRate = frameRate;
            mBitRate = videoBitRate;
            mCameraFacing = cameraFacing;
            mMime = mime;
            mStreamId = streamId;
            mIsTextureExt = isTextureExt;
        }
        public final int mEncodeWidth;
        public final int mEncodeHeight;
        public final int mPreviewWidth;
        public final int mPreviewHeight;
        public final int mFrameRate;
        public final int mBitRate;
        public final int mCameraFacing;
        public final String mMime;
        public final long mStreamId;
        public final boolean mIsTextureExt;
        @Override
        public String toString() {
            return "VideoConfig{" +
                    "mEncodeWidth=" + mEncodeWidth +
                    ", mEncodeHeight=" + mEncodeHeight +
                    ", mPreviewWidth=" + mPreviewWidth +
                    ", mPreviewHeight=" + mPreviewHeight +
                    ", mFrameRate=" + mFrameRate +
                    ", mBitRate=" + mBitRate +
                    ", mCameraFacing=" + mCameraFacing +
                    ", mStreamId=" + mStreamId +
                    ", mMime='" + mMime +
                    ", mIsTextureExt='" + mIsTextureExt + '\'' +
                    '}';
        }
    }

    /**
     * 变换矩阵
     */
    public float[] mTransform;

    public VideoSizeUtils.Size mSize;
    public int mFrameNum;
    /**
     * Synthetic timestamp accumulator for ADJUST_TIMESTAMP mode; it starts at 0, so the first
     * frame is stamped one interval after zero.
     */
    public long mCurrentEncodeNanoTs;
    public long mFrameIntervalNanoTs;
    /**
     * Reported by the encoder after Init and used to pick how handleSetBitrate and the frame path
     * react to bitrate changes.
     */
    public SurfaceEncoder.BitrateControlMethod mBitrateControlMethod;
    public int mFramesReceived;
    public int mFramesEncoded;
    /**
     * Requested bitrate divided by the configured bitrate, clamped to 0.2–2.0 in handleSetBitrate;
     * 1.0 means no frames are dropped.
     */
    public float mBitrateFrac;

    public int mCurrentBitrate = 0;

    public TextureMovieEncoder() {
    }

    /**
     * Resets every per-session counter before building the encoder, so a second start does not
     * carry over drop or rate statistics. Any failure, including a null MIME string, is logged and
     * reported to the listener with the stream id instead of thrown.
     */
    private void prepareEncoder(VideoConfig config, EncoderListener eventListener, int encodeWidth, int encodeHeight, int bitRate, int frameRate) {
        YCLog.info(TAG, "prepareEncoder config:" + config + " listener:" + eventListener);
        try {
            mVideoConfig = config;
            mRealFrameRate = mVideoConfig.mFrameRate;
            mRealFrameCount = 0;
            mPreviousTickNanos = 0L;
            mListener = eventListener;
            mCurrentBitrate = mVideoConfig.mBitRate;
            mTransform = null;
            mFrameNum = 0;
            mCurrentEncodeNanoTs = 0;
            // Integer division gives the nominal frame interval; for example, 30 fps gives
            // 33,333,333 ns. A frame rate of zero throws here, and the catch below reports it to
            // the listener, so mVideoEncoder may be left unset.
            mFrameIntervalNanoTs = 1000000000 / mVideoConfig.mFrameRate;
            mFramesReceived = 0;
            mFramesEncoded = 0;
            mBitrateFrac = 1.0f;
            // Only the exact HEVC MIME type selects HEVC; any other value falls through to the AVC
            // encoder.
            if (mVideoConfig.mMime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                mVideoEncoder = new HEVCSurfaceEncoder();
            } else {
                mVideoEncoder = new AVCSurfaceEncoder();
            }
            mVideoEncoder.Init(mVideoConfig.mStreamId, encodeWidth, encodeHeight, frameRate, bitRate, mListener);

            mBitrateControlMethod = mVideoEncoder.getBitrateControlMethod();
            mWaterMarkTextureId = -1;
        } catch (Throwable throwable) {
            YCLog.info(TAG, "prepareEncoder exception:" + YCLog.getExceptionString(throwable));
            throwable.printStackTrace();
            if (mListener != null) {
                mListener.onException(YCLog.getExceptionString(throwable), config.mStreamId);
            }
        }
    }

    /**
     * Needs prepareEncoder to have created mVideoEncoder; if it did not, the dereference throws
     * and the caller's catch logs it.
     */
    private void setEnvironment(EglCore eglCore) {
        YCLog.info(TAG, "setEnvironment core:" + eglCore+" encoder:"+mVideoEncoder);
        mInputWindowSurface = new WindowSurface(eglCore, mVideoEncoder.getInputSurface(), true);
        mInputWindowSurface.makeCurrent();
    }

    /**
     * Tells the video recorder to start recording.
     * <p/>
     * Creates the encoder using the provided configuration and makes its input surface current.
     */
    public void handleStartRecording(EglCore core, VideoConfig config,EncoderListener eventListener) {
        // If any step fails, the catch only logs, leaving some fields null; handleFrameAvailable
        // then returns early on every frame until a new start.
        YCLog.info(TAG, "handleStartRecording core:" + core + " config:" + config + " listener:" + eventListener);
        try{
            mVideoConfig = config;
            prepareEncoder(config,eventListener,config.mEncodeWidth, config.mEncodeHeight, config.mBitRate, config.mFrameRate);
            setEnvironment(core);
            // mIsTextureExt picks the external-texture program; otherwise the watermark program
            // type is used, which drawFrame later receives mWaterMarkTextureId for.
            Texture2dProgram.ProgramType type = config.mIsTextureExt ? Texture2dProgram.ProgramType.TEXTURE_EXT : Texture2dProgram.ProgramType.TEXTURE_WATERMARK;
            mFullScreen = new FullFrameRect(new Texture2dProgram(type));
        }catch (Throwable t){
            YCLog.info(TAG, "handleStartRecording, some sth. error:" + YCLog.getExceptionString(t));
        }
    }

    /**
     * Handles notification of an available frame.
     * <p/>
     * The texture is rendered onto the encoder's input surface.
     * <p/>
     * @param textureId The texture object that contains the frame.
     * @param transform The texture transform, from SurfaceTexture.
     * @param timestampNanos The frame's timestamp, from SurfaceTexture.
     */
    public void handleFrameAvailable(int textureId, float[] transform, long timestampNanos, long frameTime) {
        // Passes null frameData, so the encoder drain gets no raw frame bytes.
        handleFrameAvailable(textureId,transform,timestampNanos,frameTime,null);
    }

    public void handleFrameAvailable(int textureId, float[] transform, long timestampNanos, long frameTime, byte[] frameData) {
        try {
            // The count and the window anchor update before the null guard, so frames arriving
            // after a failed start still count toward the measured rate.
            mRealFrameCount++;
            if (mPreviousTickNanos == 0L) {
                mPreviousTickNanos = timestampNanos;
            }

            if (mFullScreen == null || mVideoEncoder == null){
                YCLog.info(TAG, "FullFrameRect or Encoder is null, Something error happened before.");
                return;
            }

            //实际编码帧率计算，10秒输出一次
            if ((timestampNanos - mPreviousTickNanos) > 10000000000L) {//10s
                // Rounds frames per second to the nearest integer: 300 frames over 10.5e9 ns gives
                // 28.57 + 0.5, truncated to 29. A zero result falls back to the configured rate.
                mRealFrameRate = (int) (mRealFrameCount * 1e9 / (timestampNanos - mPreviousTickNanos) + 0.5);
                if (mRealFrameRate == 0) mRealFrameRate = mVideoConfig.mFrameRate;
                mRealFrameCount = 0;
                mPreviousTickNanos = timestampNanos;
            }
            // Bitrate control: either drop frames or stretch the presentation timestamps
            boolean encodeFrame = true;
            // A frame is dropped when received × fraction × configured rate does not exceed
            // mFramesEncoded × measured rate, and the 1E-8 slack makes an exact tie count as a
            // drop. With fraction 1.0 and measured rate equal to the configured 30, the left side
            // is 30n against 30(n−1), so nothing is dropped.
            if (mBitrateControlMethod == SurfaceEncoder.BitrateControlMethod.ADJUST_FRAMERATE) {
                mFramesReceived++;
                double encodedFramesExpected = mFramesReceived * mBitrateFrac * mVideoConfig.mFrameRate;
                if (encodedFramesExpected - 1E-8 < 1.0 * mFramesEncoded * mRealFrameRate) {
                    encodeFrame = false;
                    mBitrateControlDrop++;
                }
                // Incremented for every frame reaching this branch, whether it was dropped or not.
                mFramesEncoded++;
            } else if (mBitrateControlMethod == SurfaceEncoder.BitrateControlMethod.ADJUST_TIMESTAMP){
                // The source timestamp is discarded; at 30 fps frames are stamped 33,333,333 ns,
                // 66,666,666 ns and so on, whatever their real timing.
                timestampNanos = mCurrentEncodeNanoTs + mFrameIntervalNanoTs;
                mCurrentEncodeNanoTs = timestampNanos;
            }
            if (encodeFrame){
                // Truncate the timestamp to whole microseconds (still in nanoseconds).
                long presentationNanos = (timestampNanos / 1000L) * 1000L;
                // Drawing goes to whichever EGL surface is current on this thread, so the
                // encoder's surface is made current before each frame.
                if (mInputWindowSurface != null){
                    mInputWindowSurface.makeCurrent();
                } else if (mInputWindowSurface2 != null){
                    mInputWindowSurface2.makeCurrent();
                }
                GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                // mWaterMarkTextureId is -1 until a watermark has been set.
                mFullScreen.drawFrame(textureId, transform, mWaterMarkTextureId);
                if (mInputWindowSurface != null){
                    // The presentation time must be set before swapBuffers, because the swap
                    // submits the frame to the encoder surface with that time.
                    mInputWindowSurface.setPresentationTime(presentationNanos);
                    mInputWindowSurface.swapBuffers();
                } else if(mInputWindowSurface2 != null){
                    mInputWindowSurface2.setPresentationTime(presentationNanos);
                    mInputWindowSurface2.swapBuffers();
                }
                // false means not end of stream; frameTime and frameData are passed through to the
                // encoder unchanged.
                mVideoEncoder.drainEncoder(false, frameTime, presentationNanos, frameData);
            }
            mInputCount++;
            // The first frame logs at once because mLastInputTime starts at 0; after that the log
            // is limited to about once every 5 s of wall-clock time.
            if (mLastInputTime == 0 || System.currentTimeMillis() - mLastInputTime > 5000) {
                YCLog.info(TAG, "encode stat streamId:" + mVideoConfig.mStreamId + " in:" + mInputCount + " drop:" + mBitrateControlDrop + mVideoEncoder.statLog(5000));
                mInputCount = 0;
                mLastInputTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // With no listener set, the exception is swallowed without logging.
            if (mListener != null) {
                YCLog.error(TAG, YCLog.getExceptionString(e));
                mListener.onException(YCLog.getExceptionString(e),this.mVideoConfig.mStreamId);
            }
        }
    }

    /**
     * Plain holder of watermark pixels and placement; handleSetVideoWaterMarkRGBA32WithOrigin
     * takes the same values as separate parameters.
     */
    public static class WaterMark{

        public byte[] rgba32data;
        public int offsetx;
        public int offsety;
        public HYConstant.WaterMarkOrigin origin;
        public int width;
        public int height;
    }



    /**
     * -1 means no texture exists; it is created lazily on the first watermark call and deleted in
     * releaseEncoder.
     */
    public int mWaterMarkTextureId = -1;//水印纹理ID，在gl线程中创建

    /**
     * Forwards straight to the encoder and leaves the frame-drop and timestamp state that
     * handleSetBitrate adjusts untouched.
     */
    public void adjustBitRate(int bitRate) {
        if(mVideoEncoder!=null){
            mVideoEncoder.adjustBitRate(bitRate);
        }
    }

    public void handleSetBitrate(int bitrate) {
        YCLog.info(TAG, "handleSetBitrate rate:" + bitrate);
        if (mBitrateControlMethod == SurfaceEncoder.BitrateControlMethod.ADJUST_FRAMERATE) {
            // The counters restart so the new fraction is measured from this point rather than
            // against earlier history.
            mFramesEncoded = 0;
            mFramesReceived = 0;
            // Example: configured 1,000,000 and requested 100,000 gives 0.1, clamped up to 0.2.
            mBitrateFrac = 1.0f * bitrate / mVideoConfig.mBitRate;
            float bitrateFracMin = 0.2f;
            float bitrateFracMax = 2.0f;
            if (mBitrateFrac < bitrateFracMin) {
                mBitrateFrac = bitrateFracMin;
            } else if (mBitrateFrac > bitrateFracMax) {
                mBitrateFrac = bitrateFracMax;
            }
        } else if (mBitrateControlMethod == SurfaceEncoder.BitrateControlMethod.ADJUST_TIMESTAMP) {
            // A lower bitrate shortens the synthetic interval: at 30 fps, halving the bitrate
            // gives 1e9 / 30 × 0.5 ≈ 16,666,666 ns between stamps.
            mFrameIntervalNanoTs = (long) (1e9 / mVideoConfig.mFrameRate * bitrate / mVideoConfig.mBitRate);
        }
    }

    public void handleSetVideoWaterMarkRGBA32WithOrigin(byte[] rgba32Data,int width,int height,int offsetx,int offsety,HYConstant.WaterMarkOrigin origin){
        YCLog.info(TAG, "handleSetVideoWaterMarkRGBA32WithOrigin");
        if(mWaterMarkTextureId == -1){
            mWaterMarkTextureId = genAndFillWaterMarkTexture();
        }
        // Offsets are converted to bottom-left-origin coordinates. Example: encode height 720,
        // LeftTop offsety 10 and height 50 give 720 − 60 = 660. An unlisted or null origin pins
        // the watermark at 0,0.
        if(HYConstant.WaterMarkOrigin.LeftTop == origin){
            offsety = mVideoConfig.mEncodeHeight - (offsety + height);
        }else if(HYConstant.WaterMarkOrigin.LeftBottom == origin){
            //do nothing
        }else if(HYConstant.WaterMarkOrigin.RightTop == origin){
            offsetx = mVideoConfig.mEncodeWidth - (offsetx + width);
            offsety = mVideoConfig.mEncodeHeight - (offsety +height);
        }else if(HYConstant.WaterMarkOrigin.RightBottom == origin){
            offsetx = mVideoConfig.mEncodeWidth - (offsetx + width);
        }else{
            offsetx = 0;
            offsety = 0;
        }
        // Every uncovered pixel gets RGB 0 with alpha 255, the same pattern
        // genAndFillWaterMarkTexture starts from.
        int len = mVideoConfig.mEncodeWidth*mVideoConfig.mEncodeHeight*4;
        byte[] all = new byte[len];
        for (int i = 0; i < len; i++) {
            if(i%4 == 3){
                all[i] = (byte) 255;
            }else{
                all[i] = (byte) 0;
            }
        }

        int c =0;
        for (int i = 0; i < height; i++) {
            // Source rows are written bottom-up, flipping vertically; with offsety 660 and height
            // 50, source row 0 lands on frame row 709. The watermark must fit inside the frame,
            // and rgba32Data must hold width × height × 4 bytes, or the indexing throws.
            int offset =((offsety+height-i-1)*mVideoConfig.mEncodeWidth+offsetx)*4;
            for (int j = 0; j < width; j++) {
                // Colour is premultiplied by alpha and alpha is stored inverted. For example, red
                // 200 with alpha 128 stores 100 and alpha 127, so an opaque pixel stores 0 and the
                // 255 fill marks uncovered areas.
                all[offset] = (byte) (1.0*(rgba32Data[c]&0xff)*(rgba32Data[c+3]&0xff)/255);
                all[offset+1] = (byte) (1.0*(rgba32Data[c+1]&0xff)*(rgba32Data[c+3]&0xff)/255);
                all[offset+2] = (byte) (1.0*(rgba32Data[c+2]&0xff)*(rgba32Data[c+3]&0xff)/255);
                all[offset+3] = (byte) (255-(rgba32Data[c+3]&0xff));
                c+=4;
                offset+=4;
            }
        }

        ByteBuffer buffer = ByteBuffer.wrap(all);
        // This uploads to whatever texture is currently bound, so the watermark texture is bound
        // first.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mWaterMarkTextureId);
        // Replaces the whole texture, so its size must match the encode dimensions used when
        // genAndFillWaterMarkTexture allocated it.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D,0,0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE, buffer);

    }

    /**
     * Creates a texture sized to the encode frame, filled with the neutral pattern, and leaves it
     * bound to GL_TEXTURE_2D.
     */
    private int genAndFillWaterMarkTexture(){
        int[] texture = new int[1];
        GLES20.glGenTextures(1,texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);

        // Clamp to edge is the only option for texture coordinates off the edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        int len = mVideoConfig.mEncodeWidth*mVideoConfig.mEncodeHeight*4;
        byte[] all = new byte[len];
        for (int i = 0; i < len; i++) {
            if(i%4 == 3){
                all[i] = (byte) 255;
            }else{
                all[i] = (byte) 0;
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(all);
        // Allocates the storage that later glTexSubImage2D uploads overwrite in full.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,0, GLES20.GL_RGBA, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, 0,GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE, buffer);
        return texture[0];
    }




    /**
     * Draws a magenta box on the current surface, its position moving with the given value.
     */
    public void drawBox(int width) {
        // Uses whichever input surface exists and throws if neither was created.
        int width_ = mInputWindowSurface == null ? mInputWindowSurface2.getWidth() : mInputWindowSurface.getWidth();
        int w = width_ - 50;
        // Moves the box with the argument, wrapping within the surface width minus 50. Example: a
        // 1280-wide surface gives w = 1230, and argument 400 gives 1600 % 1230 = 370.
        int x = ((width*4) % w);
        int y = 0;
        int xh = 100;
        int yh = 100;
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(x, y, xh, yh);
        GLES20.glClearColor(1.0f, 0.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Scissoring is turned off again so later draws to this surface are not clipped to the
        // box.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * Tells the video recorder to stop recording: drains the encoder and releases its resources.
     */
    public void handleStopRecording() {
        YCLog.info(TAG, "handleStopRecording");
        if (mVideoEncoder != null){
            // The end flag lets the encoder finish pending output before release; release still
            // runs when there is no encoder.
            mVideoEncoder.drainEncoder(true, 0, 0);//结束时drain编码器
        }
        releaseEncoder();
    }

    /**
     * Releases encoder resources.  May be called after partial / failed initialization.
     */
    @SuppressWarnings("unused")
    public void releaseEncoder() {
        // Runs GL deletes and surface releases, so the EGL context must still be current on this
        // thread; each field is nulled so a repeated call does nothing.
        YCLog.info(TAG, "releaseEncoder");
        if (mInputWindowSurface != null) {
            mInputWindowSurface.release();
            mInputWindowSurface = null;
        }

        if (mInputWindowSurface2 != null) {
            mInputWindowSurface2.release();
            mInputWindowSurface2 = null;
        }

        if (mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.DeInit();
            mVideoEncoder = null;
        }
        // Names from glGenTextures are nonzero, so this skips only the unset -1 case.
        if(mWaterMarkTextureId > 0){
            int[] textures = new int[1];
            textures[0] = mWaterMarkTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mWaterMarkTextureId = -1;
        }
    }

    /**
     * Does nothing before start or after release, when mVideoEncoder is null.
     */
    public void syncRequestKeyFrame() {
        if (mVideoEncoder != null){
            mVideoEncoder.syncRequestKeyFrame();
        }
    }


    /**
     * Same sequence as the other start overload, but for the adapter EGL core, so
     * mInputWindowSurface2 is set instead of mInputWindowSurface.
     */
    public void handleStartRecording(com.dallevex.sdk.live.gpuimage.adapter.EglCore eglCore, VideoConfig config, EncoderListener eventListener) {
        YCLog.info(TAG, "handleStartRecording core:" + eglCore + " config:" + config + " listener:" + eventListener);
        try{
            mVideoConfig = config;
            prepareEncoder(config,eventListener,config.mEncodeWidth, config.mEncodeHeight, config.mBitRate, config.mFrameRate);
            setEnvironment(eglCore);
            Texture2dProgram.ProgramType type = config.mIsTextureExt ? Texture2dProgram.ProgramType.TEXTURE_EXT : Texture2dProgram.ProgramType.TEXTURE_WATERMARK;
            mFullScreen = new FullFrameRect(new Texture2dProgram(type));
        }catch (Exception t){
            YCLog.info(TAG, "handleStartRecording, some sth. error:" + t);
        }
    }

    private void setEnvironment(com.dallevex.sdk.live.gpuimage.adapter.EglCore eglCore) {
        YCLog.info(TAG, "setEnvironment core:" + eglCore);
        // Fills the second surface field; the frame path falls back to it only when
        // mInputWindowSurface is null.
        mInputWindowSurface2 = new com.dallevex.sdk.live.gpuimage.adapter.WindowSurface(eglCore, mVideoEncoder.getInputSurface(), true);
        mInputWindowSurface2.makeCurrent();
    }
}
