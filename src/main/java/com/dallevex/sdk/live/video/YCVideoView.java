/*
 * Shows decoded video in a SurfaceView by pairing it with a native view handle, kept in context,
 * that is created during construction and freed by release. The SurfaceHolder callbacks forward
 * the surface, its size and its created or destroyed state to that handle, while the link and
 * unlink calls attach it to a video stream and tell the PlayNotify notifier. For canvas drawing,
 * createByteBuffer must run first to build a bitmap and a matching direct buffer. drawCanvas then
 * copies the buffer into the bitmap and draws it, turning it 90 degrees when auto orientation
 * finds that the picture and view orientations differ. Scale mode, rotation, clear color and
 * screenshots are passed through to the native handle.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class YCVideoView extends SurfaceView implements SurfaceHolder.Callback, YCSpVideoView {
    /**
     * Surface states that the holder callbacks pass to SetSurfaceState.
     */
    public static final int kSurfaceCreated = 0;
    public static final int kSurfaceDestroyed = 1;

    /**
     * Integer scale modes handed to the native SetScaleMode; setScaleMode(ScaleMode) maps the enum
     * values onto these.
     */
    public static final int kScaleModeFillParent = 0;
    public static final int kScaleModeAspectFit = 1;
    public static final int kScaleModeClipToBounds = 2;

    /**
     * Rotation codes are indexes 0 to 3 for steps of 90 degrees, not degrees, and are passed as
     * they are to SetRotageAngle.
     */
    public static final int kRotateAngle0 = 0;
    public static final int kRotateAngle90 = 1;
    public static final int kRotateAngle180 = 2;
    public static final int kRotateAngle270 = 3;

    /**
     * Native view handle returned by CreateView; every native call takes it, and release sets it
     * back to 0.
     */
    public long context = 0;
    /**
     * Kept for drawCanvas; only its RGB parts reach the native clear color.
     */
    public int bgColor = 0;
    public PlayNotify playNotify;

    /**
     * Bitmap and direct buffer are built together by createByteBuffer and dropped together
     * whenever the bitmap is recycled.
     */
    public Bitmap drawBmp = null;
    public ByteBuffer bmpByteBuffer = null;

    /**
     * Size of the current bitmap; drawCanvas uses picHeight as the source height.
     */
    public int picWidth = 0;
    public int picHeight = 0;

    public int screenshotWidth = 0;
    public int screenshotHeight = 0;

    /**
     * Set by createByteBuffer when auto orientation is on and the picture and view orientations
     * differ; drawCanvas rotates only while it is true.
     */
    public boolean landscapeView = false;
    public boolean autoOrientationMode = false;

    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;

    public YCVideoView(Context context) {
        super(context);
        init(true);
    }

    public YCVideoView(Context context, boolean supportHardVideo) {
        super(context);
        init(supportHardVideo);
    }

    public YCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);
    }

    private void init(boolean supportHardVideo) {
        YCLog.info(this, "[call] YVideoView.init");
        getHolder().addCallback(this);
        setFocusable(true);
        // The view is not laid out yet during construction, so width and height here are normally
        // 0; the real size arrives later through surfaceChanged.
        context = CreateView(getWidth(), getHeight(), supportHardVideo);
        // A notifier failure is only logged, so construction still completes.
        try {
            playNotify = new PlayNotify();
            playNotify.Init();
        } catch (Exception e) {
            YCLog.error(this, "[call] failed to init notifier");
        }
    }

    private native long CreateView(int width, int height, boolean preferHardVideo);

    private native void ChangeFrame(long context, int dx, int dy, int width, int height);

    private native void ChangeSurface(long context, Object surface);

    private native void SetSurfaceState(long context, int state);

    private native boolean SetClearColor(long context, byte r, byte g, byte b);

    private native void ReleaseView(long context);

    private native int LinkToVideoStream(long context, long videoId, long streamId);

    private native int UnlinkFromVideoStream(long context, long videoId, long streamId);

    private native boolean IsLinkToVideoStream(long context, long videoId, long streamId);

    private native boolean SetScaleMode(long context, int scaleMode);

    private native boolean SetRotageAngle(long context, int rotageAngle);

    private native byte[] GetCurrentPictureData(long context);

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(this, "change frame, width: %d, height: %d, context: %d", width, height, context);
        // The native frame always starts at the surface origin and covers the whole new surface
        // size.
        ChangeFrame(context, 0, 0, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(this, "Surface created, context: %d.", context);
        // The surface is handed over before the state is set, so the handle already holds the new
        // surface when its state becomes created.
        ChangeSurface(context, holder.getSurface());
        SetSurfaceState(context, kSurfaceCreated);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(this, "Surface destroyed, context: %d.", context);
        // Only the state changes here; no new surface is passed until the next surfaceCreated.
        SetSurfaceState(context, kSurfaceDestroyed);
    }

    public boolean setClearColor(int color) {
        bgColor = color;
        // Alpha is dropped. Components above 127 become negative Java bytes with the same bit
        // pattern; for example, red 200 is passed as -56.
        return SetClearColor(context, (byte) Color.red(bgColor), (byte) Color.green(bgColor), (byte) Color.blue(bgColor));
    }

    public boolean isLinkToVideo(long videoId, long streamId) {
        return IsLinkToVideoStream(context, videoId, streamId);
    }

    public boolean linkToVideo(long videoId, long streamId) {

        int ret = LinkToVideoStream(context, videoId, streamId);
        // The log shows the upper 32 bits of streamId; a return code of 0 means the link
        // succeeded.
        YCLog.info(this, "[call] YVideoView linkFromVideo %d %d %d", videoId & ~0L, streamId >> 32, ret);
        return (ret == 0);
    }

    public boolean unlinkFromVideo(long videoId, long streamId) {

        int ret = UnlinkFromVideoStream(context, videoId, streamId);
        YCLog.info(this, "[call] YVideoView unlinkFromVideo %d %d %d", videoId & ~0L, streamId >> 32, ret);
        return (ret == 0);
    }

    // Fits the rotated picture into the view, swapping width and height for the 90 degree rotation.
    private void caculateNewRenderDstRect(RectF rectF) {
        // Example: a destination rect 1280 wide and 720 tall in a 720 by 1280 view gives both
        // scales 1. The rect becomes 1280 by 720 with left -280 and top 280, centred on the view
        // centre (360, 640). Turned 90 degrees about that centre, it covers the view exactly.
        final float dstHeight = rectF.bottom - rectF.top;
        final float dstWidth = rectF.right - rectF.left;

        final float viewWidth = getWidth();
        final float viewHeight = getHeight();

        final float rectHeight;
        final float rectWidth;
        // Each scale compares a picture side with the view side it will lie along after the turn;
        // the larger scale limits the fit, and its view side is used in full.
        final float verticalScale = dstHeight / viewWidth;
        final float horizontalScale = dstWidth / viewHeight;

        if (verticalScale >= horizontalScale) {
            rectWidth = dstWidth / verticalScale;
            rectHeight = viewWidth;
        } else {
            rectWidth = viewHeight;
            rectHeight = dstHeight / horizontalScale;
        }

        // Centring uses the unrotated size, so the rect's centre matches the view centre and the
        // later rotation about that point keeps the picture centred.
        final float left = (viewWidth - rectWidth) / 2.0F;
        final float top = (viewHeight - rectHeight) / 2.0F;

        rectF.left = left;
        rectF.right = rectF.left + rectWidth;
        rectF.top = top;
        rectF.bottom = rectF.top + rectHeight;
    }

    public void drawCanvas(int dx, int dy, int width, int height, int align) {
        // Both checks stop drawing until createByteBuffer has built a live bitmap and buffer.
        if (bmpByteBuffer == null) {
            YCLog.error(this, "Invalid draw canvas request, byte buffer is not found!");
            return;
        }

        if (drawBmp == null || drawBmp.isRecycled()) {
            YCLog.error(this, "Invalid draw canvas request, draw bitmap is not found!");
            return;
        }

        // Only the first align columns of the bitmap are drawn, and the destination spans from
        // (dx, dy) to (width, height).
        Rect haloSrcRect = new Rect(0, 0, align, picHeight);
        RectF haloDstRect = new RectF(dx, dy, width, height);

        try {
            ((Buffer) bmpByteBuffer).rewind();
            drawBmp.copyPixelsFromBuffer(bmpByteBuffer);
            // The notifier hears of each frame that passes the checks, before the canvas lock,
            // even if locking then fails.
            playNotify.DrawNotify();
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                // CLEAR mode wipes the canvas to transparent whatever bgColor is, so pixels from
                // the last frame do not remain outside the destination rect.
                canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
                // Here align stands for the picture width. Rotation happens only when the
                // picture's portrait or landscape shape differs from the canvas's, for example a
                // 1280 by 720 picture on a 720 by 1280 canvas.
                if (landscapeView && ((align < picHeight) != (canvas.getWidth() < canvas.getHeight()))) {
                    caculateNewRenderDstRect(haloDstRect);
                    canvas.rotate(90, (haloDstRect.left + haloDstRect.right) / 2.0F, (haloDstRect.top + haloDstRect.bottom) / 2.0F);
                }
                // Any rotation applies to this draw because the canvas was rotated first.
                canvas.drawBitmap(drawBmp, haloSrcRect, haloDstRect, null);
                getHolder().unlockCanvasAndPost(canvas);
            } else {
                YCLog.error(this, "Lock canvas failed!");
            }
        } catch (Throwable e) {
            // Any error from the copy, lock or draw is logged and that frame is skipped.
            YCLog.error(this, e.getMessage());
        }
    }

    public ByteBuffer createByteBuffer(int width, int height, int bitsPerPixel) {
        // Recycling first frees the old pixels; drawCanvas treats the missing bitmap as not ready
        // until a new one exists.
        if (drawBmp != null) {
            drawBmp.recycle();
            drawBmp = null;
            bmpByteBuffer = null;
        }

        picWidth = width;
        picHeight = height;

        // Only 32 and 16 bits per pixel are supported; any other depth returns null after the old
        // bitmap is gone and the size fields are updated.
        if (bitsPerPixel == 32) {
            drawBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else if (bitsPerPixel == 16) {
            drawBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } else {
            return null;
        }

        if (bmpByteBuffer != null) {
            return bmpByteBuffer;
        } else {
            try {
                // Example: 640 by 360 at 32 bits needs 640 * 360 * 4 = 921,600 bytes, the same
                // amount the ARGB_8888 bitmap holds. If allocation throws, the error is logged and
                // null is returned.
                bmpByteBuffer = ByteBuffer.allocateDirect(width * height * (bitsPerPixel / 8));
            } catch (Throwable e) {
                YCLog.error(this, e.getMessage());
            }
        }

        // Example: a 720 by 1280 view is portrait and a 1280 by 720 picture is landscape, so they
        // differ and landscapeView becomes true when auto orientation is on. The view size is read
        // only here, so later size changes do not update it.
        final boolean currentViewOrientation = getWidth() > getHeight();
        final boolean pictureViewOrientation = width > height;
        landscapeView = (currentViewOrientation != pictureViewOrientation) && autoOrientationMode;

        return bmpByteBuffer;
    }

    public boolean setScaleMode(int scaleMode) {
        return SetScaleMode(context, scaleMode);
    }

    public boolean setRotateAngle(int rotageAngle) {
        return SetRotageAngle(context, rotageAngle);
    }

    public long getViewContext() {
        return context;
    }

    @Override
    public void init() {
        init(true);
    }

    @Override
    public void release() {
        YCLog.info(this, "[call] YVideoView.release");
        // Tear-down order: notifier first, then the holder callback so no surface event reaches
        // the handle, then bitmap and buffer, and last the native handle, after which context is
        // 0.
        try {
            if (playNotify != null) {
                playNotify.Release();
                playNotify = null;
            }
        } catch (Exception e) {
            YCLog.error(this, e);
        }

        getHolder().removeCallback(this);

        if (drawBmp != null) {
            drawBmp.recycle();
            drawBmp = null;
            bmpByteBuffer = null;
        }

        ReleaseView(context);
        context = 0;
        if (drawBmp != null) {
            drawBmp.recycle();
            drawBmp = null;
            bmpByteBuffer = null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onParentSizeChanged(int parentWidth, int parentHeight) {

    }

    @Override
    public HYConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public boolean setScaleMode(HYConstant.ScaleMode scaleMode) {
        // The enum is stored even when it matches no mode, in which case false is returned.
        mScaleMode = scaleMode;
        if (scaleMode == HYConstant.ScaleMode.AspectFit) {
            return setScaleMode(kScaleModeAspectFit);
        } else if (scaleMode == HYConstant.ScaleMode.ClipToBounds) {
            return setScaleMode(kScaleModeClipToBounds);
        } else if (scaleMode == HYConstant.ScaleMode.FillParent) {
            return setScaleMode(kScaleModeFillParent);
        }
        return false;
    }

    @Override
    public void linkToStream(long appid, long uid) {
        // Links the native view, then gives the notifier the ids and calls EndPlay(false);
        // unlinking calls EndPlay(true) instead.
        linkToVideo(appid, uid);
        playNotify.setVideoIds(appid, uid);
        playNotify.EndPlay(false);
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner listner) {
        playNotify.setPlayListner(listner);
    }

    @Override
    public void unLinkFromStream(long appid, long uid) {
        unlinkFromVideo(appid, uid);
        if (playNotify != null) {
            playNotify.EndPlay(true);
        }
    }

    @Override
    public Bitmap getVideoScreenshot() {
        // Returns null unless native data exists and screenshotWidth and screenshotHeight are
        // positive. The bytes are read as ARGB_8888, so they must cover width * height * 4 bytes,
        // for example 64 for a 4 by 4 shot, or copyPixelsFromBuffer throws.
        final byte[] videoData = GetCurrentPictureData(context);
        if (videoData != null) {
            if (screenshotWidth > 0 && screenshotHeight > 0) {
                Bitmap bitmap = Bitmap.createBitmap(screenshotWidth, screenshotHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(videoData));
                return bitmap;
            }
        }
        return null;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFView;
    }

    public void enableAutoOrientation(boolean enabled) {
        // Takes effect at the next createByteBuffer, which is where landscapeView is worked out.
        autoOrientationMode = enabled;
    }

    @Override
    public void setOrientation(OrientationType orientationType, int curOriendation, boolean autoSwitchResizeMode) {

    }

    static {
        // Loaded when the class is first initialised, so the libraries are in place before any
        // native method above can be called.
        System.loadLibrary("hyaudioengine");
        System.loadLibrary("ffmpeg-neon");
        System.loadLibrary("native_decoder");
        System.loadLibrary("hymediatrans");
        System.loadLibrary("YCloudLive");
    }
}
