/*
 * Overlays a logo ImageView on a FrameLayout host and positions it from a WaterMark given in the
 * coordinates of a source video frame. The constructor sizes the view from the drawable's
 * intrinsic size, places it bottom-left with the given margins and adds it to the host.
 * updateWaterMarkPosition shows the view, captures the host's measured size, and converts the
 * mark's offsets and logo box into host pixels according to the mode set by updateScaleMode. The
 * captured host size is refreshed only when the view turns visible or while it is still zero.
 */
package com.duowan.kiwitv.view.watermark;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwitv.event.LiveEvent;

public class WaterMarkDecorate {
    public final static int SCALE_MODE_FIX_CENTER = 0;
    public final static int SCALE_MODE_FILL_CONTAINER = 1;

    @IntDef({
            SCALE_MODE_FIX_CENTER,
            SCALE_MODE_FILL_CONTAINER,
    })
    public @interface SCALE_MODE {

    }

    private final int mDefaultMarginY;
    private final int mDefaultMarginX;
    private final int mDefaultHeigh;
    private final int mDefaultWidth;
    /**
     * Height over width of the drawable, or 0 when it has no intrinsic size; a 200x60 drawable
     * gives 0.3.
     */
    private final float mDefaultLogoAspect;
    private final FrameLayout mHost;
    private final ImageView mMask;
    private final FrameLayout.LayoutParams mParams;
    private int scaleMode = SCALE_MODE_FIX_CENTER;
    private int mVideoHeight;
    private int mVideoWidth;

    public WaterMarkDecorate(@NonNull FrameLayout host, @DrawableRes int maskResId, int marginX, int marginY) {
        mHost = host;
        mMask = new ImageView(mHost.getContext());
        mMask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable logoDrawable = mHost.getContext().getResources().getDrawable(maskResId);
        mDefaultWidth = logoDrawable.getIntrinsicWidth();
        mDefaultHeigh = logoDrawable.getIntrinsicHeight();
        // getIntrinsicWidth/Height return -1 when there is no intrinsic size; the view then uses
        // WRAP_CONTENT and positioning later falls back to the mark's own logo aspect.
        if (mDefaultHeigh != -1 && mDefaultWidth != -1) {
            mDefaultLogoAspect = mDefaultHeigh * 1.0f / mDefaultWidth;
        } else {
            mDefaultLogoAspect = 0;
        }
        mMask.setImageDrawable(logoDrawable);
        mParams = new FrameLayout.LayoutParams(
                mDefaultWidth == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : mDefaultWidth,
                mDefaultHeigh == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : mDefaultHeigh,
                Gravity.BOTTOM | Gravity.LEFT);
        this.mDefaultMarginX = marginX;
        this.mDefaultMarginY = marginY;
        mParams.leftMargin = mDefaultMarginX;
        mParams.bottomMargin = mDefaultMarginY;
        mParams.rightMargin = mDefaultMarginX;
        mParams.topMargin = mDefaultMarginY;

        // Because the view is added here, attachToContainer must not be called again while the
        // mask still has a parent, since addView rejects a child that already has one.
        attachToContainer();

        if (ArkValue.debuggable()) {
            mMask.setOnClickListener(it -> ArkUtils.send(new LiveEvent.ShowMenuEvent()));
        }
    }

    public void attachToContainer() {
        mHost.addView(mMask, mParams);
    }

    public void updateScaleMode(@SCALE_MODE int mode) {
        this.scaleMode = mode;
    }

    @UiThread
    public void showMask() {
        // The early return keeps the host size captured when the mask last became visible.
        if (mMask.getVisibility() == View.VISIBLE) return;
        mMask.setVisibility(View.VISIBLE);
        mVideoHeight = mHost.getMeasuredHeight();
        mVideoWidth = mHost.getMeasuredWidth();
    }

