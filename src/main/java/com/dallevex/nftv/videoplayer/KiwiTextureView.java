/*
 * TextureView that sizes itself from the video dimensions under a selectable display style.
 * adaptVideoSize and recoverVideoSize store dimensions and request layout; onMeasure swaps the
 * measure specs when rotated by 90 or 270 degrees, takes the default size, and passes video and
 * view sizes to CalcFitSize, whose width and height become the measured size. The FILL_WITH_TOP
 * style also installs a translation Matrix as the view transform, which
 * updateVideoDisplayScreenStyle clears on leaving that style. The "real" size pair follows
 * adaptVideoSize and is copied again from the current size in portrait.
 */
package com.dallevex.nftv.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.view.TextureView;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.utils.VideoSizeUtils;

public class KiwiTextureView extends TextureView {

    private static final String TAG = "KiwiTextureView";

    private boolean mFullScreen;

    private int mVideoWidth;

    private int mVideoHeight;

    /**
     * Set by adaptVideoSize and by updateScreenOrientation in portrait; recoverVideoSize leaves it
     * alone, so it can differ from mVideoWidth.
     */
    private int mRealVideoWidth;

    private int mRealVideoHeight;

    private @ScreenStyleType int mDisplayScreenStyle;

    public KiwiTextureView(Context context) {
        super(context);
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // A change in either dimension updates both size pairs; an identical size skips the
        // relayout.
        if (mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;

            mRealVideoWidth = videoWidth;
            mRealVideoHeight = videoHeight;

            requestLayout();
        }
    }

