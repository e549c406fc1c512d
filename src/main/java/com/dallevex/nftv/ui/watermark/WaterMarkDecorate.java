/*
 * Places a logo ImageView over a FrameLayout host and converts WaterMark data, given in
 * source-video units, into the size and margins of that view for the host's measured size. The
 * constructor adds the view hidden, bottom-left aligned, with default margins and the drawable's
 * own size. updateWaterMarkPosition reads the host size, deferring through post until the host has
 * been measured, then computes layout params under the current scale mode and makes the view
 * visible. When enabled, each update also publishes a LiveMarkPlayFinish event naming the quadrant
 * the logo landed in.
 */
package com.dallevex.nftv.ui.watermark;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.thread.KHandlerThread;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 对播放器上的水印位置进行计算
 */
public class WaterMarkDecorate {

    private final FrameLayout mHost;
    private final ImageView mMask;
    private final int mDefaultWidth;
    private final int mDefaultHeigh;
    private final float mDefaultLogoAspect;
    private final FrameLayout.LayoutParams mParams;
    private final int mDefaultMarginX;
    private final int mDefaultMarginY;
    /**
     * Host size captured when the mask is shown or measured in a post; zero means not measured
     * yet, which makes updateWaterMarkPosition defer.
     */
    private int mVideoHeight, mVideoWidth;
    private boolean needSendEvent;

    public WaterMarkDecorate(@NonNull FrameLayout parent, @DrawableRes int drawable, int paddingX, int paddingY, boolean needSendEvent) {
        this.needSendEvent = needSendEvent;
        mHost = parent;
        mMask = new ImageView(mHost.getContext());
        mMask.setVisibility(View.GONE);
        mMask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable theDrawable = mHost.getContext().getResources().getDrawable(drawable);
        mDefaultWidth = theDrawable.getIntrinsicWidth();
        mDefaultHeigh = theDrawable.getIntrinsicHeight();

        // Height over width of the drawable, e.g. 40w by 20h gives 0.5; 0 when either intrinsic
        // size is -1, so the mark's own logo aspect is used later instead.
        mDefaultLogoAspect = mDefaultHeigh == -1 || mDefaultWidth == -1 ? 0 : (mDefaultHeigh * 1f / mDefaultWidth);

        mMask.setImageDrawable(theDrawable);


        // An intrinsic size of -1 becomes WRAP_CONTENT; the margins below are then offsets from
        // the host's left and bottom edges.
        mParams = new FrameLayout.LayoutParams(mDefaultWidth == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : mDefaultWidth,
                mDefaultHeigh == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : mDefaultHeigh, Gravity.LEFT | Gravity.BOTTOM);

        mDefaultMarginX = paddingX;
        mDefaultMarginY = paddingY;
        mParams.leftMargin = mDefaultMarginX;
        mParams.bottomMargin = mDefaultMarginY;
        mParams.rightMargin = mDefaultMarginX;
        mParams.topMargin = mDefaultMarginY;

        // The constructor attaches the mask immediately, so callers don't need to call
        // attachToContainer themselves.
        attachToContainer();

    }

    public void attachToContainer() {
        mHost.addView(mMask, mParams);
    }

    /**
     * Only takes effect on the next position update; until set, scaleMode is 0, which is
     * SCALE_MODE_FIX_CENTER.
     */
    public void updateScaleMode(@SCALE_MODE int newScaleMode) {
        scaleMode = newScaleMode;
    }

    /**
     * The host size is re-read only when the mask goes from hidden to visible, so repeated updates
     * while visible reuse the cached size.
     */
    private void showMask() {
        if (mMask.getVisibility() == View.VISIBLE) {
            return;
        }

        mMask.setVisibility(View.VISIBLE);
        mVideoHeight = mHost.getMeasuredHeight();
        mVideoWidth = mHost.getMeasuredWidth();
    }

