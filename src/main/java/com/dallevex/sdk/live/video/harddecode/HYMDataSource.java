/*
 * Acts as a per-stream entry point that forwards video config, frames, flush, end-of-stream and
 * minimum-PTS events to one DataSourceListener. The listener starts as a no-op, so events sent
 * before setListener are dropped. start and stop add and remove this source in VideoDecoderCenter.
 * Every forward except pushVideoFrame tags the event with the stored mStreamId; pushVideoFrame
 * passes on whatever stream and group ids its caller gives.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

public class HYMDataSource {
    public static final String TAG = "HYMediaPlayer/DataSource";

    public interface DataSourceListener {
        void onVideoConfig(long streamId, int videoType, byte[] video_config, int aLen, int aFlag, int aWidth, int aHeight);
        void onVideoFrame(long streamId, long aGroupId, byte[] video_buf, long pts, long aTsTotal, int aFlag, int aWidth, int aHeight, byte[] aTag);
        void onVideoStreamEnd(long streamId);
        void onVideoFlush(long streamId);
        void onSetRenderMinPts(long streamId, long minPts);
    }

    public long mStreamId;
    /**
     * Stored and exposed through the getter; none of the forwarding methods here pass it on.
     */
    public long mGroupId;
    /**
     * The default listener ignores every event, so push calls work before setListener is called.
     */
    public DataSourceListener mListener = new DataSourceListener() {
        @Override
        public void onVideoConfig(long streamId, int videoType, byte[] video_config, int aLen, int aFlag, int aWidth, int aHeight) {
        }

        @Override
        public void onVideoFrame(long streamId, long aGroupId, byte[] video_buf, long pts, long aTsTotal, int aFlag, int aWidth, int aHeight, byte[] aTag) {
        }

        @Override
        public void onVideoStreamEnd(long streamId) {
        }

        @Override
        public void onVideoFlush(long streamId) {
        }

        @Override
        public void onSetRenderMinPts(long streamId, long minPts) {
        }
    };

    public HYMDataSource() {
    }

    public HYMDataSource(long streamId) {
        mStreamId = streamId;
    }

    public long getStreamId() {
        return mStreamId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setStreamId(long streamId) {
        mStreamId = streamId;
    }


    public void setGroupId(long mGroupId) {
        this.mGroupId = mGroupId;
    }

    public void pushVideoFrame(long streamId, long aGroupId, byte[] videoBuffer, long pts, long aTsTotal,
                               int aFlag, int aWidth, int aHeight, byte[] aTag) {
        // Uses the caller's stream and group ids rather than mStreamId and mGroupId.
        mListener.onVideoFrame(streamId, aGroupId, videoBuffer, pts, aTsTotal, aFlag, aWidth, aHeight, aTag);

    }

    public void pushVideoConfig(int videoType, byte[] videoConfig, int aLen, int aFlag, int aWidth, int aHeight) {
        mListener.onVideoConfig(mStreamId, videoType, videoConfig, aLen, aFlag, aWidth, aHeight);
    }

    public void videoStreamEnd() {
        mListener.onVideoStreamEnd(mStreamId);
    }

    public void setListener(DataSourceListener mListener) {
        // Replaces the listener for all later events; passing null makes those calls throw
        // NullPointerException.
        this.mListener = mListener;
    }

    public void setRenderMinPts(long minPts) {
        mListener.onSetRenderMinPts(mStreamId, minPts);
    }

    public void Flush() {
        mListener.onVideoFlush(mStreamId);
    }

    public void start() {
        YCLog.info(TAG, "DataSource start:" + this);
        // Makes this source known to VideoDecoderCenter; stop removes it again.
        VideoDecoderCenter.addDataSource(this);
    }

    public void stop() {
        YCLog.info(TAG, "DataSource stop:" + this);
        VideoDecoderCenter.removeDataSource(this);
    }

    @Override
    public String toString() {
        // Used by the start and stop log lines, so only the stream id identifies the source there.
        return "HYMDataSource{" +
                "mStreamId=" + mStreamId +
                '}';
    }
}
