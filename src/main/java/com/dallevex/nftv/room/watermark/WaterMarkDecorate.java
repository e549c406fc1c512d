/*
 * Places a logo ImageView over a host FrameLayout so that it lines up with a position given in a
 * reference video's coordinates. updateWaterMarkPosition reads the host's measured size, deferring
 * through post when that size is still unknown, and hands off to updateWaterMarkPositionReal. That
 * method rewrites the shared mParams from the WaterMark and the current scale mode, and may send a
 * LiveMarkPlayFinish naming the corner. showMask and hideMask toggle visibility, and a new show
 * re-reads the host size.
 */
package com.dallevex.nftv.room.watermark;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.room.Event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WaterMarkDecorate {

    /**
     * Values accepted by updateScaleMode; scaleMode starts at 0, so FIX_CENTER applies until
     * another mode is set.
     */
    public static final int SCALE_MODE_FIX_CENTER = 0;
    public static final int SCALE_MODE_FILL_CONTAINER = 1;

    /**
     * Event sent through ArkUtils.send after a placement, carrying the uid passed in and one of
     * the four corner constants below.
     */
    public static class LiveMarkPlayFinish {
        public final int position;
        public final long id;

        public LiveMarkPlayFinish(long id, int position) {
            this.id = id;
            this.position = position;
        }

        public static final int TOP_LEFT = 0;
        public static final int TOP_RIGHT = 1;
        public static final int BOTTOM_LEFT = 2;
        public static final int BOTTOM_RIGHT = 3;
    }

    private final FrameLayout mHost;
    private final android.widget.ImageView mMask;
    private final FrameLayout.LayoutParams mParams;

    /**
     * Intrinsic size of the logo drawable; -1 means the drawable reports none, and that side is
     * laid out as WRAP_CONTENT.
     */
    private final int mDefaultWidth;
    private final int mDefaultHeigh;
    /**
     * Logo height divided by width, or 0 when either intrinsic side is -1; 0 makes placement use
     * the mark's own logo aspect instead.
     */
    private final float mDefaultLogoAspect;
    private final int mDefaultMarginX;
    private final int mDefaultMarginY;
    private int scaleMode;
    /**
     * Host size captured when the mask is shown or when a deferred update runs; 0 means not yet
     * known.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean needSendEvent;

    public WaterMarkDecorate(FrameLayout hostView, int logoResId, int defaultMarginX, int defaultMarginY, boolean needSendEvent) {
        this.needSendEvent = needSendEvent;
        mHost = hostView;

        mMask = new android.widget.ImageView(mHost.getContext());
        mMask.setVisibility(View.GONE);
        mMask.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);

        Resources resources = mHost.getContext().getResources();
        Drawable drawable = resources.getDrawable(logoResId);

        mDefaultWidth = drawable.getIntrinsicWidth();
        mDefaultHeigh = drawable.getIntrinsicHeight();

        float aspect = 0.0f;
        if (mDefaultHeigh == -1 || mDefaultWidth == -1) {
            aspect = 0;
        } else {
            aspect = (mDefaultHeigh * 1.f) / mDefaultWidth;
        }
        mDefaultLogoAspect = aspect;

        mMask.setImageDrawable(drawable);

        final int width = (mDefaultWidth == -1) ? FrameLayout.LayoutParams.WRAP_CONTENT : mDefaultWidth;
        final int height = (mDefaultHeigh == -1) ? FrameLayout.LayoutParams.WRAP_CONTENT : mDefaultHeigh;
        // Starts bottom-left with the default margins on every side; a mark later replaces the
        // gravity and the left and bottom margins.
        mParams = new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.BOTTOM);
        mDefaultMarginX = defaultMarginX;
        mDefaultMarginY = defaultMarginY;
        mParams.leftMargin = mDefaultMarginX;
        mParams.bottomMargin = mDefaultMarginY;
        mParams.rightMargin = mDefaultMarginX;
        mParams.topMargin = mDefaultMarginY;

        // The mask joins the host here, so attachToContainer must only be called again after the
        // mask has been removed, since addView throws for a view that already has a parent.
        attachToContainer();

        // In debuggable builds a click on the mask sends Event.ShowMenuEvent.
        if (ArkValue.debuggable()) {
            mMask.setOnClickListener(view -> ArkUtils.send(new Event.ShowMenuEvent()));
        }
    }

    public void attachToContainer() {
        mHost.addView(mMask, mParams);
    }

    public void updateScaleMode(int mode) {
        scaleMode = mode;
    }

    private void showMask() {
        // Returns early when already visible, so the host size is re-read only on the first show
        // after construction or after hideMask.
        if (mMask.getVisibility() == View.VISIBLE) {
            return;
        }
        mMask.setVisibility(View.VISIBLE);
        mVideoHeight = mHost.getMeasuredHeight();
        mVideoWidth = mHost.getMeasuredWidth();
    }

    public void updateWaterMarkPosition(WaterMark mark, long uid) {
        // With a known host size the position is computed at once; otherwise the work is posted to
        // the host's queue so it runs after the pending layout and reads the measured size first.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            updateWaterMarkPositionReal(mark, uid);
            showMask();
        } else {
            mHost.post(() -> {
                mVideoHeight = mHost.getMeasuredHeight();
                mVideoWidth = mHost.getMeasuredWidth();
                updateWaterMarkPositionReal(mark, uid);
                showMask();
            });
        }
    }

    private void updateWaterMarkPositionReal(WaterMark mark, long uid) {
        int width = mDefaultWidth;
        int height = mDefaultHeigh;
        int marginLeft = mDefaultMarginX;
        int marginTop = mDefaultMarginY;
        // Without a mark, or with a zero reference size, the logo keeps its intrinsic size and
        // default margins.
        if (mark != null && mark.videoHeight != 0 && mark.videoWidth != 0) {
            mParams.gravity = mark.grivaty;

            // r0 is the host's height/width, r1 the reference video's, r2 the mark's logo box; dr0
            // is the drawable's aspect, falling back to r2.
            float r0 = (mVideoHeight * 1.f) / mVideoWidth;
            float r1 = (mark.videoHeight * 1.f) / mark.videoWidth;
            float r2 = (mark.logoHeight * 1.f) / mark.logoWidth;

            float dr0;
            if (mDefaultLogoAspect == 0) {
                dr0 = r2;
            } else {
                dr0 = mDefaultLogoAspect;
            }

            // Any other mode value skips both branches, leaving the default size and margins but
            // keeping the mark's gravity.
            if (scaleMode == SCALE_MODE_FIX_CENTER) {

                float scale = 1.f;
                /*
                 *   -------------
                 *  |             |
                 *  |             |
                 *  |      +---+  |
                 *  |      |   |  |
                 *  |      |   |  |
                 *  |      +---+  |
                 *  |             |
                 *  |             |
                 *   -------------
                 */
                if (r0 >= r1) {
                    // Host relatively taller than the video, so width fits and the video is
                    // letterboxed. Example: host 1920x1200 with reference 1280x720 gives scale 1.5
                    // and marginTop = (1200 - 1080) / 2 + 1.5 * dy = 60 + 1.5 * dy.
                    scale = (mVideoWidth * 1.0f) / mark.videoWidth;

                    marginTop = (int) ((mVideoHeight - (mVideoWidth * r1)) / 2 + mark.dy * scale);
                    marginLeft = (int) (mark.dx * scale);
                } else {
                    /*
                     *  ---------------
                     * |       +---+   |
                     * |       |   |   |
                     * |       |   |   |
                     * |       |   |   |
                     * |       |   |   |
                     * |       +---+   |
                     *  ---------------
                     */

                    scale = (mVideoHeight * 1.0f) / mark.videoHeight;

                    // Host relatively wider, so height fits and the video is pillarboxed. Example:
                    // host 2400x1080 with reference 1280x720 gives scale 1.5 and marginLeft =
                    // (2400 - 1920) / 2 + 1.5 * dx = 240 + 1.5 * dx.
                    marginLeft = (int) ((mVideoWidth - (mVideoHeight / r1)) / 2 + mark.dx * scale);
                    marginTop = (int) (mark.dy * scale);
                }

                // One side takes the mark's scaled box size and the other follows the drawable's
                // aspect. Example: dr0 0.5, a 200x200 box (r2 1) and scale 1.5 give height 300 and
                // width 600.
                if (dr0 > r2) {
                    width = (int) (mark.logoWidth * scale);
                    height = (int) (width * dr0);
                } else {
                    height = (int) (mark.logoHeight * scale);
                    width = (int) (height / dr0);
                }


            } else if (scaleMode == SCALE_MODE_FILL_CONTAINER) {
                // The host stretches the video to the container, so each axis scales on its own
                // and offsets and box sizes use scaleX and scaleY separately.
                float scaleX = (mVideoWidth * 1.f) / mark.videoWidth;
                float scaleY = (mVideoHeight * 1.0f) / mark.videoHeight;

                float logoWidth = mark.logoWidth * scaleX;
                float logoHeight = mark.logoHeight * scaleY;

                marginLeft = (int) (mark.dx * scaleX);
                marginTop = (int) (mark.dy * scaleY);

                if ((dr0) > (logoHeight / logoWidth)) {
                    width = (int) logoWidth;
                    height = (int) (width * dr0);
                } else {
                    height = (int) logoHeight;
                    width = (int) (height / dr0);
                }

            }
        }
        // A side still at -1 can only come from a missing intrinsic size, and it becomes
        // WRAP_CONTENT.
        mParams.width = width == -1 ? FrameLayout.LayoutParams.WRAP_CONTENT : width;
        mParams.height = height == -1 ? FrameLayout.LayoutParams.WRAP_CONTENT : height;
        mParams.leftMargin = marginLeft - 5;
        // Despite its name, marginTop is written to bottomMargin: with the bottom gravity the mark
        // supplies, it is the distance up from the bottom of the host.
        mParams.bottomMargin = marginTop;

        // Corner classification uses the computed margins, not the adjusted leftMargin: over 300
        // pixels horizontally counts as right and over 300 vertically as top. Example: marginLeft
        // 400 with marginTop 120 sends BOTTOM_RIGHT.
        if (needSendEvent) {
            if (marginLeft > 300) {
                if (marginTop > 300) {
                    // 右上
                    ArkUtils.send(new LiveMarkPlayFinish(uid, LiveMarkPlayFinish.TOP_RIGHT));
                } else {
                    // 右下
                    ArkUtils.send(new LiveMarkPlayFinish(uid, LiveMarkPlayFinish.BOTTOM_RIGHT));
                }
            } else {
                if (marginTop > 300) {
                    // 左上
                    ArkUtils.send(new LiveMarkPlayFinish(uid, LiveMarkPlayFinish.TOP_LEFT));
                } else {
                    // 左下
                    ArkUtils.send(new LiveMarkPlayFinish(uid, LiveMarkPlayFinish.BOTTOM_LEFT));
                }
            }
        }
        // mParams is the object the mask was added with, so the changes take effect on the next
        // layout.
        mMask.requestLayout();
    }


    public void hideMask() {
        // Hidden through KHandlerThread.runOnMainThread rather than directly; the next showMask
        // then re-reads the host size.
        KHandlerThread.runOnMainThread(() -> {
            mMask.setVisibility(View.GONE);
        });
    }

    /**
     * Source-only IntDef listing the two scale-mode constants, for lint checks on int values
     * annotated with it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SCALE_MODE_FIX_CENTER, SCALE_MODE_FILL_CONTAINER})
    public @interface SCALE_MODE {
    }
}
