/*
 * A TextureView doing the same job as the SurfaceView variant: it lends a surface to the hardware
 * decoder linked by stream id. It wraps the SurfaceTexture in a Surface it creates and releases
 * itself, and pushes geometry as soon as the texture becomes available. linkToStream, the setters
 * and unLinkFromStream follow the same order as the SurfaceView variant, with a weak decoder
 * reference shared by all update paths. It has no onMeasure override, and onPause does nothing.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HardDecodeWay;
import com.dallevex.sdk.live.video.harddecode.VideoDecoderCenter;

import java.lang.ref.WeakReference;

public class YCTextureVideoView extends TextureView implements YCSpVideoView, TextureView.SurfaceTextureListener, YCLightweightVideoView {

    /**
     * Texture size from onSurfaceTextureAvailable or onSurfaceTextureSizeChanged; it stays 64
     * before that.
     */
    public int mWidth = 64;
    public int mHeight = 64;
    public int mParentWidth = 64;
    public int mParentHeight = 64;
    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    public OrientationType mOrientationType = OrientationType.Normal;
    public int mRotateAngle = 0;
    public boolean mIsReleased = false;
    public PlayNotify mPlayNotify;
    public WeakReference<HardDecodeWay> mWeakHard;
    /**
     * Created over the SurfaceTexture in onSurfaceTextureAvailable and released and nulled in
     * onSurfaceTextureDestroyed; geometry updates are skipped while it is null.
     */
    public Surface mSurface;
    public long mUserGroupId;
    public long mStreamId;

    public YCTextureVideoView(Context context) {
        super(context);
        init();
    }

    public YCTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public YCTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor. Failures are only logged.
     */
    @Override
    public void init() {
        try {
            this.setFocusable(true);
            this.setSurfaceTextureListener(this);
            // Marks the view as not opaque, so it is composited with what lies behind it.
            this.setOpaque(false);
            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();
            mIsReleased = false;
        } catch (Exception e) {
            YCLog.error(this, "[call] failed to init notifier");
        }
    }

    /**
     * Sends nothing unless a link, a Surface and a live decoder all exist. It then re-attaches the
     * notifier and resends all geometry fields.
     */
    private void notifySurfaceToDecoderStaff(boolean isModeChanged) {
        if (mWeakHard == null) {
            return;
        }
        if (mSurface == null) {
            return;
        }
        HardDecodeWay staff = mWeakHard.get();
        if (staff == null) {
            return;
        }

        staff.SetPlayNotify(mPlayNotify);
        staff.OnSurfaceChanged(YCTextureVideoView.this, mSurface, mWidth, mHeight, mParentWidth, mParentHeight, mRotateAngle, mOrientationType, mScaleMode);
    }

    /**
     * Unlike the SurfaceView variant, this does not pause the notifier or catch exceptions.
     */
    private void notifyDecoderStaffToReleaseSurface() {
        if (mWeakHard == null) {
            return;
        }
        HardDecodeWay staff = mWeakHard.get();
        if (staff == null) {
            return;
        }
        staff.SetPlayNotify(null);
        if (mSurface != null) {
            staff.OnSurfaceDestroyed(mSurface);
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
     * If no decoder is registered for mStreamId, any earlier reference is kept. When one is found,
     * geometry is pushed at once in case the texture is already available.
     */
    @Override
    public void HoldDecoderStaff() {
        HardDecodeWay way = VideoDecoderCenter.getDecoderStaff(mStreamId);
        if (way != null) {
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
        return ViewType.TXHardView;
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    public void linkToStream(long userGroupId, long streamId) {
        YCLog.info(this, "fastVideo linktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
        // Ends play on the current stream before the ids are switched, then registers the view
        // before fetching the decoder.
        mPlayNotify.EndPlay(false);
        mUserGroupId = userGroupId;
        mStreamId = streamId;
        mPlayNotify.setVideoIds(userGroupId, streamId);
        VideoDecoderCenter.Link(streamId, this);
        this.HoldDecoderStaff();
    }

    @Override
    public void onParentSizeChanged(int parentWidth, int parentHeight) {
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;

        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface is built for every texture that becomes available.
        mSurface = new Surface(surface);
        mWidth = width;
        mHeight = height;
        notifySurfaceToDecoderStaff(false);
        YCLog.info(this, "fastVideo surfaceCreated streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        YCLog.info(this, "fastVideo surfaceDestroyed streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
        // The decoder drops the Surface before it is released here.
        notifyDecoderStaffToReleaseSurface();
        mSurface.release();
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;

        notifySurfaceToDecoderStaff(true);
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Marks the view released and drops the notifier; the decoder link is left to
     * unLinkFromStream.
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
        mScaleMode = scaleMode;
        notifySurfaceToDecoderStaff(false);
        return true;
    }

    /**
     * Releases the surface while the decoder reference is still set, then unlinks, ends play and
     * clears the reference; userGroupId is only logged.
     */
    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
        notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenter.Unlink(streamId);
        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }
        mWeakHard = null;
        YCLog.info(this, "fastVideo unlinktostream streamId = " + streamId + ", userGroupId = " + userGroupId);
    }
}
