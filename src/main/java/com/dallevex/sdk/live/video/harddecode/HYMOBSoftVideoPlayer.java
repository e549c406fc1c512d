/*
 * Plays a software-decoded video stream by linking an OBRenderFrameBuffer to the data source's
 * group and stream, and drawing it through a render chosen from the config flags. The constructor
 * builds the buffer and render and attaches a render listener. That listener records where the
 * frame lands, unpacks SEI data, and tears the buffer down when the render is destroyed. Callers
 * set the data source before startPlay. startPlay links and starts the render and queues an unlink
 * that stopPlay flushes. addVideoLayout creates a view whose surface changes are fed to the render
 * as output surfaces.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.utils.YCLog;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * Most public methods log and then forward to mRender or mVideoLayout; the VR setters forward only
 * when VRMode was enabled in the config.
 */
public class HYMOBSoftVideoPlayer extends com.dallevex.sdk.live.video.harddecode.HYMVideoPlayer {

    /**
     * Every log line appends mDescription, which starts with a space, so messages from several
     * players can be told apart.
     */
    public static final String TAG = "HYMediaPlayer/OBSoftVideoPlayer";

    /**
     * Set to null once the render reports destroy, so link, unlink and setSeiDataListener all
     * check it before use.
     */
    public com.dallevex.sdk.live.video.RenderFrameBuffer mRenderFrameBuffer;
    public com.dallevex.sdk.live.video.harddecode.HYMVideoRender mRender;

    /**
     * Holds the layout that currently owns this player's video view; it is replaced in
     * addVideoLayout and cleared in removeVideoLayout.
     */
    public HYMVideoLayout mVideoLayout;

    public boolean mEnableTextureView = false;

    public boolean mEnableGLSurfaceView = false;
    public boolean mEnableVRMode = false;

    public HYMDataSource mDataSource;

    /**
     * Holds left, top, right and bottom of the last rendered frame; it is null after release, and
     * getVideoPosition then returns null.
     */
    public int[] mRenderPosition = null;

    public HYMCleanup mCleanup = new HYMCleanup("SoftVideoPlayer");

    public String mDescription;

    /**
     * mDataSource is dereferenced without a null check, so setDataSource must be called before
     * startPlay. The buffer is registered with the HYMedia singleton before it is linked to the
     * stream.
     */
    private void link() {
        YCLog.info(TAG, "link source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        if (mRenderFrameBuffer != null) {
            HYMedia.getInstance().addOBRenderFrameBufferSync((com.dallevex.sdk.live.video.OBRenderFrameBuffer) mRenderFrameBuffer);
            mRenderFrameBuffer.linkToStream(mDataSource.getGroupId(), mDataSource.getStreamId());
        }
    }

    /**
     * Undoes link in reverse order, unlinking from the stream before deregistering from HYMedia.
     * It is reached both from the cleanup queued by startPlay and from onRenderDestroy.
     */
    private void unlink() {
        YCLog.info(TAG, "unlink source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        if (mRenderFrameBuffer != null && mDataSource != null) {
            mRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            HYMedia.getInstance().removeOBRenderFrameBufferSync((com.dallevex.sdk.live.video.OBRenderFrameBuffer) mRenderFrameBuffer);
        }
    }

