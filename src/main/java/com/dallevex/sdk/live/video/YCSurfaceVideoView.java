/*
 * A SurfaceView that lends its drawing surface to a hardware decoder found by stream id, so
 * decoded frames render straight into it. linkToStream registers the view with VideoDecoderCenter
 * and then keeps only a weak reference to the decoder, so the view alone does not keep it
 * reachable. Each later change of surface size, parent size, orientation or scale mode resends the
 * full geometry and the shared PlayNotify through OnSurfaceChanged. The SurfaceHolder callbacks
 * drive the surface lifetime, and nothing reaches the decoder until both a decoder and a holder
 * exist.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.Image;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HardDecodeWay;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;

import java.lang.ref.WeakReference;

public class YCSurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback2, YCSpVideoView, YCLightweightVideoView {

    /**
     * Surface size from surfaceChanged; it stays 64 until that callback arrives.
     */
    public int mWidth = 64;
    public int mHeight = 64;
    /**
     * Container size from onParentSizeChanged, forwarded with every geometry update.
     */
    public int mParentWidth = 64;
    public int mParentHeight = 64;
    /**
     * Video size, copied from the decoder in onMeasure and read only by getRenderSize.
     */
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    public OrientationType mOrientationType = OrientationType.Normal;
    public int mRotateAngle = 0;
    public boolean mIsReleased = false;
    public PlayNotify mPlayNotify;
    /**
     * Null until HoldDecoderStaff finds a decoder, and null again after unLinkFromStream.
     */
    public WeakReference<HardDecodeWay> mWeakHard;
    /**
     * Set in surfaceCreated and surfaceChanged and cleared in surfaceDestroyed; geometry updates
     * are skipped while it is null.
     */
    public SurfaceHolder mSurfaceHolder;
    public long mUserGroupId;
    public long mStreamId;

    public YCSurfaceVideoView(Context context) {
        super(context);
        init();
    }

    public YCSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCSurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public YCSurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called by every constructor; the view registers itself as its holder's callback. Exceptions
     * are logged, not rethrown.
     */
    @Override
    public void init() {
        try {
            this.setFocusable(true);
            this.getHolder().addCallback(this);
            this.setBackgroundColor(Color.TRANSPARENT);
            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();
            mIsReleased = false;
        } catch (Exception e) {
            YCLog.error(this, "[call] failed to init notifier");
        }
    }

    /**
     * Returns silently unless a link, a holder and a live decoder all exist. Otherwise it
     * re-attaches the notifier and sends the whole current geometry, so each setter can change one
     * field and resend everything.
     */
    private void notifySurfaceToDecoderStaff(boolean isModeChanged) {
        if (mWeakHard == null) {
            return;
        }
        if (mSurfaceHolder == null) {
            return;
        }
        HardDecodeWay staff = mWeakHard.get();
        if (staff == null) {
            return;
        }

        staff.SetPlayNotify(mPlayNotify);
        staff.OnSurfaceChanged(YCSurfaceVideoView.this, mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mRotateAngle, mOrientationType, mScaleMode);
    }

    /**
     * The notifier is paused and detached before the decoder is told to drop the surface.
     * Exceptions are logged so that surfaceDestroyed and unLinkFromStream can finish their own
     * steps.
     */
    private void notifyDecoderStaffToReleaseSurface() {
        if (mWeakHard == null) {
            return;
        }
        try {
            HardDecodeWay staff = mWeakHard.get();
            if (staff == null) {
                return;
            }
            if (mPlayNotify != null) {
                mPlayNotify.pause();
            }
            staff.SetPlayNotify(null);
            if (mSurfaceHolder != null) {
                staff.OnSurfaceDestroyed(mSurfaceHolder.getSurface());
            }
        } catch (Exception e) {
            YCLog.error(this, e);
        }
    }

    private void notifySurfaceRedrawToDecoderStaff() {
        if (mWeakHard == null) {
            return;
        }
        HardDecodeWay staff = mWeakHard.get();
        if (staff == null) {
            return;
        }
        staff.OnSurfaceRedraw();
    }

    /**
     * out starts as the available w and h; Image.scaleToW2H2 overwrites it from the scale mode and
     * video size, and the results are truncated to int.
     */
    private int[] getRenderSize(int w, int h) {
        float[] out = new float[2];
        out[0] = w;
        out[1] = h;

        Image.scaleToW2H2(mScaleMode, mVideoWidth, mVideoHeight, w, h, out);
        int finalW = (int) out[0];
        int finalH = (int) out[1];
        return new int[]{finalW, finalH};
    }

    /**
     * If no decoder is registered for mStreamId, any earlier reference is kept. When one is found,
     * the geometry is pushed at once, because the surface may already exist.
     */
    @Override
    public void HoldDecoderStaff() {
        HardDecodeWay way = VideoDecoderCenter.getDecoderStaff(mStreamId);
        if (way != null) {
            YCLog.info(this, "hold decoder staff");
            mWeakHard = new WeakReference<HardDecodeWay>(way);
            notifySurfaceToDecoderStaff(false);
        }
    }

    @Override
    public HYConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        if (mWeakHard == null) {
            return null;
        }
        HardDecodeWay staff = mWeakHard.get();
        if (staff == null) {
            return null;
        }

        return staff.GetScreenShot();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFHardView;
    }

    @Override
    public boolean isReleased() {
        return this.mIsReleased;
    }

    @Override
    public void linkToStream(long userGroupId, long streamId) {
        YCLog.info(this, "fastVideo linktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
        // Ends play on the current stream before the ids are switched.
        mPlayNotify.EndPlay(false);
        mUserGroupId = userGroupId;
        mStreamId = streamId;
        mPlayNotify.setVideoIds(userGroupId, streamId);
        // The view is registered with the decoder center before the decoder is fetched.
        VideoDecoderCenter.Link(streamId, this);
        this.HoldDecoderStaff();
    }

    /**
     * Only with the SIMPLIFIED decoder version and a live decoder does the view size itself to the
     * fitted video size; otherwise it falls back to the default measure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWeakHard != null && com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter.GetCurrentHardDecoderStaffVersion() == VideoDecoderCenter.HardDecoderStaffVersion.SIMPLIFIED) {
            HardDecodeWay way = mWeakHard.get();
            if (way != null) {
                mVideoWidth = way.getVideoWidth();
                mVideoHeight = way.getVideoHeight();
                // Both dimensions must differ from 64, so a 1280x64 report still falls back to the
                // default measure. The video size fields are updated either way.
                if (mVideoWidth != 64 && mVideoHeight != 64) {
                    int w = View.MeasureSpec.getSize(widthMeasureSpec);
                    int h = View.MeasureSpec.getSize(heightMeasureSpec);
                    int[] measure = getRenderSize(w, h);
                    setMeasuredDimension(measure[0], measure[1]);
                    return;
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onParentSizeChanged(int parentWidth, int parentHeight) {
        YCLog.info(this, "on Parent Size changed");
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;

        notifySurfaceToDecoderStaff(false);
    }

    /**
     * Pauses only the notifier; onResume below does nothing, so a resume does not undo this.
     */
    @Override
    public void onPause() {
        if (mPlayNotify != null) {
            mPlayNotify.pause();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        YCLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Marks the view released and drops the notifier. Unlinking from the decoder is separate,
     * through unLinkFromStream.
     */
    @Override
    public void release() {
        try {
            mIsReleased = true;
            if (mPlayNotify != null) {
                mPlayNotify.Release();
                mPlayNotify = null;
            }
        } catch (Exception e) {
            YCLog.error(this, e.getMessage());
        }
    }

    @Override
    public void setOrientation(OrientationType orientationType, int rotateAngle, boolean isFlip) {
        YCLog.info(this, "set orientation");
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner playListner) {
        mPlayNotify.setPlayListner(playListner);
    }

    @Override
    public boolean setScaleMode(HYConstant.ScaleMode scaleMode) {
        YCLog.info(this, "set scale mode");
        mScaleMode = scaleMode;
        notifySurfaceToDecoderStaff(false);
        return true;
    }

    /**
     * New size and holder are stored before the geometry is pushed, and a redraw is requested
     * afterwards.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        YCLog.info(this, "surfaceChanged(%d, %d, %d)", format, w, h);
        mSurfaceHolder = holder;
        mWidth = w;
        mHeight = h;

        notifySurfaceToDecoderStaff(true);
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        YCLog.info(this, "fastVideo surfaceCreated streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(this, "fastVideo surfaceDestroyed streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
        // The holder is set here so that the release helper can reach its Surface, then cleared
        // below so later updates skip the dead surface.
        mSurfaceHolder = holder;
        notifyDecoderStaffToReleaseSurface();
        mSurfaceHolder = null;
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        notifySurfaceRedrawToDecoderStaff();
    }

    /**
     * userGroupId is used only for logging.
     */
    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
        // The surface is released while the weak reference is still set, then the stream is
        // unlinked, play is ended and the reference is cleared.
        notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenter.Unlink(streamId);
        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }
        mWeakHard = null;
        YCLog.info(this, "fastVideo unlinktostream streamId = " + streamId + ", userGroupId = " + userGroupId);

    }
}