    public void recoverVideoSize(int videoWidth, int videoHeight) {
        // Both dimensions must differ for anything to change; e.g. going from 1280x720 to 1280x540
        // keeps 1280x720 and requests no layout.
        if (mVideoWidth != videoWidth &&mVideoHeight != videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            // onMeasure swaps the measure specs for quarter turns, so a new rotation needs a fresh
            // measure.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        // Only exactly 90 or 270 swaps; values such as -90 or 450 are measured unrotated.
        if (rotation == 90f || rotation == 270f) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        // View.getDefaultSize gives the spec size for EXACTLY or AT_MOST and the video size for
        // UNSPECIFIED.
        int finalWidth = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int finalHeight = getDefaultSize(mVideoHeight, heightMeasureSpec);

        // A zero video dimension skips fitting, which keeps CalcFitSize from dividing by zero;
        // only width and height of the result are used, and its x and y offsets are ignored here.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            VideoSizeUtils.Size finalResolution = CalcFitSize(mVideoWidth, mVideoHeight, finalWidth, finalHeight, mDisplayScreenStyle, this);
            finalWidth = finalResolution.width;
            finalHeight = finalResolution.height;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }


    public void updateScreenOrientation(int orientation){
        // Portrait counts as full screen, and only then is the current video size copied into the
        // real size.
        mFullScreen = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (mFullScreen) {
            mRealVideoWidth =  mVideoWidth;
            mRealVideoHeight = mVideoHeight;
        }
    }


    public int getRealVideoHeight() {
        return mRealVideoHeight;
    }

    public int getRealVideoWidth() {
        return mRealVideoWidth;
    }

    /**
     * Takes effect on the next measure, which is requested here. Leaving FILL_WITH_TOP resets its
     * transform.
     */
    public void updateVideoDisplayScreenStyle(@ScreenStyleType int type) {
        KLog.debug(TAG, "updateVideoDisplayScreenStyle [%d]", type);
        mDisplayScreenStyle = type;
        if (type != ScreenStyleType.VIDEO_DISPLAY_SCREEN_STYLE_FILL_WITH_TOP) {
            // setTransform(null) restores the identity transform left over from FILL_WITH_TOP.
            setTransform(null);
        }
        requestLayout();
    }

    /**
     * Compares aspect ratios by cross-multiplying instead of dividing; the result starts as the
     * source size, which an unmatched style returns unchanged, and x and y hold offsets relative
     * to the destination.
     */
    public static VideoSizeUtils.Size CalcFitSize(
            int srcWidth,
            int srcHeight,
            int dstWidth,
            int dstHeight,
            int style,
            TextureView receiver) {
        KLog.info("VideoSizeUtils", "CalcFitSize(%d, %d, %d, %d, %s)", srcWidth, srcHeight, dstWidth, dstHeight, style);
        VideoSizeUtils.Size rsize = new VideoSizeUtils.Size(srcWidth, srcHeight);

        if (style == ScreenStyleType.VIDEO_DISPLAY_SCREEN_STYLE_ORIGINAL) {
            // True when the video is narrower than the view; e.g. 1280x720 in 1000x1000 compares
            // 1280000 with 720000, so it letterboxes to 1000 by 563 (562.5 rounded) with y = 218.
            if (dstHeight * srcWidth < dstWidth * srcHeight) {
                //pillar box
                rsize.width = (int) (1.0 * dstHeight / srcHeight * srcWidth + 0.5);
                rsize.height = dstHeight;
                rsize.x = (dstWidth - rsize.width) / 2;
                rsize.y = 0;
            } else {
                //letter box
                rsize.width = dstWidth;
                rsize.height = (int) (1.0 * dstWidth / srcWidth * srcHeight + 0.5);
                rsize.x = 0;
                rsize.y = (dstHeight - rsize.height) / 2;
            }
        } else if (style == ScreenStyleType.VIDEO_DISPLAY_SCREEN_STYLE_ADAPTIVE) {
            // The opposite choice to ORIGINAL, so the video covers the view and overflows one
            // axis; 1280x720 in 1000x1000 gives 1778 by 1000 with x = -389.
            if (dstHeight * srcWidth < dstWidth * srcHeight) {
                rsize.width = dstWidth;
                rsize.height = (int) (1.0 * dstWidth / srcWidth * srcHeight + 0.5);
                rsize.x = 0;
                rsize.y = (dstHeight - rsize.height) / 2;
            } else {
                rsize.width = (int) (1.0 * dstHeight / srcHeight * srcWidth + 0.5);
                rsize.height = dstHeight;
                rsize.x = (dstWidth - rsize.width) / 2;
                rsize.y = 0;
            }
        } else if (style == ScreenStyleType.VIDEO_DISPLAY_SCREEN_STYLE_FILL) {
            // Stretches to the destination size and ignores the aspect ratio.
            rsize.height = dstHeight;
            rsize.width = dstWidth;
            rsize.x = 0;
            rsize.y = 0;
        } else if (style == ScreenStyleType.VIDEO_DISPLAY_SCREEN_STYLE_CROP) {
            // Gives the same cover size as ADAPTIVE in float arithmetic, but x and y store the
            // per-side overflow as positive numbers.
            if (dstHeight * srcWidth > dstWidth * srcHeight) {
                rsize.width = (int) ((float) dstHeight / srcHeight * srcWidth + 0.5f);
                rsize.height = dstHeight;
                rsize.x = (rsize.width - dstWidth) / 2;
                rsize.y = 0;
            } else {
                rsize.width = dstWidth;
                rsize.height = (int) ((float) dstWidth / srcWidth * srcHeight + 0.5f);
                rsize.x = 0;
                rsize.y = (rsize.height - dstHeight) / 2;
            }
        } else if (style == ScreenStyleType.VIDEO_DISPLAY_SCREEN_STYLE_FILL_WITH_TOP) {
            // Sizes like ADAPTIVE, then shifts the image; e.g. 720x1280 in 1000x1000 gives 1000 by
            // 1778, then a shift of +389 (integer division) and -266.7, for a net 122.3 pixels
            // down.
            Matrix transform = new Matrix();
            if (dstHeight * srcWidth < dstWidth * srcHeight) {
                rsize.width = dstWidth;
                rsize.height = (int) (1.0 * dstWidth / srcWidth * srcHeight + 0.5);
                rsize.x = 0;
                rsize.y = (dstHeight - rsize.height) / 2;
            } else {
                rsize.width = (int) (1.0 * dstHeight / srcHeight * srcWidth + 0.5);
                rsize.height = dstHeight;
                rsize.x = (dstWidth - rsize.width) / 2;
                rsize.y = 0;
            }
            transform.postTranslate(0, (rsize.height - dstHeight) / 2);
            transform.postTranslate(0, -(rsize.height) * 0.15f);
            // Sets the transform on the receiver as a side effect while it is being measured.
            receiver.setTransform(transform);
        } else if (style == ScreenStyleType.VIDEO_DISPLAY_SCREEN_STYLE_FILL_AUDIO_MODEL) {
            // Landscape sources fill the height; all others take width equal to dstHeight, e.g.
            // 720x1280 in 1000x500 gives 500 by 889. The offsets are left as set when the Size was
            // constructed.
            if (srcWidth > srcHeight) {
                rsize.width = (int) ((float) dstHeight / srcHeight * srcWidth + 0.5f);
                rsize.height = dstHeight;
            } else {
                rsize.width = dstHeight;
                rsize.height = (int) ((float) dstHeight / srcWidth * srcHeight + 0.5f);
            }
        }
        return rsize;
    }
}