    public HYMOBSoftVideoPlayer(HYMediaConfig config, com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnErrorListener errLis) {
        // Config keys are read as given; the textureView flag plays no part in choosing the
        // render, only the view in addVideoLayout.
        mDescription = " " + config.getString("description");
        YCLog.info(TAG, "constructor config:" + config + " listener:" + errLis + mDescription);
        mEnableTextureView =  config.getBoolean("textureView");
        mEnableGLSurfaceView = config.getBoolean("glSurfaceView");
        mEnableVRMode = config.getBoolean("VRMode");
        mErrorListener = errLis;
        mRenderPosition = new int[4];

        // The field has no initializer, so this branch always runs and every player gets its own
        // buffer and render.
        if (mRenderFrameBuffer == null) {
            com.dallevex.sdk.live.video.OBRenderFrameBuffer obRenderFrameBuffer =  new com.dallevex.sdk.live.video.OBRenderFrameBuffer(true);
            mRenderFrameBuffer = obRenderFrameBuffer;
            // The GL surface view flag is tested before VRMode, so when both are set the GL
            // surface view render wins.
            if (mEnableGLSurfaceView) {
                mRender = new HYMGLSurfaceViewRender(mDescription, obRenderFrameBuffer, false, false);
            } else if (mEnableVRMode) {
                mRender = new HYVRSoftVideoRender(config, mDescription, obRenderFrameBuffer);
            } else {
                mRender = new HYMOBEGLVideoRender(mDescription, (com.dallevex.sdk.live.video.OBRenderFrameBuffer) mRenderFrameBuffer);
            }

            mRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderingInfo(int x, int y, int width, int height) {
                    // The position is stored as corners rather than sizes: x=10, y=20, width=100,
                    // height=50 gives [10, 20, 110, 70].
                    if(mRenderPosition != null) {
                        mRenderPosition[0] = x;
                        mRenderPosition[1] = y;
                        mRenderPosition[2] = x + width;
                        mRenderPosition[3] = y + height;
                    }
                    byte[] seiData = mRenderFrameBuffer.getSeiData();
                    // A buffer of exactly 4 bytes holds only the count and is ignored, so no SEI
                    // callback fires for it.
                    if (seiData != null && seiData.length > 4) {
                        if (null != mSeiDataListener) {
                            Vector<MediaEvent.OneVideoSei> tempSeis = new Vector<>();
                            int seiIndex = 0;
                            int size = 0;
                            int type = 0;
                            if (seiData.length < 4) {
                                YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                                return;
                            }
                            ByteArrayInputStream i = new ByteArrayInputStream(Arrays.copyOfRange(seiData, 0, 4));
                            // ByteArrayInputStream.read returns 0 to 255, so OR-ing the shifted
                            // bytes builds a little-endian int. For example, bytes 02 00 00 00
                            // give a count of 2. A count with its top bit set is negative, and the
                            // loop below then does not run.
                            int totalSeis = i.read() | (i.read() << 8) | (i.read() << 16) | (i.read() << 24);
                            seiIndex += 4;
                            // each entry: 4 bytes type, 4 bytes size, then the payload
                            while (totalSeis > 0) {
                                MediaEvent.OneVideoSei temp = new MediaEvent.OneVideoSei();
                                // Each entry needs 8 header bytes. Any of the early returns in
                                // this parser also skips forwarding to mRenderListener at the end
                                // of the callback.
                                if(seiData.length < (seiIndex + 8)) {
                                    YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                                    return;
                                }
                                ByteArrayInputStream m = new ByteArrayInputStream(Arrays.copyOfRange(seiData, seiIndex, seiIndex + 4));
                                temp.type = m.read() | (m.read() << 8) | (m.read() << 16) | (m.read() << 24);
                                seiIndex += 4;
                                ByteArrayInputStream j = new ByteArrayInputStream(Arrays.copyOfRange(seiData, seiIndex, seiIndex + 4));
                                size = j.read() | (j.read() << 8) | (j.read() << 16) | (j.read() << 24);
                                seiIndex += 4;
                                // A size that is negative or larger than the remaining bytes stops
                                // parsing. For example, with 10 bytes remaining and a size of 12,
                                // nothing is delivered.
                                if (size < 0 || seiData.length - seiIndex < size) {
                                    YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                                    return;
                                }
                                // The payload is copied out, so later changes to the buffer's SEI
                                // array do not affect the parsed entries.
                                temp.sei = Arrays.copyOfRange(seiData, seiIndex, seiIndex + size);
                                tempSeis.add(temp);
                                seiIndex += size;
                                totalSeis--;
                            }
                            // group the entries by type and repack each group as count + (length, payload)...
                            while (tempSeis.size() > 0) {
                                // Each pass takes the type of the first remaining entry and drains
                                // every entry of that type. Each pass removes at least one entry,
                                // so the loop always ends.
                                type = tempSeis.get(0).type;
                                // The repacked group needs 4 bytes for the count plus 4 bytes per
                                // entry plus the payloads. That is never more than the source,
                                // which spends 8 bytes per entry, so the source length is a safe
                                // capacity.
                                byte[] realData = new byte[seiData.length];
                                int realSeiIndex = 4;
                                int realSeis = 0;
                                // The length prefix here is big-endian via intToBytes, unlike the
                                // little-endian input.
                                for (int p = 0; p < tempSeis.size(); p++) {
                                    if (tempSeis.get(p).type == type) {
                                        System.arraycopy(intToBytes(tempSeis.get(p).sei.length), 0, realData, realSeiIndex, 4);
                                        realSeiIndex += 4;
                                        System.arraycopy(tempSeis.get(p).sei, 0, realData, realSeiIndex, tempSeis.get(p).sei.length);
                                        realSeiIndex += tempSeis.get(p).sei.length;
                                        realSeis++;
                                        // After removing index p, p-- keeps the loop from skipping
                                        // the entry that shifts into its place.
                                        tempSeis.remove(p);
                                        p--;
                                    }
                                }
                                // The count is written last at offset 0, since it is known only
                                // after the scan. For example, entries of type 5, 7 and 5 with
                                // payload lengths 3, 2 and 1 give a first group of 00000002,
                                // 00000003, three bytes, 00000001, one byte, which is 16 bytes
                                // after trimming.
                                System.arraycopy(intToBytes(realSeis), 0, realData, 0, 4);
                                byte[] finaldata = new byte[realSeiIndex];
                                System.arraycopy(realData, 0, finaldata, 0, realSeiIndex);

                                // Only groups of type 5 reach onSeiData; groups of every other
                                // type are built and then dropped.
                                if (type == 5) {
                                    mSeiDataListener.onSeiData(finaldata, width, height, x, y);
                                }
                            }
                            YCLog.info(TAG, "SoftVideoPlayer onRenderingInfo onSeiDataAndType : totalSeis: "+ Arrays.toString(seiData) + " seiIndex:" + seiData.length);
                            // The untouched source buffer is passed here, in its original
                            // little-endian layout, after any type-5 groups.
                            mSeiDataListener.onSeiDataAndType(seiData, width, height, x, y);
                        }
                    }
                    if (mRenderListener != null) {
                        mRenderListener.onRenderingInfo(x, y, width, height);
                    }
                }

                @Override
                public void onRenderStart() {
                    YCLog.info(TAG, "onRenderStart" + mDescription);
                    if (mRenderListener != null) {
                        mRenderListener.onRenderStart();
                    }
                    if (mMonitorLister != null) {
                        // The monitor always receives index 0 and the wall-clock time at which the
                        // render reported its start.
                        mMonitorLister.onFirstFrameRendering(0, System.currentTimeMillis());
                    }
                }

                @Override
                public void onRenderStop(long repeat) {
                    YCLog.info(TAG, "onRenderStop:" + repeat + mDescription);
                    if (mRenderListener != null) {
                        mRenderListener.onRenderStop(repeat);
                    }
                }

                @Override
                public void onRenderDestroy() {
                    YCLog.info(TAG, "onRenderDestroy" + mDescription);
                    // Unlinking first detaches the buffer from the stream and HYMedia before it is
                    // released. Nulling it makes a later startPlay skip linking, and it stops
                    // setSeiDataListener from reaching a released buffer.
                    if (mRenderFrameBuffer != null) {
                        unlink();
                        mRenderFrameBuffer.release();
                        mRenderFrameBuffer = null;
                    }

                    if (mRenderListener != null) {
                        mRenderListener.onRenderDestroy();
                    }
                }

                // Big-endian encoding, with the most significant byte first: 3 gives 00 00 00 03
                // and 258 gives 00 00 01 02.
                public byte[] intToBytes(int value) {
                    byte[] src = new byte[4];
                    src[0] = (byte)(value >> 24);
                    src[1] = (byte)((value & 0xFF0000) >> 16);
                    src[2] = (byte)((value & 0xFF00) >> 8);
                    src[3] = (byte)(value & 0xFF);
                    return src;
                }

                @Override
                public void onRenderMosaicIsEnd(boolean isEnd) {
                    if (mRenderListener != null) {
                        mRenderListener.onRenderMosaicIsEnd(isEnd);
                    }
                }
            });
        }
    }

    @Override
    public void setDataSource(HYMDataSource sourceSource) {

        YCLog.info(TAG, "setDataSource:" + sourceSource + mDescription);

        // Only stored here; it is read when startPlay links the stream and when unlink detaches
        // from it.
        mDataSource = sourceSource;
    }

    @Override
    public int[] getVideoPosition(){
        return mRenderPosition;
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot listener:" + listener + mDescription);
        // Assumes a layout has been attached through addVideoLayout, since mVideoLayout is used
        // without a null check.
        mVideoLayout.getScreenShot(listener);
    }

    @Override
    public void startPlay() {
        YCLog.info(TAG, "startPlay" + mDescription);
        // The link comes before the render starts, so the buffer is already attached to the stream
        // when rendering begins.
        link();
        if (mRender != null) {
            mRender.start();
        }

        // The unlink is queued rather than run, so stopPlay can reverse this startPlay through
        // mCleanup.
        mCleanup.push("startPlay", new Runnable() {
            @Override
            public void run() {
                unlink();
            }
        });
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay isLink:" +  mDescription);
        // Hands the queued entries, such as the unlink pushed by startPlay, to mCleanup.flush.
        mCleanup.flush();
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        // In GL surface view mode with a layout still attached, the render is kept, because the
        // HYMGLSurfaceView in that layout was built around it. Otherwise the render is released
        // and cleared, so later forwarding calls do nothing.
        if (mVideoLayout == null || !mEnableGLSurfaceView) {
            if (mRender != null) {
                mRender.release();
                mRender = null;
            }
        }
        mRenderPosition = null;
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layoutTemp) {

        // Passing null or the layout already held does nothing, so repeated calls with the same
        // layout do not rebuild the view.
        if (layoutTemp == null || layoutTemp.equals(mVideoLayout)) {
            YCLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" + mVideoLayout + mDescription);
        } else {
            // The view is removed from the old layout first, so the player has at most one view
            // attached at a time.
            if (mVideoLayout != null) {
                YCLog.info(TAG, "removeVideoView mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }

            HYMVideoView videoView;
            // The texture view flag is checked first. The GL branch is reached only when the GL
            // surface view flag is set, and in that case the constructor built an
            // HYMGLSurfaceViewRender, so the cast matches.
            if(mEnableTextureView) {
                videoView = new HYMTextureView(mDescription, context);
            } else if (mEnableGLSurfaceView) {
                videoView = new HYMGLSurfaceView(mDescription, context, (HYMGLSurfaceViewRender) mRender);
            } else {
                videoView = new HYMSurfaceView(mDescription, context);
            }
            layoutTemp.addVideoView(videoView);
            mVideoLayout = layoutTemp;

            videoView.setSurfaceListener(new com.dallevex.sdk.live.video.harddecode.HYMVideoView.OnSurfaceListener() {

                @Override
                public void onSurfaceCreated(Object surface) {
                }

                @Override
                public void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, HYConstant.ScaleMode mode) {
                    HYOutputSurface hyOutputSurface = new HYOutputSurface();
                    hyOutputSurface.surface = surface;
                    hyOutputSurface.width = width;
                    hyOutputSurface.height = height;
                    hyOutputSurface.parentHeight = parentHeight;
                    hyOutputSurface.parentWidth = parentWidth;
                    hyOutputSurface.scaleMode = mode;
                    YCLog.info(TAG, "onSurfaceChanged surface:" + surface + " mRender:" + mRender +  mDescription);
                    if (mRender != null) {
                        mRender.addOutputSurface(hyOutputSurface);
                    }
                }

                @Override
                public void onSurfaceDestroyed(Object surface) {
                    // Only the surface is filled in, which is all the render receives to identify
                    // the output to drop.
                    HYOutputSurface hyOutputSurface = new HYOutputSurface();
                    hyOutputSurface.surface = surface;

                    YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " mRender:" + mRender +  mDescription);
                    if (mRender != null) {
                        mRender.removeOutputSurface(hyOutputSurface);
                    }
                }

            });
            YCLog.info(TAG, "addVideoView ctx:" + context + " layout:" + layoutTemp + " VideoView:" + videoView + mDescription);
        }
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layoutTemp) {
        if (layoutTemp != null) {
            YCLog.info(TAG, "removeVideoView layout:" + layoutTemp + " equals:" + (layoutTemp.equals(mVideoLayout)) +  mDescription);
            // The view is removed from whatever layout is passed, but the player forgets
            // mVideoLayout only when it is that same layout.
            layoutTemp.removeVideoView();
            if(layoutTemp.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
        } else {
            YCLog.info(TAG, "removeVideoView layout == null" + mDescription);
        }
    }

    @Override
    public void enableRender(boolean enableRender) {
        YCLog.info(TAG, "enableRender:" + enableRender + mDescription);
        if (mRender != null) {
            mRender.enableRender(enableRender);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean enable) {
        YCLog.info(TAG, "setUseDoubleScreen:" + enable +  " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        // These VR controls are ignored silently unless VRMode was set in the config, when the
        // render is an HYVRSoftVideoRender.
        if(mEnableVRMode && mRender != null) {
            mRender.setUseDoubleScreen(enable);
        }
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        YCLog.info(TAG, "setUseAsteroid:" + useAsteroid +  " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if(mEnableVRMode && mRender != null) {
            mRender.setUseAsteroid(useAsteroid);
        }
    }

    @Override
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if(mEnableVRMode && mRender != null) {
            mRender.setScale(scale);
        }
    }
    @Override
    public void setRotate(float rotateX, float rotateY, float rotateZ) {
        YCLog.info(TAG, "setRotate"
                + " horizontalAngle:" + rotateX
                + " verticalAngle:" + rotateY
                + " angle:" + rotateZ
                + " vrMode:" + mEnableVRMode
                + " render:" + mRender + mDescription);
        if(mEnableVRMode && mRender != null) {
            mRender.setRotate(rotateX, rotateY, rotateZ);
        }
    }

    @Override
    public void setVRStyle(HYConstant.VRStyle style) {
        YCLog.info(TAG, "setVRStyle:" + style +  " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if(mEnableVRMode && mRender != null) {
            mRender.setVRStyle(style);
        }
    }

    @Override
    public void setErrorListener(com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG, "setErrorListener:" + listener + mDescription);
        mErrorListener = listener;
    }

    /**
     * A no-op default, so render callbacks can be relayed before a real listener is set. The null
     * checks elsewhere still matter, because setRenderListener accepts null.
     */
    public com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnRenderListener mRenderListener = new com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderStart() {

        }

        @Override
        public void onRenderStop(long totalRepeatMoSec) {

        }

        @Override
        public void onRenderMosaicIsEnd(boolean isEnd) {

        }
    };

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
        YCLog.info(TAG, "setRenderListener:" + listener + " render:" + mRender + mDescription);
        mRenderListener = listener;
    }

    /**
     * A no-op default; the SEI parser in onRenderingInfo skips all unpacking when this field is
     * null.
     */
    public com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnSeiDataListener mSeiDataListener = new com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnSeiDataListener() {
        @Override
        public void onSeiData(byte[] data, int width, int height, int x, int y) {

        }

        @Override
        public void onSeiDataEx(byte[] data) {

        }

        @Override
        public void onSeiDataAndType(byte[] data, int width, int height, int x, int y) {

        }
    };

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG, "setSeiDataListener:" + listener + " render:" + mRender + mDescription);
        mSeiDataListener = listener;
        // The listener is also handed to the frame buffer while it exists. After onRenderDestroy
        // only the field is updated.
        if(mRenderFrameBuffer != null) {
            mRenderFrameBuffer.setSeiDataListener(listener);
        }
    }

    public com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnErrorListener mErrorListener = new com.dallevex.sdk.live.video.harddecode.HYMediaPlayer.OnErrorListener() {

        @Override
        public void onError(HYConstant.LivePlayerError errorCode) {

        }
    };

    /**
     * A no-op default; it receives onFirstFrameRendering from onRenderStart.
     */
    public HYMediaPlayer.OnMonitorListener mMonitorLister = new HYMediaPlayer.OnMonitorListener() {
        @Override
        public void onFirstFrameRendering(int index, long ts) {}
    };

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + mDescription);
        mMonitorLister = listener;
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener:" + listener + "render:" + mRender + mDescription);
        // The listener is not stored here, so one set after release, or before a render exists, is
        // dropped.
        if (mRender != null) {
            mRender.setVideoSizeListener(listener);
        }
    }

}
