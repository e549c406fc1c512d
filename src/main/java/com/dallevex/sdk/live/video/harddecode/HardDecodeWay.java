/*
 * Runs one stream's legacy hard decode under the object's lock. OnVideoConfig stores the parameter
 * sets and the MIME type. OnSurfaceChanged and OnSurfaceDestroyed track the target surface.
 * OnVideoDataArrived creates a render lazily. It re-sends the config first whenever a new config
 * or a new surface arrived, then pushes the frame and notifies on a drawn frame. OnStreamEnd drops
 * the config, and Quit tears everything down. SetVideoIds clears the quit flag so a pooled
 * instance can be reused.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OrientationType;
import com.dallevex.sdk.live.video.PlayNotify;

/**
 * The legacy hard decode path of one stream (VideoDecoderCenter): takes the stream's config and
 * frames, holds the surface of the view linked to the stream, and feeds a HardDecRender for the
 * stream's codec. Frames that arrive with no surface or no config are dropped until both are there.
 */
public abstract class HardDecodeWay {
    public static final String TAG = "HardDecodeWay";

    public long mUid;
    public long mStreamId;
    public Surface mSurface;
    public Object mView;
    public int mViewWidth;
    public int mViewHeight;
    public int mParentWidth;
    public int mParentHeight;
    public int mRotateAngle;
    public OrientationType mOrientationType = OrientationType.Normal;
    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    public PlayNotify mPlayNotify;
    public String mMime;
    public byte[] mConfig;
    public int mVideoWidth;
    public int mVideoHeight;
    public HardDecRender mRender;
    public boolean mNeedReconfig;
    public boolean mConfigPending;
    public long mSeq;
    /**
     * Once set, OnVideoDataArrived drops every frame until SetVideoIds runs again.
     */
    public boolean mQuit;

    public synchronized void SetVideoIds(long uid, long streamId) {
        mUid = uid;
        mStreamId = streamId;
        // Clearing the flag here is what lets a way taken from HardDecoderPool decode again.
        mQuit = false;
    }

    public synchronized void SetPlayNotify(PlayNotify playNotify) {
        mPlayNotify = playNotify;
    }

    public synchronized void OnVideoConfig(byte[] data, int ppsOffset, int ppsSize, String mime) {
        YCLog.info(TAG, "OnVideoConfig streamId " + mStreamId + " mime " + mime + " ppsOffset " + ppsOffset + " ppsSize " + ppsSize);
        // Only a codec change drops the render. The next frame then builds one of the new codec
        // type, while the same codec keeps its decoder.
        if (!mime.equals(mMime) && mRender != null) {
            mRender.release();
            mRender = null;
        }
        mMime = mime;
        mConfig = data;
        // The parameter sets are queued ahead of the next frame rather than right away, because
        // there may be no render or surface yet.
        mConfigPending = true;
        mNeedReconfig = false;
    }

    public synchronized void OnVideoDataArrived(byte[] data, long pts) {
        if (mQuit || mSurface == null || mConfig == null) {
            return;
        }
        if (mRender == null) {
            mRender = createRender(mSurface);
        }
        if (mConfigPending) {
            mConfigPending = false;
            // The config goes in as an ordinary frame carrying the frame's pts, and its result is
            // ignored.
            mRender.PushFrame(mSurface, mConfig, pts, false, mSeq++);
        }
        if (mRender.PushFrame(mSurface, data, pts, false, mSeq++) >= 0) {
            // These are the render's width and height, which this class sets from the view size,
            // not a size read from the stream.
            mVideoWidth = mRender.mWidth;
            mVideoHeight = mRender.mHeight;
            if (mPlayNotify != null) {
                mPlayNotify.DrawNotify();
            }
        }
    }

    /** The decoder for the current codec, drawing into the given surface. */
    public HardDecRender createRender(Surface surface) {
        HardDecRender render = MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mMime) ? new H265DecRender(surface) : new H264DecRender(surface);
        // The decoder is configured at the view size. A zero view size makes every push fail until
        // OnSurfaceChanged gives a real one.
        render.mWidth = mViewWidth;
        render.mHeight = mViewHeight;
        return render;
    }

    public synchronized void OnSurfaceChanged(Object view, Surface surface, int width, int height, int parentWidth, int parentHeight,
                                              int rotateAngle, OrientationType orientationType, HYConstant.ScaleMode scaleMode) {
        mView = view;
        mViewWidth = width;
        mViewHeight = height;
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
        mRotateAngle = rotateAngle;
        mOrientationType = orientationType;
        mScaleMode = scaleMode;
        // Compared by identity, so the same Surface object reported again keeps the pending state
        // as it is.
        if (surface != mSurface) {
            mSurface = surface;
            // a new surface takes the stream from its config again
            mConfigPending = mConfig != null;
        }
        if (mRender != null) {
            // Takes effect only when the render next resets, which happens on a new surface or
            // after a release.
            mRender.mWidth = width;
            mRender.mHeight = height;
        }
    }

    public synchronized void OnSurfaceDestroyed(Surface surface) {
        // A destroy of a surface that is no longer current is ignored. The render object is kept,
        // so a later surface brings a fresh decoder.
        if (surface == mSurface) {
            mSurface = null;
            if (mRender != null) {
                mRender.release();
            }
        }
    }

    public abstract void OnSurfaceRedraw();

    public abstract Bitmap GetScreenShot();

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void SetDecoderNeedReconfigFlag(boolean needReconfig) {
        // Not synchronized, unlike the stream callbacks; this flag is not reset by anything shown
        // except OnVideoConfig.
        mNeedReconfig = needReconfig;
    }

    public boolean IsDecoderNeedReconfig() {
        return mNeedReconfig;
    }

    public synchronized void OnStreamEnd() {
        YCLog.info(TAG, "OnStreamEnd streamId " + mStreamId);
        // Without a config, every frame is dropped until the next OnVideoConfig.
        mConfig = null;
        mConfigPending = false;
        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }
    }

    public synchronized void Quit() {
        // Set under the lock, so a frame in flight finishes before the render is released.
        mQuit = true;
        if (mRender != null) {
            mRender.release();
            mRender = null;
        }
        mSurface = null;
        mPlayNotify = null;
    }
}