    public void updateWaterMarkPosition(WaterMark mark) {
        showMask();
        // A zero size means the host has not been measured yet; posting defers the size read and
        // the positioning to a later turn of the UI thread.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            mHost.post(() -> {
                mVideoHeight = mHost.getMeasuredHeight();
                mVideoWidth = mHost.getMeasuredWidth();
                updateWaterMarkPositionReal(mark);
            });
        } else {
            updateWaterMarkPositionReal(mark);
        }

    }

    private void updateWaterMarkPositionReal(WaterMark mark) {
        int mMarginX = mDefaultMarginX;
        int mMarginY = mDefaultMarginY;
        int mDefaultWidth = this.mDefaultWidth;
        int mDefaultHeight = this.mDefaultHeigh;
        // Without a mark or with a zero source size, the view returns to the constructor's size
        // and margins, and the gravity keeps its last value.
        if (mark != null && mark.videoHeight != 0 && mark.videoWidth != 0) {
            mParams.gravity = mark.grivaty;
            float aspectTiv = mVideoHeight * 1.0f / mVideoWidth;
            float aspectMark = mark.videoHeight / mark.videoWidth;
            float tempAspect = mark.logoHeight / mark.logoWidth;
            float logoAspect = mDefaultLogoAspect == 0 ? tempAspect : mDefaultLogoAspect;

            float scale;
            // A scaleMode outside the two constants matches neither branch and leaves the default
            // size and margins.
            if (scaleMode == SCALE_MODE_FIX_CENTER) {
                // FIX_CENTER letterboxes the source into the host. Host 1920x1080 and source
                // 1280x720 take this branch: the shown height is 0.5625*1920 = 1080, scale 1.5, so
                // dx 20, dy 30 give marginX 30, marginY 45.
                if (aspectTiv >= aspectMark) {
                    float realWidth = aspectMark * mVideoWidth;
                    scale = mVideoWidth * 1.0f / mark.videoWidth;
                    mMarginY = (int) ((mVideoHeight - realWidth) / 2 + mark.dy * scale);
                    mMarginX = (int) (mark.dx * scale);
                } else {
                    float realWidth = mVideoHeight / aspectMark;
                    scale = mVideoHeight * 1.0f / mark.videoHeight;
                    mMarginX = (int) ((mVideoWidth - realWidth) / 2 + mark.dx * scale);
                    mMarginY = (int) (mark.dy * scale);
                }

                // The logo keeps logoAspect and takes one side from the scaled box: with box
                // 100x40 (0.4), aspect 0.3 and scale 1.5, height becomes 60 and width 200.
                if (logoAspect > tempAspect) {
                    mDefaultWidth = (int) (mark.logoWidth * scale);
                    mDefaultHeight = (int) (mDefaultWidth * logoAspect);
                } else {
                    mDefaultHeight = (int) (mark.logoHeight * scale);
                    mDefaultWidth = (int) (mDefaultHeight / logoAspect);
                }
            } else if (scaleMode == SCALE_MODE_FILL_CONTAINER) {//all contain logic
                // FILL_CONTAINER stretches each axis on its own: host 1920x1080 over source
                // 960x720 gives scaleWidth 2 and scaleHeight 1.5, applied separately to offsets
                // and logo box.
                float scaleHeight = mVideoHeight / mark.videoHeight;
                float scaleWidth = mVideoWidth / mark.videoWidth;
                float logoHeight = mark.logoHeight * scaleHeight;
                float logoWidth = mark.logoWidth * scaleWidth;
                mMarginX = (int) (mark.dx * scaleWidth);
                mMarginY = (int) (mark.dy * scaleHeight);
                if (logoAspect > logoHeight / logoWidth) {
                    mDefaultWidth = (int) logoWidth;
                    mDefaultHeight = (int) (mDefaultWidth * logoAspect);
                } else {
                    mDefaultHeight = (int) logoHeight;
                    mDefaultWidth = (int) (mDefaultHeight / logoAspect);
                }
            }
        }
        // Only the left and bottom margins are recomputed, the left one shifted 5 px; top and
        // right keep the constructor's values.
        int mOffsetX = 5;
        mParams.width = mDefaultWidth == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : mDefaultWidth;
        mParams.height = mDefaultHeight == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : mDefaultHeight;
        mParams.leftMargin = mMarginX - mOffsetX;
        mParams.bottomMargin = mMarginY;
        // mParams is the object handed to addView, so editing it and requesting layout applies the
        // new size and margins.
        mMask.requestLayout();
    }

    public void hideMask() {
        // Hiding goes through KHandlerThread.runOnMainThread; GONE makes the next showMask re-read
        // the host size.
        KHandlerThread.runOnMainThread(() -> mMask.setVisibility(View.GONE));
    }
}
