/*
 * Holds one video frame for rendering, pairing a native render context with Java-side pixel
 * storage and plane layout. The constructor creates the native context and keeps its handle in
 * mContext; linkToStream and unLinkFromStream attach it to a stream, render and onRenderNofity
 * drive it, and release frees it and zeroes the handle. setYUVBufferInfo records the plane layout,
 * timestamps and SEI bytes, and passes non-empty SEI to the listener. createByteBufferIfNeed
 * supplies a direct buffer sized to the current frame. Most native wrappers first check
 * MediaInterface.isLibraryLoaded and do nothing, or return false, when it is not loaded.
 */
package com.dallevex.sdk.live.video;

import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RenderFrameBuffer {

    public static final int FORMAT_RGB = 0;
    public static final int FORMAT_NV12 = 1;
    public static final int FORMAT_I420 = 2;
    public static final int FORMAT_RGB565 = 3;
    public static final int FORMAT_UNKNOWN = 4;

    public ByteBuffer mFrameBuffer = null;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mPixWidth = 0;
    /**
     * Native context handle; 0 before creation, after a failed library check in the constructor,
     * or after release.
     */
    public long mContext = 0;

    public int mFrameFormat = FORMAT_UNKNOWN;
    public int mWidthY = 0;
    public int mHeightY = 0;

    public int mWidthUV = 0;
    public int mHeightUV = 0;

    public int mOffsetY = 0;
    public int mOffsetU = 0;
    public int mOffsetV = 0;

    public byte[] mSeiData = null;

    public long mRenderPts = 0;
    public long mOriginPts = 0;
    /**
     * The default listener ignores every callback, so SEI forwarding is a no-op until
     * setSeiDataListener replaces it.
     */
    public HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {

        @Override
        public void onSeiData(byte[] bytes, int i, int i1, int i2, int i3) {

        }

        @Override
        public void onSeiDataEx(byte[] bytes) {
            //do nothing
        }

        @Override
        public void onSeiDataAndType(byte[] bytes, int i, int i1, int i2, int i3) {
            //do nothing
        }
    };

    public RenderFrameBuffer() {
    }

    /**
     * Without the native library this returns early, leaving mContext at 0. When useRGB is true,
     * mFrameFormat stays FORMAT_UNKNOWN until setYUVBufferInfo sets it.
     */
    public RenderFrameBuffer(boolean useRGB) {

        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.RenderFrameBuffer");
            return;
        }
        if (!useRGB) {
            mFrameFormat = FORMAT_RGB565;
        }
        mContext = createRenderFrameBufferContext(useRGB);
    }


    public int getFrameFormat() {
        return mFrameFormat;
    }

    public int getWidthY() {
        return mWidthY;
    }

    public int getHeightY() {
        return mHeightY;
    }

    public int getWidthUV() {
        return mWidthUV;
    }

    public int getHeightUV() {
        return mHeightUV;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public int getOffsetU() {
        return mOffsetU;
    }

    public int getOffsetV() {
        return mOffsetV;
    }

    public ByteBuffer getFrame() {
        return mFrameBuffer;
    }

    public byte[] getSeiData() {
        return mSeiData;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }


    public int getPixWidth() {
        return mPixWidth;
    }

    public long getContext() {
        return mContext;
    }

    /**
     * Reallocates only when width, height or pixWidth differ from the stored values, or when no
     * buffer exists. Otherwise the same buffer is reused across frames. pixWidth only triggers
     * reallocation and is not used in the size.
     */
    public ByteBuffer createByteBufferIfNeed(int width, int height, int pixByte, int pixWidth) {

        if (mWidth != width || mHeight != height || mPixWidth != pixWidth || mFrameBuffer == null) {
            mWidth = width;
            mHeight = height;
            mPixWidth = pixWidth;

            YCLog.info("createByteBufferIfNeed", "width " + mWidth + " height " + mHeight + " pixwidth " + mPixWidth);
            try {
                // pixByte is divided by 8 with integer division. For example, pixByte 32 at
                // 640x360 gives 4*640*360 = 921600 bytes. If allocation throws, the error is
                // logged and the previous buffer reference, possibly null, is returned, but the
                // new dimensions are already stored.
                mFrameBuffer = ByteBuffer.allocateDirect((pixByte / 8) * width * height);
            } catch (Throwable e) {
                YCLog.error(this, e.getMessage());
            }
        }

        return mFrameBuffer;
    }

    public boolean linkToStream(long groupId, long streamId) {

        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.linkToStream");
            return false;
        }
        int res = linkToVideoStream(mContext, groupId, streamId);
        // groupId >> 32 logs the high 32 bits, while groupId & ~0L leaves the whole value
        // unchanged, so the full id is logged second.
        YCLog.info(this, "[call] RenderFrameBuffer.linkFromVideo groupId %d %d, streamId %d %d, res %d context: %d",
                groupId >> 32, groupId & ~0L,
                streamId >> 32, streamId & ~0L, res, mContext);
        // The native call reports success as 0, and any other code becomes false.
        return (res == 0);
    }

    public boolean unLinkFromStream(long groupId, long streamId) {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.unLinkFromStream");
            return false;
        }
        int res = unLinkFromVideoStream(mContext, groupId, streamId);
        YCLog.info(this, "[call] RenderFrameBuffer.unLinkFromStream groupId %d %d, streamId %d %d, res %d context: %d",
                groupId >> 32, groupId & ~0L,
                streamId >> 32, streamId & ~0L, res, mContext);
        return (res == 0);
    }


    public boolean onRenderNofity() {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.onRenderNofity");
            return false;
        }
        return onFrameRender(mContext);
    }


    public void release() {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.release");
            return;
        }

        YCLog.info(this, "[call] RenderFrameBuffer.release");
        // The native context must be released before mContext is zeroed, or the handle would be
        // lost. Later native calls then receive 0.
        release(mContext);

        mFrameBuffer = null;
        mContext = 0;
    }

    public static native int LoadTest();

    private native int linkToVideoStream(long context, long groupId, long streamId);

    private native int unLinkFromVideoStream(long context, long groupId, long streamId);

    private native long createRenderFrameBufferContext(boolean useRgb);

    private native boolean onFrameRender(long render);

    private native void release(long render);

    private native boolean renderFrame(long render);

    private native boolean GetCurrentPictureDataRGB565(long render, RGB565ImageWithNoPadding data);

    /**
     * Offsets are stored in argument order: u_start goes to mOffsetY, v_start to mOffsetU and
     * y_end to mOffsetV. renderPts and originPts are widened from int to long.
     */
    public void setYUVBufferInfo(int format, int width, int height, int u_width, int u_height,
                                 int u_start, int v_start, int y_end,
                                 int renderPts, int originPts, byte[] seiData) {

        mFrameFormat = format;

        mWidthY = width;
        mHeightY = height;

        mWidthUV = u_width;
        mHeightUV = u_height;

        mOffsetY = u_start;
        mOffsetU = v_start;
        mOffsetV = y_end;

        mRenderPts = renderPts;
        mOriginPts = originPts;
        mSeiData = seiData;

        if (this.mSeiDataListener != null) {
            // The listener is notified only for a non-null, non-empty SEI array. A null listener
            // skips notification entirely.
            if(mSeiData != null && mSeiData.length != 0){
                YCLog.info(this, "softdecode onSeiDataEx: finalSei: " + Arrays.toString(mSeiData)+ " seiIndex:" + mSeiData.length);
                this.mSeiDataListener.onSeiDataEx(mSeiData);
            }
        }
    }

    /**
     * Holder whose three fields setImage assigns together, passed to the native RGB565 query to
     * receive a frame.
     */
    public static class RGB565ImageWithNoPadding {
        public byte[] mData;
        public int mWidth;
        public int mHeight;

        public void setImage(byte[] data, int width, int height) {
            mData = data;
            mWidth = width;
            mHeight = height;
        }
    }

    public long getRenderPts() {
        return mRenderPts;
    }

    public long getOriginPts() {
        return mOriginPts;
    }

    /**
     * Unlike the other wrappers, this does not check whether the library is loaded before the
     * native call.
     */
    public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding png) {

        return GetCurrentPictureDataRGB565(mContext, png);

    }

    public boolean render() throws UnsatisfiedLinkError {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.render");
            return false;
        }
        boolean res;
        // If renderFrame throws, the error is logged and the call is retried exactly once. A
        // second throw propagates to the caller.
        try {
            res = renderFrame(mContext);
        } catch (Throwable e) {
            YCLog.error(this, "renderFrame throws error");
            res = renderFrame(mContext);
        }

        return res;
    }


    /**
     * Passing null disables SEI forwarding, because setYUVBufferInfo checks for a null listener.
     */
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(this, "setSeiDataListener:" + listener);
        mSeiDataListener = listener;
    }


}
