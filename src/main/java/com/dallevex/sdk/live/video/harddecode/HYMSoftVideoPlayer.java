/*
 * Plays a software-decoded video stream by pulling frames from a RenderFrameBuffer into one of
 * three renderers, chosen once from the config, and drawing them on a view inside a host layout.
 * The constructor builds the buffer and renderer and wraps the renderer's callbacks. That wrapper
 * records the drawn rectangle, unpacks SEI blobs from the buffer and forwards events to the
 * replaceable listener fields. setDataSource must come before startPlay, which links the buffer to
 * the source's group and stream, starts the renderer and queues an unlink that stopPlay later runs
 * through mCleanup. mRenderLock is shared by the surface callbacks and release, so a surface
 * change never runs while release drops the renderer.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Vector;

public class HYMSoftVideoPlayer extends HYMVideoPlayer {
    public static final String TAG = "HYMediaPlayer/SoftVideoPlayer";
    /**
     * Supplies the group and stream ids for link and unlink; unlink tolerates null here, but link
     * dereferences it whenever a buffer exists.
     */
    public HYMDataSource mDataSource;
    /**
     * Taken from the data source, or 0 when the source is null; it is used only in log lines.
     */
    public long mStreamID;
    public HYMVideoLayout mVideoLayout;
    public boolean mEnableTextureView = false;
    public boolean mEnableGLSurfaceView = false;
    public boolean mEnableVRMode = false;
    /**
     * Held by the surface callbacks and release, so addOutputSurface or removeOutputSurface never
     * overlaps the renderer being released and nulled.
     */
    public final Object mRenderLock = new Object();
    public HYMediaPlayer.OnErrorListener mErrorListener;
    /**
     * Holds left, top, right, bottom of the last drawn area; for x=10, y=20, width=100, height=50
     * it becomes [10, 20, 110, 70]. It is set to null by release.
     */
    public int[] mRenderPosition = null;
    /**
     * Collects undo actions pushed by startPlay; stopPlay runs them through flush.
     */
    public HYMCleanup mCleanup = new HYMCleanup("SoftVideoPlayer");
    /**
     * Counts setRenderMosaic calls so that only every 24th one is logged.
     */
    public int mMosaicLogInfoNum = 0;
    public HYMVideoRender mRender;
    public String mDescription;
    public final int mMosaicSwitchType;
    /**
     * True only when the queried mosaic type is below 10000; it gates setRenderMosaic and is
     * passed to the GL and EGL renderers.
     */
    public final boolean mEnableMosaic;
    public final boolean mEnableMosaicWithStrategy;

    /**
     * No-op default, so the wrapped renderer callbacks have a target before setRenderListener; the
     * setter may still store null, which every call site checks.
     */
    public HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderStart() {
        }

        @Override
        public void onRenderStop(long time) {
        }

        @Override
        public void onRenderMosaicIsEnd(boolean isEnd) {
        }
    };
    /**
     * No-op default; setSeiDataListener replaces it and also pushes the new listener into the
     * frame buffer.
     */
    public HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
        @Override
        public void onSeiData(byte[] bytes, int width, int height, int x, int y) {
        }

        @Override
        public void onSeiDataAndType(byte[] bytes, int width, int height, int x, int y) {
        }

        @Override
        public void onSeiDataEx(byte[] bytes) {
        }
    };
    /**
     * No-op default; only onRenderStart uses it, to report the first rendered frame.
     */
    public HYMediaPlayer.OnMonitorListener mMonitorLister = new HYMediaPlayer.OnMonitorListener() {
        @Override
        public void onFirstFrameRendering(int streamID, long firstFrameRenderTs) {
        }
    };
    /**
     * Shared with the renderer as its frame source; onRenderDestroy releases it and sets it to
     * null, after which link, unlink and the SEI setter skip it.
     */
    public RenderFrameBuffer mRenderFrameBuffer;

    public HYMSoftVideoPlayer(HYMediaConfig config, HYMediaPlayer.OnErrorListener listener) {
        // The leading space lets the description be appended directly to every log message.
        mDescription = " " + config.getString("description");
        mEnableTextureView = config.getBoolean("textureView");
        mEnableGLSurfaceView = config.getBoolean("glSurfaceView");
        mEnableVRMode = config.getBoolean("VRMode");
        mErrorListener = listener;
        int mosaicType = HYMedia.getInstance().queryMosaicType();
        mMosaicSwitchType = mosaicType;
        // For example, a queried type of 9999 enables mosaic, while 10000 or above disables it.
        mEnableMosaic = mosaicType < 10000;
        mEnableMosaicWithStrategy = HYMedia.getInstance().queryEnableMosaicWithStrategy();
        mRenderPosition = new int[4];
        // The field has no initializer, so this branch always runs here and the constructor always
        // builds a buffer and a renderer.
        if (mRenderFrameBuffer == null) {
            mRenderFrameBuffer = new RenderFrameBuffer(true);
            // GLSurfaceView takes precedence over VR mode, and the EGL renderer is the fallback
            // when neither flag is set.
            if (mEnableGLSurfaceView) {
                mRender = new HYMGLSurfaceViewRender(mDescription, mRenderFrameBuffer, mEnableMosaic, mEnableMosaicWithStrategy);
            } else if (mEnableVRMode) {
                mRender = new HYVRSoftVideoRender(config, mDescription, mRenderFrameBuffer);
            } else {
                mRender = new HYMEGLVideoRender(mDescription, mRenderFrameBuffer,
                        config.getBoolean("pluginFilterMode"), mEnableMosaic, mEnableMosaicWithStrategy);
            }
            // Wraps the renderer's callbacks so this player can update its own state before it
            // forwards each event to mRenderListener.
            mRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderStart() {
                    YCLog.info(TAG, "onRenderStart" + mDescription);
                    if (mRenderListener != null) {
                        mRenderListener.onRenderStart();
                    }
                    if (mMonitorLister != null) {
                        // The first-frame report always carries stream id 0 and the wall-clock
                        // time of the first render start.
                        mMonitorLister.onFirstFrameRendering(0, System.currentTimeMillis());
                    }
                }

                @Override
                public void onRenderStop(long time) {
                    YCLog.info(TAG, "onRenderStop:" + time + mDescription);
                    if (mRenderListener != null) {
                        mRenderListener.onRenderStop(time);
                    }
                }

                @Override
                public void onRenderingInfo(int x, int y, int width, int height) {
                    // Skipped after release, which nulls the array.
                    if (mRenderPosition != null) {
                        mRenderPosition[0] = x;
                        mRenderPosition[1] = y;
                        mRenderPosition[2] = x + width;
                        mRenderPosition[3] = y + height;
                    }
                    // The blob is a little-endian int count, then per record a little-endian int
                    // type, a little-endian int length and that many payload bytes. For example,
                    // count 1, type 5, length 2 and a 2-byte payload make 14 bytes.
                    byte[] totalSeis = mRenderFrameBuffer.getSeiData();
                    // A blob of 4 bytes or fewer holds at most a count with no records, so nothing
                    // is parsed or delivered.
                    if (totalSeis != null && totalSeis.length > 4) {
                        if (null != mSeiDataListener) {

                            int seiIndex = 4;
                            Vector<MediaEvent.OneVideoSei> seiList = new Vector<MediaEvent.OneVideoSei>();
                            if (totalSeis.length < seiIndex) {
                                YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                                return;
                            }
                            byte[] byteTotalSeis = Arrays.copyOfRange(totalSeis, 0, seiIndex);
                            int totalSeiNum = ByteBuffer.wrap(byteTotalSeis).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            while (totalSeiNum > 0) {
                                MediaEvent.OneVideoSei oneVideoSei = new MediaEvent.OneVideoSei();

                                // Each record needs 8 header bytes; a short header returns from
                                // onRenderingInfo, so neither SEI listener nor mRenderListener is
                                // called for this frame.
                                if (totalSeis.length < (seiIndex + 8)) {
                                    YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                                    return;
                                }

                                byte[] byteSeiType = Arrays.copyOfRange(totalSeis, seiIndex, seiIndex + 4);
                                seiIndex += 4;
                                oneVideoSei.type = ByteBuffer.wrap(byteSeiType).order(ByteOrder.LITTLE_ENDIAN).getInt();

                                byte[] byteSeiLen = Arrays.copyOfRange(totalSeis, seiIndex, seiIndex + 4);
                                seiIndex += 4;
                                int seiLen = ByteBuffer.wrap(byteSeiLen).order(ByteOrder.LITTLE_ENDIAN).getInt();

                                // A negative length, or one longer than the bytes left, also
                                // returns from the whole callback and drops every record parsed so
                                // far.
                                if (seiLen < 0 || totalSeis.length - seiIndex < seiLen) {
                                    YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                                    return;
                                }
                                byte[] byteSei = Arrays.copyOfRange(totalSeis, seiIndex, seiIndex + seiLen);
                                seiIndex += seiLen;
                                oneVideoSei.sei = byteSei;
                                seiList.add(oneVideoSei);
                                totalSeiNum--;
                            }

                            // Regroups the parsed records by type. Each pass takes the first
                            // remaining type and packs every record of that type into a new block:
                            // a big-endian count, then per record a big-endian length and its
                            // payload.
                            while (seiList.size() > 0) {
                                int type = seiList.get(0).type;
                                // Sized to the input length, which is always enough: the output
                                // takes 4 plus (4 + length) bytes per record, while the input took
                                // 4 plus (8 + length) per record.
                                byte[] seis = new byte[totalSeis.length];
                                int index = 4;

                                int seiNum = 0; // 相同类型的sei的数量

                                // 把相同的类型的sei放在一起
                                for (int i = 0; i < seiList.size(); i++) {
                                    if (seiList.get(i).type == type) {
                                        System.arraycopy(intToBytes(seiList.get(i).sei.length), 0, seis, index, 4);
                                        index += 4;
                                        System.arraycopy(seiList.get(i).sei, 0, seis, index, seiList.get(i).sei.length);
                                        index += seiList.get(i).sei.length;

                                        // The index goes back one after a removal so the element
                                        // that shifted into slot i is still checked.
                                        seiList.remove(i);
                                        i--;
                                        seiNum++;
                                    }
                                }

                                // The count is only known after the scan, so it is written over
                                // the 4 bytes reserved at the start.
                                System.arraycopy(intToBytes(seiNum), 0, seis, 0, 4);

                                byte[] finalSeis = new byte[index];
                                System.arraycopy(seis, 0, finalSeis, 0, index);

                                // Only groups of type 5 reach onSeiData; groups of other types are
                                // built and then dropped.
                                if (type == 5) {
                                    mSeiDataListener.onSeiData(finalSeis, width, height, x, y);
                                }
                            }
                            YCLog.info(TAG, "SoftVideoPlayer onRenderingInfo onSeiDataAndType : totalSeis: " + Arrays.toString(totalSeis) + " seiIndex:" + totalSeis.length);

                            // The original little-endian blob is delivered unchanged, whatever
                            // types it holds.
                            mSeiDataListener.onSeiDataAndType(totalSeis, width, height, x, y);
                        }
                    }
                    if (mRenderListener != null) {
                        mRenderListener.onRenderingInfo(x, y, width, height);
                    }
                }

                @Override
                public void onRenderDestroy() {
                    YCLog.info(TAG, "onRenderDestroy" + mDescription);
                    // The buffer is unlinked before it is released, and the field is nulled so
                    // later link, unlink and SEI calls skip it.
                    if (mRenderFrameBuffer != null) {
                        unlink();
                        mRenderFrameBuffer.release();
                        mRenderFrameBuffer = null;
                    }
                    if (mRenderListener != null) {
                        mRenderListener.onRenderDestroy();
                    }
                }

                @Override
                public void onRenderMosaicIsEnd(boolean isEnd) {
                    if (mRenderListener != null) {
                        mRenderListener.onRenderMosaicIsEnd(isEnd);
                    }
                }

                // big-endian 4-byte encoding
                public byte[] intToBytes(int value) {
                    return new byte[]{(byte) (value >> 24), (byte) ((0xff0000 & value) >> 16),
                            (byte) ((0xff00 & value) >> 8), (byte) (value & 0xff)};
                }

            });
        }

        YCLog.info(TAG, "constructor config:" + config + ", mRender: " + mRender + ", listener:" + mErrorListener + ", mEnableTextureView: " + mEnableTextureView + ", mEnableGLSurfaceView: " + mEnableGLSurfaceView + mDescription);
    }

    @Override
    public void updateMosaicBlurriness(int blurriness){
        YCLog.info(TAG,"updateMosaicBlurriness blurriness:"+blurriness+mDescription);
        if (mRender != null) {
            mRender.updateMosaicBlurriness(blurriness);
        }
    }

    /**
     * Registers the buffer with the media instance and then links it to the source's stream.
     * setDataSource must have been given a non-null source first, because mDataSource is
     * dereferenced without a check.
     */
    private void link() {
        YCLog.info(TAG, "link source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        if (mRenderFrameBuffer != null) {
            HYMedia.getInstance().addRenderFrameBufferSync(mRenderFrameBuffer);
            mRenderFrameBuffer.linkToStream(mDataSource.getGroupId(), mDataSource.getStreamId());
        }
    }


    /**
     * Undoes link in reverse order: unlink from the stream first, then unregister the buffer.
     */
    private void unlink() {
        YCLog.info(TAG, "unlink source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        if (mRenderFrameBuffer != null && mDataSource != null) {
            mRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            HYMedia.getInstance().removeRenderFrameBufferSync(mRenderFrameBuffer);
        }
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout) {
        // Attaching the layout that is already current does nothing, so no second view is created.
        if (layout == null || layout.equals(mVideoLayout)) {
            YCLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" + mVideoLayout + mDescription);
            return;
        }
        // The old layout loses its view before the new one is attached, so the renderer draws into
        // one layout at a time.
        if (mVideoLayout != null) {
            YCLog.info(TAG, "removeVideoView mVideoLayout:" + mVideoLayout + mDescription);
            mVideoLayout.removeVideoView();
        }
        HYMVideoView videoView;
        // TextureView takes precedence here, while the constructor prefers the GL renderer. The
        // cast in the GLSurfaceView branch holds only because that flag made the constructor build
        // an HYMGLSurfaceViewRender.
        if (mEnableTextureView) {
            videoView = new HYMTextureView(mDescription, context);
        } else if (mEnableGLSurfaceView) {
            videoView = new HYMGLSurfaceView(mDescription, context, (HYMGLSurfaceViewRender) mRender);
        } else {
            videoView = new HYMSurfaceView(mDescription, context);
        }
        layout.addVideoView(videoView);
        mVideoLayout = layout;
        videoView.setSurfaceListener(new HYMVideoView.OnSurfaceListener() {
            @Override
            public void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, HYConstant.ScaleMode scaleMode) {
                // Carries size, parent size and scale mode so the renderer can place the frame
                // inside the parent view.
                HYOutputSurface outputSurface = new HYOutputSurface();
                outputSurface.surface = surface;
                outputSurface.width = width;
                outputSurface.height = height;
                outputSurface.parentHeight = parentHeight;
                outputSurface.parentWidth = parentWidth;
                outputSurface.scaleMode = scaleMode;
                YCLog.info(TAG, "onSurfaceChanged surface:" + surface + " mRender:" + mRender + mDescription);
                try {
                    // Guards against release nulling mRender between the null check and the call;
                    // exceptions are logged, not rethrown.
                    synchronized (mRenderLock) {
                        if (mRender != null) {
                            mRender.addOutputSurface(outputSurface);
                        }
                    }
                } catch (Exception e) {
                    YCLog.info(TAG, "onSurfaceChanged exception:" + YCLog.getExceptionString(e) + mDescription);
                }
            }

            @Override
            public void onSurfaceDestroyed(Object surface) {
                // Only the surface is filled in, since it is all that identifies which output to
                // remove.
                HYOutputSurface outputSurface = new HYOutputSurface();
                outputSurface.surface = surface;
                YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " mRender:" + mRender + mDescription);
                try {
                    synchronized (mRenderLock) {
                        if (mRender != null) {
                            mRender.removeOutputSurface(outputSurface);
                        }
                    }
                } catch (Exception e) {
                    YCLog.info(TAG, "onSurfaceDestroyed exception:" + YCLog.getExceptionString(e) + mDescription);
                }
            }

            @Override
            public void onSurfaceCreated(Object surface) {

            }
        });
        YCLog.info(TAG, "addVideoView ctx:" + context + " layout:" + layout + " VideoView:" + videoView + mDescription);
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot listener:" + listener + " render:" + mRender + " videoLayout:" + mVideoLayout + mDescription);
        // The listener still gets a callback, with null, when there is no renderer or no attached
        // layout.
        if (mRender != null && mVideoLayout != null) {
            mRender.getScreenshot(listener, mVideoLayout.getWidth(), mVideoLayout.getHeight());
        } else {
            listener.onScreenshot(null);
        }
    }

    @Override
    public int[] getVideoPosition() {
        // Returns the live array, not a copy, so later frames change what callers hold; it is null
        // after release.
        return mRenderPosition;
    }

    @Override
    public void setScale(float factor) {
        YCLog.info(TAG, "setScale:" + factor + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        // Scale, asteroid, double-screen and VR style are forwarded only in VR mode and are
        // ignored otherwise.
        if (mEnableVRMode && null != mRender) {
            mRender.setScale(factor);
        }
    }


    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        YCLog.info(TAG, "setUseAsteroid:" + useAsteroid + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if (mEnableVRMode && null != mRender) {
            mRender.setUseAsteroid(useAsteroid);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        YCLog.info(TAG, "setUseDoubleScreen:" + useDoubleScreen + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if (mEnableVRMode && null != mRender) {
            mRender.setUseDoubleScreen(useDoubleScreen);
        }
    }

    @Override
    public void setVRStyle(HYConstant.VRStyle style) {
        YCLog.info(TAG, "setVRStyle:" + style + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if (mEnableVRMode && null != mRender) {
            mRender.setVRStyle(style);
        }
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        if (layout != null) {
            // The view is removed from any layout passed in, but the stored reference is cleared
            // only when it is the current one.
            YCLog.info(TAG, "removeVideoView layout:" + layout + " equals:" + layout.equals(mVideoLayout) + mDescription);
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
        } else {
            YCLog.info(TAG, "removeVideoView layout == null" + mDescription);
        }
    }

    @Override
    public void setRenderMosaic(long beginTime, long endTime, HYRDefine.HySafeRoiMaskProto proto) {
        if(!mEnableMosaic){
            YCLog.info(TAG, "setRenderMosaic switch is off streamId:" + mStreamID + mDescription);
            return;
        }
        // A missing mask proto or contour list is logged and ignored.
        if (proto == null || proto.contrs == null) {
            YCLog.info(TAG, "setRenderMosaic illegal input! streamId:" + mStreamID + mDescription);
            return;
        }
        // Logs calls 0, 24, 48 and so on, to keep per-frame mosaic updates out of most log output.
        if (mMosaicLogInfoNum % 24 == 0) {
            YCLog.info(TAG, "setRenderMosaic streamId:" + mStreamID + ", begin:" + beginTime + ", endPts:" + endTime + " w:"
                    + proto.frameWidth + " h:" + proto.frameHeight + ", size:" + proto.contrs.size() + ", type:" + mMosaicSwitchType + mDescription);
        }
        mMosaicLogInfoNum++;
        if (mRender != null) {
            // The image cache is replaced only when new image info arrives, so an empty list keeps
            // the previous images.
            if (proto.imageInfo != null && !proto.imageInfo.isEmpty()) {
                mRender.setRenderMosaicImageCache(proto.imageInfo);
            }
            Vector<HYRMaskShapes.MaskShape> shapes = new Vector<HYRMaskShapes.MaskShape>();
            // Masks are given in the proto's frame size and tied to the begin and end times passed
            // to input.
            HYRMaskShapes maskShapes = new HYRMaskShapes(proto.frameWidth, proto.frameHeight);
            maskShapes.mMosaicSwitchType = mMosaicSwitchType;
            for (HYRDefine.HyMaskShape shape : proto.contrs) {
                // Copies each proto shape into the renderer's own mask form, with its priority and
                // fallback data.
                HYRMaskShapes.MaskShape pShape = new HYRMaskShapes.MaskShape(shape.x, shape.y, shape.w, shape.h, shape.pixelColor, shape.image, shape.picId, shape.blurriness, shape.style);
                pShape.mPicIdFallback = shape.picIdFallback;
                pShape.updateStylePriority(shape.priority);
                pShape.updateFallbackFlag(shape.fallbackInfo);
                shapes.add(pShape);
            }
            maskShapes.input(beginTime, endTime, shapes);
            mRender.setMosaicInfo(maskShapes);

        }

    }

    @Override
    public void clearAllMosaicInfo() {
        YCLog.info(TAG, "clearAllMosaicInfo" + mDescription);
        if (mRender != null) {
            mRender.clearMosaicInfo();
        }
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + mDescription);
        mMonitorLister = listener;
    }

    @Override
    public void setDataSource(HYMDataSource source) {
        mDataSource = source;
        if (mDataSource != null) {
            // The stream id is cached here for logging; link and unlink read ids from the source
            // itself.
            mStreamID = source.getStreamId();
        } else {
            mStreamID = 0;
        }
        YCLog.info(TAG, "setDataSource streamId:" + mStreamID + ", source:" + source + mDescription);
    }

    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG, "setErrorListener:" + listener + mDescription);
        mErrorListener = listener;
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener:" + listener + "render:" + mRender + mDescription);
        if (null != mRender) {
            mRender.setVideoSizeListener(listener);
        }
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG, "setSeiDataListener:" + listener + " render:" + mRender + mDescription);
        mSeiDataListener = listener;
        // The buffer also gets the listener, as well as the render wrapper that reads
        // mSeiDataListener.
        if (mRenderFrameBuffer != null) {
            mRenderFrameBuffer.setSeiDataListener(listener);
        }
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
        YCLog.info(TAG, "setRenderListener:" + listener + " render:" + mRender + mDescription);
        mRenderListener = listener;
    }

    @Override
    public void setRotate(float yaw, float roll, float pitch) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + yaw + " verticalAngle:" + roll + " angle:" + pitch + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        // Unlike the other VR setters, rotation is forwarded whether or not VR mode is on.
        if (mRender != null) {
            mRender.setRotate(yaw, roll, pitch);
        }
    }

    /**
     * start renderer.
     **/
    @Override
    public void startPlay() {
        YCLog.info(TAG, "startPlay streamId:" + mStreamID + mDescription);
        // The buffer is linked before the renderer starts, so frames from the stream are routed to
        // it once drawing begins.
        link();
        if (null != mRender) {
            mRender.start();
        }
        // Queues the unlink so stopPlay undoes this link; each startPlay pushes another action.
        mCleanup.push("startPlay", new Runnable() {
            @Override
            public void run() {
                unlink();
            }
        });
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay streamId:" + mStreamID + ", isLink:" + mDescription);
        // Runs the cleanup actions queued by startPlay, which unlinks the buffer from the stream;
        // the renderer is not stopped here.
        mCleanup.flush();
    }

    @Override
    public void enableRender(boolean enable) {
        YCLog.info(TAG, "enableRender:" + enable + mDescription);
        if (null != mRender) {
            mRender.enableRender(enable);
        }
    }

    /*
     * 只在未挂载GLSurfaceView布局时才释放render
     * */
    @Override
    public void release() {

        YCLog.info(TAG, "release player streamId:" + mStreamID + mDescription);
        if (!(mVideoLayout != null && mEnableGLSurfaceView)) {
            // Same lock as the surface callbacks, so they either finish before release or find
            // mRender null afterwards.
            synchronized (mRenderLock) {
                if (mRender != null) {
                    mRender.release();
                    mRender = null;
                }
            }

        }
        // After this, onRenderingInfo skips the position update and getVideoPosition returns null.
        mRenderPosition = null;
    }

}