    /**
     * With a cached size the layout is computed now; otherwise the work is posted to the host's
     * queue so it runs after a layout pass has given the host a measured size.
     */
    public void updateWaterMarkPosition(@Nullable WaterMark mark, long id) {
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            updateWaterMarkPositionReal(mark, id);
            showMask();
        } else {
            mHost.post(() -> {
                mVideoHeight = mHost.getMeasuredHeight();
                mVideoWidth = mHost.getMeasuredWidth();
                updateWaterMarkPositionReal(mark, id);
                showMask();

            });
        }
    }

    /**
     * A null mark or a zero source video size leaves the drawable's default size and the
     * constructor's margins in place.
     */
    private void updateWaterMarkPositionReal(@Nullable WaterMark mark, long id) {
        int calcLeftMargin = mDefaultMarginX;
        int calcBottomMargin = mDefaultMarginY;
        // 使用默认的水印尺寸
        int calcLogoWidth = mDefaultWidth, calcLogoHeight = mDefaultHeigh;
        if (mark != null && mark.videoHeight != 0 && mark.videoWidth != 0) {
            // The mark's gravity replaces the default bottom-left anchor from here on.
            mParams.gravity = mark.grivaty;
            final float videoViewAspect = mVideoHeight * 1f / mVideoWidth;
            final float realVideoAspect = mark.videoHeight / mark.videoWidth;
            final float wmAspect = mark.logoHeight / mark.logoWidth;
            final float logoAspect = mDefaultLogoAspect == 0 ? wmAspect : mDefaultLogoAspect;
            // Fit-center keeps the video's aspect and letterboxes it, so margins gain half the
            // empty band on the padded axis.
            if (scaleMode == SCALE_MODE_FIX_CENTER) {
                float realScaleRate;
                // Example: mark video 320w by 220h in a 240 by 240 host gives 1.0 >= 0.6875, rate
                // 0.75, areaHeight 165, and adds (240 - 165) / 2 = 37.5 to the bottom margin.
                if (videoViewAspect >= realVideoAspect) {
                    //320w * 220h 缩放至 240w *240h的播放器中间
                    realScaleRate = mVideoWidth * 1f / mark.videoWidth;
                    float areaHeight = mVideoWidth * realVideoAspect;
                    calcBottomMargin = (int) (realScaleRate * mark.dy + (mVideoHeight - areaHeight) / 2f);
                    calcLeftMargin = (int) (realScaleRate * mark.dx);
                    // 比较宽高比   选择标准边
                    if (logoAspect > wmAspect) {
                        calcLogoWidth = (int) (realScaleRate * mark.logoWidth);
                        calcLogoHeight = (int) (logoAspect * calcLogoWidth);
                    } else {
                        calcLogoHeight = (int) (realScaleRate * mark.logoHeight);
                        calcLogoWidth = (int) (calcLogoHeight / logoAspect);
                    }
                } else {
                    //240w * 260h 缩放至 240w *240h的播放器中间
                    realScaleRate = mVideoHeight * 1f / mark.videoHeight;
                    float areaWidth = mVideoHeight / realVideoAspect;
                    calcLeftMargin = (int) (realScaleRate * mark.dx + (mVideoWidth - areaWidth) / 2f);
                    calcBottomMargin = (int) (realScaleRate * mark.dy);

                    if (logoAspect > wmAspect) {
                        calcLogoWidth = (int) (realScaleRate * mark.logoWidth);
                        calcLogoHeight = (int) (logoAspect * calcLogoWidth);
                    } else {
                        calcLogoHeight = (int) (realScaleRate * mark.logoHeight);
                        calcLogoWidth = (int) (calcLogoHeight / logoAspect);
                    }
                }
            } else if (scaleMode == SCALE_MODE_FILL_CONTAINER) {
                // Fill mode stretches each axis on its own; int divided by float yields a float
                // ratio here, so no integer truncation occurs.
                float scaleRateY = mVideoHeight / mark.videoHeight;
                float scaleRateX = mVideoWidth / mark.videoWidth;
                float realLogoHeight = scaleRateY * mark.logoHeight;
                float realLogoWidth = scaleRateX * mark.logoWidth;
                calcLeftMargin = (int) (scaleRateX * mark.dx);
                calcBottomMargin = (int) (scaleRateY * mark.dy);

                // 比较宽高比   选择标准边
                if (logoAspect > realLogoHeight / realLogoWidth) {
                    calcLogoWidth = (int) (realLogoWidth);
                    calcLogoHeight = (int) (logoAspect * calcLogoWidth);
                } else {
                    calcLogoHeight = (int) (realLogoHeight);
                    calcLogoWidth = (int) (calcLogoHeight / logoAspect);
                }
            }
        }
        // A computed -1 comes only from the drawable's unknown size and is mapped back to
        // WRAP_CONTENT.
        mParams.width = calcLogoWidth == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : calcLogoWidth;
        mParams.height = calcLogoHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : calcLogoHeight;
        // The left margin is shifted 5 px left; right and top margins keep the constructor's
        // defaults.
        mParams.leftMargin = calcLeftMargin - 5;
        mParams.bottomMargin = calcBottomMargin;
        if (needSendEvent) {
            // The quadrant comes from 300 px thresholds on the computed margins, e.g. left 400 and
            // bottom 100 send BOTTOM_RIGHT.
            if (calcLeftMargin > 300) {
                if (calcBottomMargin > 300) {
                    ArkUtils.send(new LiveMarkPlayFinish(id, LiveMarkPlayFinish.TOP_RIGHT));
                } else {
                    ArkUtils.send(new LiveMarkPlayFinish(id, LiveMarkPlayFinish.BOTTOM_RIGHT));
                }
            } else {
                if (calcBottomMargin > 300) {
                    ArkUtils.send(new LiveMarkPlayFinish(id, LiveMarkPlayFinish.TOP_LEFT));
                } else {
                    ArkUtils.send(new LiveMarkPlayFinish(id, LiveMarkPlayFinish.BOTTOM_LEFT));
                }
            }
        }
        // mParams is the same object the view already holds, so mutating it needs an explicit
        // requestLayout to take effect.
        mMask.requestLayout();
    }


    // /////////////////////////////////
    // 	 DATA
    // /////////////////////////////////

    public static class LiveMarkPlayFinish {
        public static final int TOP_LEFT = 0;
        public static final int TOP_RIGHT = 1;
        public static final int BOTTOM_LEFT = 2;
        public static final int BOTTOM_RIGHT = 3;
        public final long id;
        public final int position;

        public LiveMarkPlayFinish(long id, int position) {
            this.id = id;
            this.position = position;
        }
    }

    public static final int SCALE_MODE_FIX_CENTER = 0;
    public static final int SCALE_MODE_FILL_CONTAINER = 1;

    private int scaleMode;

    @IntDef({SCALE_MODE_FIX_CENTER, SCALE_MODE_FILL_CONTAINER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SCALE_MODE {
    }

    /**
     * Posts to the main thread so it may be called from any thread; the next update after hiding
     * re-reads the host size in showMask.
     */
    public void hideMask() {
        KHandlerThread.runOnMainThread(() -> mMask.setVisibility(View.GONE));
    }

    /**
     * Makes the mask visible directly without re-reading the host size or recomputing its
     * position.
     */
    public void justShowMask() {
        mMask.setVisibility(View.VISIBLE);
    }
}
