/*
 * Pairs at most one RenderAgent with one VideoStream and the VideoUri that requested it. The agent
 * is linked to the stream only once both are set, and replacing either side with a different one
 * first unlinks the old pair. The connected flag is pushed to the agent's decoder as its used
 * state and stops RenderChannelPool from removing the channel. Listeners receive video state
 * changes and the notice that the pool dropped the channel.
 */
package com.dallevex.sdk.live.video.deprecate.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;

public class RenderChannel {
    public RenderAgent mRenderAgent;
    public VideoStream mVideoStream;
    public VideoUri mVideoUri;
    public IRenderChannelUnusedListener mUnusedListener;
    public IRenderChannelListener mListener;
    /**
     * Set true by RenderChannelPool.createRenderChannelByUri; while true the pool refuses to
     * remove this channel.
     */
    public boolean mConnected = false; // java调用引起的状态改变
    public static String TAG = "[KWMediaModule]Render";


    public void setConnected(boolean connected) {
        YCLog.info(TAG,"setConnected "+connected);
        if (null != mRenderAgent) {
            mRenderAgent.setDecoderUsed(connected);
        }
        mConnected = connected;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public interface IRenderChannelListener {
        void onVideoStateChange(MediaState.VideoState state);
    }

    public interface IRenderChannelUnusedListener {
        void onRenderChannelUnused();
    }

    public void setRenderChannelUnusedListener(IRenderChannelUnusedListener listener) {
        mUnusedListener = listener;
    }

    public void setRenderChannelListener(IRenderChannelListener listener) {
        mListener = listener;
    }

    public void setRenderChannelUnused() {
        if (null != mUnusedListener) {
            mUnusedListener.onRenderChannelUnused();
        }
    }

    /**
     * Does nothing until both an agent and a stream are present, so the two link calls may arrive
     * in either order.
     */
    private void link()
    {
        YCLog.info(TAG,"link renderAgent is "+mRenderAgent+",videoStream is "+mVideoStream);
        if(null != mRenderAgent && null != mVideoStream)
        {
            mRenderAgent.link(mVideoStream);
        }
    }

    private void unlink()
    {
        YCLog.info(TAG,"unlink renderAgent is "+mRenderAgent+",videoStream is "+mVideoStream);
        if(null != mRenderAgent && null != mVideoStream)
            mRenderAgent.unlink(mVideoStream);
    }

    public synchronized void linkRenderAgent(RenderAgent renderAgent)
    {
        YCLog.info(TAG,"linkRenderAgent:"+renderAgent + " this:"+this);

        // An agent whose render is null is ignored, and the current agent stays.
        if(null == renderAgent || null == renderAgent.getRender()) {
            return;
        }

        // Relinking the same agent skips the unlink and only calls link again.
        if(null != mRenderAgent && mRenderAgent != renderAgent)
        {
            // 之前未释放（主动unlinkrenderagent），上层又多次绑定同一个channel和不同的agent，这个是异常使用。已经做了保护，不会报错状态。
            // 但需要主动释放之前的agent
            unlinkRenderAgent();
        }

        mRenderAgent = renderAgent;

        link();
    }

    public synchronized void unlinkRenderAgent()
    {
        YCLog.info(TAG,"unlinkRenderAgent");
        if(null != mRenderAgent)
        {
            // Unlink runs while mRenderAgent is still set, because unlink needs both sides;
            // clearing the field first would skip it.
            unlink();
            mRenderAgent = null;
        }
    }

    public synchronized void linkVideoStream(VideoStream videoStream)
    {
        YCLog.info(TAG,"linkVideoStream:"+videoStream + " this:"+this);

        // Streams are compared by getId, not by object, so a new stream object with the same id
        // replaces the old one without an unlink.
        if(mVideoStream != null && mVideoStream.getId() != videoStream.getId()) {
            // 之前未释放（主动unlinkStream），上层又多次绑定同一个channel和不同的stream，这个是异常使用。已经做了保护，不会报错状态。
            // 但需要主动释放之前的stream
            unlinkVideoStream();
        }

        mVideoStream = videoStream;

        link();
    }

    public synchronized void unlinkVideoStream()
    {
        YCLog.info(TAG,"unlinkVideoStream");
        if(null != mVideoStream)
        {
            // Unlinks before clearing the field, for the same reason as in unlinkRenderAgent.
            unlink();
            mVideoStream = null;
        }
    }

    public void setVideoUri(VideoUri videoUri) {
        mVideoUri = videoUri;
    }

    public boolean hasSameSubidInStream(long subid) {
        if (mVideoStream == null) {
            return false;
        }

        return subid == mVideoStream.getSubId();
    }

    public long getUidFromStream() {
        if (mVideoStream == null) {
            return 0;
        }
        return mVideoStream.getUid();
    }

    public long getIdByVideoUri() {
        if (mVideoUri == null) {
            return 0;
        }
        return mVideoUri.getId();
    }

    public boolean hasSameSubidInInvalidUri(long subid) {
        if (mVideoUri == null) {
            return false;
        }
        // A non-zero uid means the uri is already valid, so only uid-0 uris can match by subid.
        if (mVideoUri.getUid() != 0) {
            // not invalid
            return false;
        }
        YCLog.info(TAG,"stream subid = %d, uri suid = %d", subid, mVideoUri.getSubId());
        return subid == mVideoUri.getSubId();
    }

    public VideoStream getVideoStream()
    {
        return mVideoStream;
    }

    public void setVideoState(MediaState.VideoState videoState) {
        if (null != mListener) {
            mListener.onVideoStateChange(videoState);
        }
    }

    /**
     * Called by the pool when a stream adopts this uid-0 uri, giving the uri that stream's uid.
     */
    public void validedUri(long uid) {
        if(mVideoUri != null) {
            mVideoUri.resetUid(uid);
        }
    }

    public RenderAgent getRenderAgent()
    {
        return mRenderAgent;
    }

    public boolean isLinked()
    {
        // Returns false without an agent; otherwise the agent's last link or unlink request
        // decides.
        if(mRenderAgent != null)
            return mRenderAgent.isLinked();
        return false;
    }
}
