/*
 * Keeps per-grid picture state for a native render context and turns each grid's placement into
 * normalized render areas. The constructor creates the native context only when the native library
 * is loaded. linkToStream, render, unLinkFromStream and release pass that handle to native
 * methods. Grid entries are created by createByteBufferIfNeed or setHwRenderAreaInfo, then updated
 * by setRenderAreaInfo and setYUVBufferInfo. judgeMoveDirection derives mDirectionX and
 * mDirectionY from those entries, and the adjust...RenderAreaInfo methods consume them.
 * addVideoDecoder registers a per-stream queue that addMediaOutputBuffer fills, and it switches
 * render to the hardware path.
 */
package com.dallevex.sdk.live.video;

import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMOBHardVideoDecoder;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OBRenderFrameBuffer extends RenderFrameBuffer {

    /**
     * State for one grid slot: current and previous position, screen size, grid id, stream type,
     * frame flags, a counter that inputStatics reports and resets, and an optional direct frame
     * buffer.
     */
    public class PictureDataGrid {
        public int mPosX;
        public int mPosY;
        public int mLastPosX;
        public int mLastPosY;
        public int mGridId;
        public int mScreenWidth;
        public int mScreenHeight;
        /**
         * The default equals ST_GridStream.
         */
        public int mStreamType = 1;
        public long mPresentTimeUs;
        public long mStreamID;
        public boolean hasFrame = false;
        public boolean firstFrame = false;
        public int mCount;
        public ByteBuffer mFrameBuffer = null;

        /**
         * 更新一个grid的信息
         *
         * @param gridID       grid在屏幕上的位置，即第几行第几列
         * @param presentTime  grid显示的帧时间信息，帧上的pts
         * @param streamID     grid对应的streamID
         */
        public void updateInfo(int gridID, long presentTime, long streamID, float XScale, float YScale, float directionX, float directionY) {
            mGridId = gridID;
            mPresentTimeUs = presentTime;
            mStreamID = streamID;
        }
    }

    /**
     * One queued output for a stream: the decoder buffer index, its pts and a copy of the pixel
     * bytes.
     */
    public class MediaOutputBuffer {
        public int mBufferIndex;
        public long mPts;
        public ByteBuffer mByteBuffer;

        public MediaOutputBuffer(int mBufferIndex, long mPts, ByteBuffer mByteBuffer) {
            this.mBufferIndex = mBufferIndex;
            this.mPts = mPts;
            this.mByteBuffer = mByteBuffer;
        }
    }
    public static final boolean ENCODE_OPTIMIZE = false;

    /**
     * FORMAT_* values are reported through getFrameFormat; ST_* values are compared against
     * PictureDataGrid.mStreamType.
     */
    public static final int FORMAT_RGB = 0;
    public static final int FORMAT_NV12 = 1;
    public static final int FORMAT_I420 = 2;
    public static final int FORMAT_RGB565 = 3;
    public static final int FORMAT_UNKNOWN = 4;
    public static final int ST_BackgroundStream = 0;
    public static final int ST_GridStream = 1;
    public static final int ST_FullStream = 2;
    private native boolean GetCurrentPictureDataRGB565(long context, RGB565ImageWithNoPadding outerbuf);

    private native long createRenderFrameBufferContext(boolean yuvMode);

    private native int linkToVideoStream(long context, long streamID, long subID);

    private native int unLinkFromVideoStream(long context, long streamID, long subID);

    private native void release(long context);

    private native boolean renderFrame(long context);

    private native boolean renderHwFrame(long context);

    static public native int LoadTest();

    /**
     * Native handle passed to every native call; it is 0 until the constructor succeeds and again
     * after release.
     */
    public long mContext = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mPixWidth = 0;
    public int mFrameFormat = FORMAT_UNKNOWN;
    /**
     * Plane geometry of the latest frame, set by setYUVBufferInfo and shared by all grids rather
     * than kept per grid.
     */
    public int mWidthY = 0;
    public int mHeightY = 0;
    public int mWidthUV = 0;
    public int mHeightUV = 0;
    public int mOffsetY = 0;
    public int mOffsetU = 0;
    public int mOffsetV = 0;
    public byte[] mSeiData = null;

    /**
     * judgeMoveDirection sets these to -1 or 1; they stay 0 until it first decides. The Last pair
     * is written only by its non-grid branch, and while it is still near 0 the grid branch
     * recomputes on every call.
     */
    public float mDirectionY = 0;
    public float mDirectionX = 0;
    public float mLastDirectionX = 0;
    public float mLastDirectionY = 0;
    // 各grid的画面信息
    public List<PictureDataGrid> mPictureDataGrids = null;
    /**
     * Both maps are keyed by stream id and filled together by addVideoDecoder.
     */
    public Map<Long, HYMOBHardVideoDecoder> mMapDecoder = null;
    public Map<Long, ConcurrentLinkedQueue<MediaOutputBuffer>> mMapBufferLists = null;

    /**
     * The default listener ignores all SEI callbacks until setSeiDataListener replaces it.
     */
    public HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
        @Override
        public void onSeiData(byte[] bytes, int i, int i2, int i3, int i4) {

        }

        @Override
        public void onSeiDataAndType(byte[] bytes, int i, int i2, int i3, int i4) {

        }

        @Override
        public void onSeiDataEx(byte[] bytes) {

        }
    };

    public static class RGB565ImageWithNoPadding {
        public byte[] mData;
        public int mWidth;
        public int mHeight;

        public void setImage(byte[] mData, int mWidth, int mHeight) {
            this.mData = mData;
            this.mWidth = mWidth;
            this.mHeight = mHeight;
        }
    }

    /**
     * If the library is not loaded, this returns before the maps and list are created, so they
     * stay null.
     */
    public OBRenderFrameBuffer(boolean yuvMode) {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.RenderFrameBuffer");
            return;
        }

        // Only non-YUV mode fixes RGB565 here; YUV mode stays FORMAT_UNKNOWN until
        // setYUVBufferInfo supplies a format.
        if (!yuvMode) {
            mFrameFormat = FORMAT_RGB565;
        }

        mContext = createRenderFrameBufferContext(yuvMode);
        mMapDecoder = new HashMap<>();
        mPictureDataGrids = new ArrayList<>();
        mMapBufferLists = new HashMap<>();
    }

    /**
     * True when gridID % 4 is 1 or 3; for example, gridID 6 gives 2 and false, while gridID 7
     * gives 3 and true.
     */
    private boolean isRowExtendedGrid(int index, int gridID) {
        return gridID % 4 == 1 || gridID % 4 == 3;
    }

    /**
     * True when gridID / 4 is 1 or 3, that is, for gridIDs 4 to 7 and 12 to 15.
     */
    private boolean isColumnExtendedGrid(int index, int gridID) {
        return gridID / 4 == 1 || gridID / 4 == 3;
    }

    public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding outerbuf) {
        return GetCurrentPictureDataRGB565(mContext, outerbuf);
    }

    /**
     * Returns false after release, for a stream that addVideoDecoder never registered, or when
     * that stream's queue already holds 10 entries.
     */
    public boolean addMediaOutputBuffer(long streamID, int outputBufferIndex, long desPts, ByteBuffer byteBuffer) {
        if (mMapBufferLists == null) {
            return false;
        }
        ConcurrentLinkedQueue<MediaOutputBuffer> outputBufferConcurrentLinkedQueue = mMapBufferLists.get(streamID);
        if (outputBufferConcurrentLinkedQueue == null || outputBufferConcurrentLinkedQueue.size() >= 10) {
            return false;
        }
        // The copy is sized at 2 bytes per pixel of the current mWidth × mHeight; put throws
        // BufferOverflowException if byteBuffer has more remaining bytes than that, and it moves
        // byteBuffer's position to its limit.
        ByteBuffer byteBufferCopy = ByteBuffer.allocate(mWidth * 2 * mHeight);
        byteBufferCopy.position(0);
        byteBufferCopy.put(byteBuffer);
        // flip sets the limit to the bytes written and the position to 0, so readers see exactly
        // the copied frame.
        byteBufferCopy.flip();
        outputBufferConcurrentLinkedQueue.add(new MediaOutputBuffer(outputBufferIndex, desPts, byteBufferCopy));
        return true;
    }

    /**
     * Nothing shown resets isHwDecoder, so render keeps the hardware path even after
     * removeDecoder. Registering the same stream again replaces its queue with an empty one.
     */
    public void addVideoDecoder(long streamID, HYMOBHardVideoDecoder videoDecoder) {
        isHwDecoder = true;
        mMapDecoder.put(streamID, videoDecoder);
        ConcurrentLinkedQueue<MediaOutputBuffer> outputBufferLinkedBlockingQueue = new ConcurrentLinkedQueue<>();
        mMapBufferLists.put(streamID, outputBufferLinkedBlockingQueue);
        YCLog.info(this, "addVideoDecoder " + streamID);
    }

    public boolean isHwDecoder = false;

    /**
     * Returns {x, y, w, h} normalized by the frame size, with y measured from the bottom. For
     * example, a frame of 1000×500, a grid with a 1000×500 screen at position (0,0) and no shift
     * give {0, 0, 1, 1}.
     */
    public float[] adjustHwRenderAreaInfo(float[] regions, int gridID) {
        float[] renderAreaInfo = new float[4];
        if (gridID < 0 || gridID >= mPictureDataGrids.size()) return null;
        PictureDataGrid pictureDataGrid = mPictureDataGrids.get(gridID);
        if (pictureDataGrid == null || regions == null || mWidth <= 0 || mHeight <= 0) return null;
        // A negative regions[2] yields a shift proportional to the screen width; for example,
        // regions {2, 2, -0.5, 0} and a screenWidth of 1000 give a leftShift of 250, scaled by
        // -mDirectionX below.
        float leftShift = regions[2] < 0 ? Math.abs(regions[2] / regions[0] * pictureDataGrid.mScreenWidth) : 0;
        float bottomShift = regions[3] < 0 ? Math.abs(regions[3] / regions[1] * pictureDataGrid.mScreenHeight) : 0;
        renderAreaInfo[2] = (0f + pictureDataGrid.mScreenWidth) / mWidth;
        renderAreaInfo[3] = (0f + pictureDataGrid.mScreenHeight) / mHeight;
        renderAreaInfo[0] = (0 + -mDirectionX * leftShift - pictureDataGrid.mPosX) / mWidth;
        renderAreaInfo[1] = (0 + mHeight - pictureDataGrid.mScreenHeight + pictureDataGrid.mPosY - mDirectionY * bottomShift) / mHeight;
        return renderAreaInfo;
    }

    /**
     * x and y are the centered offset divided by half the screen size, then scaled by w or h. For
     * example, mWidth 720, a screenWidth of 1080, posX 0 and no shift give w = 1.5 and x = (0 -
     * 180) / 540 × 1.5 = -0.5.
     */
    public float[] adjustRenderAreaInfo(float[] mRegions, int gridID) {
        float[] renderAreaInfo = new float[4];
        if (gridID < 0 || gridID >= mPictureDataGrids.size()) return null;
        PictureDataGrid pictureDataGrid = mPictureDataGrids.get(gridID);
        if (pictureDataGrid == null || mRegions == null || mWidth <= 0 || mHeight <= 0) return null;
        float leftShift = mRegions[2] < 0 ? Math.abs(mRegions[2] / mRegions[0] * pictureDataGrid.mScreenWidth) : 0;
        float bottomShift = mRegions[3] < 0 ? Math.abs(mRegions[3] / mRegions[1] * pictureDataGrid.mScreenHeight) : 0;

        renderAreaInfo[2] = (0f + pictureDataGrid.mScreenWidth) / mWidth;
        renderAreaInfo[3] = (0f + pictureDataGrid.mScreenHeight) / mHeight;
        renderAreaInfo[0] = (0 + pictureDataGrid.mPosX - mDirectionX * leftShift - (pictureDataGrid.mScreenWidth - mWidth) / 2f) / (pictureDataGrid.mScreenWidth / 2f) * renderAreaInfo[2];
        renderAreaInfo[1] = (0 + pictureDataGrid.mPosY - mDirectionY * bottomShift - (pictureDataGrid.mScreenHeight - mHeight) / 2f) / (pictureDataGrid.mScreenHeight / 2f) * renderAreaInfo[3];
        return renderAreaInfo;
    }

    /**
     * The capacity is (pictureDepth / 8) × width × height; for example, 32-bit 640×360 is 921600
     * bytes. When the reuse test passes for a grid without a buffer, this returns null.
     */
    public ByteBuffer createByteBufferIfNeed(int pictureWidth, int pictureHeight, int pictureDepth, int pixWidth, int gridId) {
        // The existing buffer is reused only when the size and pixel width are unchanged, the
        // grid index already exists and its buffer, if any, was allocated for this size.
        if (mWidth == pictureWidth
                && mHeight == pictureHeight
                && mPixWidth == pixWidth
                && !mPictureDataGrids.isEmpty()
                && gridId < mPictureDataGrids.size()
                && (mPictureDataGrids.get(gridId).mFrameBuffer == null
                || mPictureDataGrids.get(gridId).mFrameBuffer.capacity() == (pictureDepth / 8) * pictureWidth * pictureHeight)) {
            return mPictureDataGrids.get(gridId).mFrameBuffer;
        }
        //如果gridid不在集合范围内，说明这个时候集合里面已经没有这个grid的图片信息了
        if (gridId < mPictureDataGrids.size()) {
            // Removing and then adding at the same index replaces the entry, which drops its
            // position history; when gridId equals the size, the new entry is appended.
            mPictureDataGrids.remove(gridId);
        }
        PictureDataGrid pg = new PictureDataGrid();
        try {
            // If allocation fails, the error is logged and the grid is still inserted with a null
            // buffer, which is what the caller receives.
            pg.mFrameBuffer = ByteBuffer.allocateDirect((pictureDepth / 8) * pictureWidth * pictureHeight);
        } catch (Throwable throwable) {
            YCLog.error(this, "createByteBufferIfNeed error" + throwable.getMessage());
        }
        YCLog.info(this, "createByteBufferIfNeed width " + pictureWidth + " height " + pictureHeight + " pixwidth " + pixWidth + ", index:" + gridId + ", size:" + mPictureDataGrids.size());
        // add throws IndexOutOfBoundsException when gridId exceeds the list size. The new size
        // then applies to the whole frame, not just this grid.
        mPictureDataGrids.add(gridId, pg);
        mWidth = pictureWidth;
        mHeight = pictureHeight;
        mPixWidth = pixWidth;
        return mPictureDataGrids.get(gridId).mFrameBuffer;
    }


    @Override
    public long getContext() {
        return mContext;
    }


    @Override
    public int getFrameFormat() {
        return mFrameFormat;
    }

    /**
     * Counts only grids marked hasFrame, which may be fewer than the list size.
     */
    public int getGridsSize() {
        if (mPictureDataGrids == null) return 0;
        int si = 0;
        for (int i = 0; i < mPictureDataGrids.size(); i++) {
            if (mPictureDataGrids.get(i) != null && mPictureDataGrids.get(i).hasFrame) {
                si++;
            }
        }
        return si;
    }


    @Override
    public int getHeight() {
        return mHeight;
    }


    @Override
    public int getHeightUV() {
        return mHeightUV;
    }


    @Override
    public int getHeightY() {
        return mHeightY;
    }


    @Override
    public int getOffsetU() {
        return mOffsetU;
    }


    @Override
    public int getOffsetV() {
        return mOffsetV;
    }


    @Override
    public int getOffsetY() {
        return mOffsetY;
    }

    /**
     * Returns the live list, so callers see and can alter internal state.
     */
    public List<PictureDataGrid> getPictureDataGrinds() {
        if (mPictureDataGrids == null) return null;
        return mPictureDataGrids;
    }


    @Override
    public int getPixWidth() {
        return mPixWidth;
    }


    @Override
    public byte[] getSeiData() {
        return mSeiData;
    }


    @Override
    public int getWidth() {
        return mWidth;
    }


    @Override
    public int getWidthUV() {
        return mWidthUV;
    }


    @Override
    public int getWidthY() {
        return mWidthY;
    }

    /**
     * Produces "(index:count;...)", for example "(0:25;1:24;)", and zeroes each count, so every
     * call reports frames since the previous call.
     */
    public String inputStatics() {
        String statics = "(";
        for (int i = 0; i < mPictureDataGrids.size(); i++) {
            if (mPictureDataGrids.get(i) != null) {
                statics = statics + i + ":" + mPictureDataGrids.get(i).mCount + ";";
                mPictureDataGrids.get(i).mCount = 0;
            }
        }
        statics = statics + ")";
        return statics;
    }

    /**
     * True as soon as any entry exists, even before setRenderAreaInfo marks it hasFrame.
     */
    public boolean isFirstFrameArrived() {
        return mPictureDataGrids != null && mPictureDataGrids.size() != 0;
    }

    /**
     * Only grid 0 decides the mode. For a non-grid stream whose screen differs from the frame by
     * at least 10 in both axes, the sign comes from its centered offset; for example, screenHeight
     * 1200, mHeight 1000 and posY -50 give -50 + 100 > 0, so mDirectionY is -1. Otherwise the sign
     * comes from the change against the last position.
     */
    public void judgeMoveDirection() {
        if (mPictureDataGrids.size() == 0) return;
        PictureDataGrid firstGrid = mPictureDataGrids.get(0);
        if (firstGrid == null) return;
        if (firstGrid.mStreamType != ST_GridStream) {
            int dH = Math.abs(firstGrid.mScreenHeight - mHeight);
            int dW = Math.abs(firstGrid.mScreenWidth - mWidth);
            if (dW >= 10 && dH >= 10) {//与画面尺寸差距较大时按位置判断方向
                if (firstGrid.mPosY + dH / 2 > 0) {
                    mDirectionY = -1;
                } else {
                    mDirectionY = 1;
                }
                if (firstGrid.mPosX + dW / 2 > 0) {
                    mDirectionX = -1;
                } else {
                    mDirectionX = 1;
                }
            } else {//否则按与上次位置的变化判断方向
                if (firstGrid.mPosY > firstGrid.mLastPosY) {
                    mDirectionY = -1;
                } else {
                    mDirectionY = 1;
                }
                if (firstGrid.mPosX > firstGrid.mLastPosX) {
                    mDirectionX = -1;
                } else {
                    mDirectionX = 1;
                }
            }
            mLastDirectionX = mDirectionX;
            mLastDirectionY = mDirectionY;
        } else {
            // Grid streams recompute only until a non-grid call has stored a last direction. The
            // sums use gridId % 4 and gridId / 4; for example, grids 0, 1 and 4 give dw = 1 and dh
            // = 1 against gridsNum = 3, so both directions are -1.
            if (Math.abs(mLastDirectionX - 0) <= 0.01f || Math.abs(mLastDirectionY - 0) <= 0.01f) {
                int dw = 0, dh = 0, gridsNum = 0;
                for (int vi = 0; vi < mPictureDataGrids.size(); vi++) {
                    if (mPictureDataGrids.get(vi).hasFrame) {
                        int gridId = mPictureDataGrids.get(vi).mGridId;
                        dw += gridId % 4;
                        dh += gridId / 4;
                        gridsNum++;
                    }
                }
                // With no framed grid, both directions keep their previous values.
                if (gridsNum == 0) return;
                if (dh <= gridsNum) {
                    mDirectionY = -1;//y轴负方向
                } else {
                    mDirectionY = 1;
                }
                if (dw <= gridsNum) {
                    mDirectionX = -1;//x轴负方向
                } else {
                    mDirectionX = 1;
                }
            } else {
                mDirectionX = mLastDirectionX;
                mDirectionY = mLastDirectionY;
            }
        }
    }


    @Override
    public boolean linkToStream(long streamID, long subid) {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.linkToStream");
            return false;
        }

        int result = linkToVideoStream(mContext, streamID, subid);
        YCLog.info(this, "[call] RenderFrameBuffer.linkFromVideo groupId %d %d, " +
                        "streamId %d %d, res %d context: %d",
                streamID >> 32, streamID & 0xffffffffL,
                subid >> 32, subid & 0xffffffffL, result, mContext);
        return (result == 0) ? true : false;
    }


    @Override
    public void release() {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.release");
            return;
        }


        YCLog.info(this, "[call] RenderFrameBuffer.release");
        release(mContext);
        mMapDecoder.clear();
        for (ConcurrentLinkedQueue<MediaOutputBuffer> outputBufferConcurrentLinkedQueue :
                mMapBufferLists.values()) {
            outputBufferConcurrentLinkedQueue.clear();
        }
        mMapBufferLists.clear();
        mMapBufferLists = null;
        mMapDecoder = null;
        mPictureDataGrids.clear();
        mPictureDataGrids = null;
        mContext = 0;
    }

    /**
     * Drops the stream's decoder and any buffers still queued for it.
     */
    public void removeDecoder(long streamID) {
        if (mMapDecoder.containsKey(streamID)) {
            mMapDecoder.remove(streamID);
        }
        ConcurrentLinkedQueue<MediaOutputBuffer> outputBufferConcurrentLinkedQueue =
                mMapBufferLists.get(streamID);
        if (outputBufferConcurrentLinkedQueue != null) {
            outputBufferConcurrentLinkedQueue.clear();
        }
        mMapBufferLists.remove(streamID);
    }

    @Override
    public boolean render() {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.render");
            return false;
        }

        if (isHwDecoder) {
            return renderHwFrame(mContext);
        } else {
            return renderFrame(mContext);
        }
    }

    /**
     * Always installs a fresh grid at index, so its last positions reset to 0 and any frame buffer
     * is dropped; an index beyond the list size throws IndexOutOfBoundsException.
     */
    public void setHwRenderAreaInfo(int screenWidth, int screenHeight, int posX, int posY, int index, int gridID, int streamType, long streamID, long subID) {
        if (index < 0) return;
        if (index < mPictureDataGrids.size()) mPictureDataGrids.remove(index);
        PictureDataGrid pg = new PictureDataGrid();
        pg.mScreenWidth = screenWidth;
        pg.mScreenHeight = screenHeight;
        pg.mPosX = posX;
        pg.mPosY = posY;
        pg.mGridId = gridID;
        pg.hasFrame = true;
        pg.mStreamType = streamType;
        mPictureDataGrids.add(index, pg);
    }

    /**
     * Updates only an existing entry. mLastPosX and mLastPosY change only when the position moves;
     * for example, posX 10, 10, 20 leaves mLastPosX at 10 after the third call, and
     * judgeMoveDirection compares against it.
     */
    public void setRenderAreaInfo(int screenWidth, int screenHeight, int posX, int posY, int index, int gridID, int streamType) {
        //如果gridid不在集合范围内，说明这个时候集合里面已经没有这个grid的图片信息了
        if (index < 0 || index >= mPictureDataGrids.size()) return;
        PictureDataGrid pg = mPictureDataGrids.get(index);
        if (pg == null) {
            return;
        }
        if (posX != pg.mPosX) {
            pg.mLastPosX = pg.mPosX;
        }
        if (posY != pg.mPosY) {
            pg.mLastPosY = pg.mPosY;
        }
        pg.mScreenWidth = screenWidth;
        pg.mScreenHeight = screenHeight;
        pg.mPosX = posX;
        pg.mPosY = posY;
        pg.mGridId = gridID;
        pg.hasFrame = true;
        pg.mStreamType = streamType;
        // Background updates are excluded from the count that inputStatics reports.
        if (streamType != ST_BackgroundStream)  pg.mCount++;
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener onSeiDataListener) {
        YCLog.info(this, "setSeiDataListener:" + onSeiDataListener);
        mSeiDataListener = onSeiDataListener;
    }

    /**
     * Most fields here describe the whole frame, not the grid. In hardware mode the frame size
     * follows the Y plane, and a non-empty SEI array is passed whole to the listener.
     */
    public void setYUVBufferInfo(int gridId, int format, int widthY, int heightY, int widthUV, int heightUV, int offsetY, int offsetU, int offsetV, byte[] seiData) {
        mFrameFormat = format;
        mWidthY = widthY;
        mHeightY = heightY;
        mWidthUV = widthUV;
        mHeightUV = heightUV;
        mOffsetY = offsetY;
        mOffsetU = offsetU;
        mOffsetV = offsetV;
        mSeiData = seiData;
        if(isHwDecoder){
            mPixWidth = widthY;
            mWidth = widthY;
            mHeight=heightY;
        }
        if(mSeiDataListener != null && (mSeiData!= null && mSeiData.length != 0)) {
            YCLog.info(this, "softdecode onSeiDataEx: finalSei: " + Arrays.toString(mSeiData) + " seiIndex:" + mSeiData.length);
            mSeiDataListener.onSeiDataEx(mSeiData);
        }
        if (gridId >= 0 && gridId < mPictureDataGrids.size()) {
            if(mPictureDataGrids.get(gridId) != null) {
                mPictureDataGrids.get(gridId).firstFrame = true;
            }
        }
    }

    @Override
    public boolean unLinkFromStream(long streamID, long subid) {
        if (!MediaInterface.isLibraryLoaded()) {
            YCLog.error(this, "[call] LoadLibarary failed, RenderFrameBuffer.unLinkFromStream");
            return false;
        }

        int result = unLinkFromVideoStream(mContext, streamID, subid);
        YCLog.info(this, "[call] RenderFrameBuffer.unLinkFromStream groupId %d %d," +
                        " streamId %d %d, res %d context: %d",
                streamID >> 32, streamID & 0xffffffffL,
                subid >> 32, subid & 0xffffffffL, result, mContext);
        return (result == 0) ? true : false;
    }

}
