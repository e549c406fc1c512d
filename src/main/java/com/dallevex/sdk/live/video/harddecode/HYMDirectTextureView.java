/*
 * Fills the same role as the SurfaceView variant but renders into a TextureView's SurfaceTexture,
 * sizing and offsetting itself to the video in onMeasure through HYMViewSize.CalcFitSize. The
 * SurfaceTextureListener installed in the constructor keeps mSurfaceTexture and its size current.
 * When the texture becomes available, it wraps the texture in a new Surface for onSurfaceCreated.
 * Size changes, scale-mode changes and destruction pass the SurfaceTexture itself. Destruction can
 * be reported from onDetachedFromWindow or from the texture callback. setVideoSize clears
 * mRequestLayoutFlag and posts a relayout, and the next onMeasure sets it again.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * With only a (String, Context) constructor, the view cannot be inflated from XML, so the lint
 * warning is suppressed.
 */
@SuppressLint("ViewConstructor")
public class HYMDirectTextureView extends TextureView implements HYMVideoView{
    public static final String TAG = "HYMediaPlayer/TextureVideoView";
    public final String mDescription;
    /**
     * Posted so that requestLayout runs on the view's UI thread.
     */
    public Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };
    /**
     * Non-null from texture availability until destruction or detach; listener calls are skipped
     * while it is null.
     */
    public SurfaceTexture mSurfaceTexture;
    public HYMVideoView.OnSurfaceListener mSurfaceListener;
    /**
     * Passed to the listener only, never used when measuring.
     */
    public int mParentWidth = 0;
    public int mParentHeight = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    /**
     * Zero until a positive size is set, which keeps onMeasure at the default size.
     */
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    /**
     * False between a video size change and the onMeasure that applies it.
     */
    public boolean mRequestLayoutFlag = true;

    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    /**
     * Null until the first onMeasure with a known video size, so getPosition returns all zeros
     * before then.
     */
    public HYMViewSize mPosition;

    public HYMDirectTextureView(String tag, Context context) {
        super(context);

        mDescription = tag;
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfTex, int w, int h) {
                YCLog.info(TAG, "onSurfaceTextureAvailable w:" + w + " h:" + h + " surfTex:" + surfTex + " listener:" + mSurfaceListener + mDescription);
                mSurfaceTexture = surfTex;
                mWidth = w;
                mHeight = h;
                if(mSurfaceTexture != null && mSurfaceListener != null) {
                    // Each availability event creates a fresh Surface over the texture and passes
                    // it to the listener; this class keeps no reference to it.
                    Surface surface = new Surface(mSurfaceTexture);
                    mSurfaceListener.onSurfaceCreated(surface);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                YCLog.info(TAG, "onSurfaceTextureDestroyed surfTex:" + surfaceTexture + " listener:" + mSurfaceListener + mDescription);
                // The check on mSurfaceTexture skips the report when onDetachedFromWindow has
                // already made it and cleared the field.
                if(mSurfaceListener != null && mSurfaceTexture != null) {
                    mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
                }
                mSurfaceTexture = null;
                // Returning true lets TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfTex, int w, int h) {
                YCLog.info(TAG, "onSurfaceTextureSizeChanged w:" + w + " h:" + h + " surfTex:" + surfTex + " listener:" + mSurfaceListener + mDescription);
                // Storing the size lets a later scale-mode change report the current texture
                // dimensions.
                mSurfaceTexture = surfTex;
                mWidth = w;
                mHeight = h;
                if(mSurfaceTexture != null && mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight,
                            mParentWidth, mParentHeight, mScaleMode);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        YCLog.info(TAG, "HYMDirectTextureView " + mDescription);
    }

    /**
     * Only a different width or height clears the flag and posts a relayout; a repeated size is a
     * no-op.
     */
    private void requestLayoutIfNeed(int videoWidth, int videoHeight) {
        if (videoWidth != mVideoWidth || videoHeight != mVideoHeight) {
            mRequestLayoutFlag = false;
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            YCLog.info(TAG, "requestLayoutIfNeed, width = %d, height = %d", videoWidth, videoHeight);
            post(mRequestLayout);
        }
    }

    @Override
    public int[] getPosition() {
        // Rectangle as left, top, right, bottom; for x=60, y=0, width=960, height=540 it yields
        // {60,0,1020,540}.
        int[] rect = {0,0,0,0};
        if(mPosition != null) {
            rect[0] = mPosition.x;
            rect[1] = mPosition.y;
            rect[2] = mPosition.x + mPosition.width;
            rect[3] = mPosition.y + mPosition.height;
        }
        return rect;
    }

    @Override
    public boolean isRequestLayoutFinished() {
        // True until setVideoSize changes the size, then false until onMeasure applies it.
        return mRequestLayoutFlag;
    }

    @Override
    public void onDetachedFromWindow() {
        YCLog.info(TAG, "onDetachedFromWindow surfTex:" + mSurfaceTexture + " listener:" + mSurfaceListener + mDescription);
        // Reports destruction before super detaches the view. The field is cleared only when a
        // listener is set, and clearing it keeps onSurfaceTextureDestroyed from reporting the same
        // texture again.
        if(mSurfaceListener != null && mSurfaceTexture != null) {
            mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
            mSurfaceTexture = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call supplies default dimensions that are overwritten once a video size is
        // known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mVideoWidth > 0 && mVideoHeight > 0) {
            // measure
            HYMViewSize size = HYMViewSize.CalcFitSize(
                    mVideoWidth, mVideoHeight,
                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec),
                    mScaleMode);
            YCLog.info(TAG, "onMeasure width:" + mVideoWidth + ", height:" + mVideoHeight + ", widthMeasureSpec:" + widthMeasureSpec + ", height:" + heightMeasureSpec);
            setMeasuredDimension(size.width, size.height);
            // The offset from CalcFitSize is applied as a translation, leaving the parent's layout
            // position untouched.
            setTranslationX(size.x);
            setTranslationY(size.y);
            mRequestLayoutFlag = true;
            mPosition = size;
        }
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
        YCLog.info(TAG, "setParentSize width:" + parentWidth + " height:" + parentHeight+ mDescription);
        mParentHeight = parentHeight;
        mParentWidth = parentWidth;
    }

    @Override
    public void setSurfaceListener(HYMVideoView.OnSurfaceListener listener) {
        YCLog.info(TAG, "setSurfaceListener listener:" + listener + mDescription);
        mSurfaceListener = listener;
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode mode:" + mode + " mMode:" + mScaleMode + " surf:" + mSurfaceTexture + " listener:" + mSurfaceListener + mDescription);
        // The listener gets the new mode before it is stored. A relayout is posted on a change,
        // so the new mode takes effect in onMeasure on that layout.
        if(mScaleMode != mode) {
            // 缩放模式变化，通知变化
            if (mSurfaceTexture != null && mSurfaceListener != null) {
                mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mode);
            }
            post(mRequestLayout);
        }
        // Stored even when unchanged; with no change, no relayout is posted.
        mScaleMode = mode;
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Zero or negative dimensions are ignored, so an unknown size never resets a known one.
        if (width > 0 && height > 0) {
            requestLayoutIfNeed(width, height);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoOffset(int x, int y, int width, int height) {

    }
}
