/*
 * Joins one RenderAgent to one VideoStream: the agent's link is called only when both are present,
 * and replacing either one first unlinks the old pair. It also holds the VideoUri that requested
 * the channel, a connected flag that is forwarded to the agent's decoder, and listeners for video
 * state and for the channel becoming unused. The methods that link and unlink the stream and the
 * agent are synchronized; the other accessors are not.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;

public class RenderChannel {

    private static String TAG = "[KWMediaModule]Render";

    /**
     * Set true by RenderChannelPool when a uri requests the channel; the pool refuses to remove a
     * channel while this is true.
     */
    private boolean mConnected = false;

    protected RenderAgent mRenderAgent;
    public VideoStream mVideoStream;
    protected VideoUri mVideoUri;


    private IRenderChannelListener mListener;
    private IRenderChannelUnusedListener mUnusedListener;

    public interface IRenderChannelUnusedListener{
        void onRenderChannelUnused();
    }

    public interface IRenderChannelListener {
        void onVideoStateChange(MediaState.VideoState state);
    }

    public boolean isLinked() {

        if (mRenderAgent != null) {
            return mRenderAgent.isLinked();
        }

        return false;
    }

    public void setConnected(boolean isConnected) {

        YCLog.info(TAG, "setConnected " + isConnected);

        if(mRenderAgent!=null) {
            // Connecting marks the agent's decoder used and disconnecting frees it; with no agent
            // only the flag changes.
            mRenderAgent.setDecoderUsed(isConnected);
        }

        mConnected = isConnected;
    }

    public boolean isConnected() {

        return mConnected;
    }

    public void setVideoUri(VideoUri videoUri) {

        mVideoUri = videoUri;
    }

    public long getIdByVideoUri() {

        return mVideoUri == null ? 0 : mVideoUri.getId();
    }

    /**
     * Fills in the uid of a uri that had none once a matching stream supplies it;
     * RenderChannelPool.createRenderChannelByVideoStream calls this before re-keying the channel.
     */
    public void validedUri(long uid) {

        if(mVideoUri != null){
            mVideoUri.resetUid(uid);
        }
    }

    public boolean hasSameSubidInStream(long subid) {

        if(mVideoStream == null) return false;

        return subid == mVideoStream.getSubId();
    }

    public boolean hasSameSubidInInvalidUri(long subid) {

        // A uri with uid 0 has no resolved publisher yet. Only such a uri is compared by sub id; a
        // uri that already has a uid always returns false.
        if (mVideoUri != null && mVideoUri.getUid() == 0) {
            YCLog.info(TAG,"stream subid = %d, uri suid = %d",
                    subid, mVideoUri.getSubId());
            return subid == mVideoUri.getSubId();
        }

        return false;
    }

    public long getUidFromStream() {

        if(mVideoStream == null) return 0;

        return mVideoStream.getUid();
    }

    public long getStreamIdFromStream() {
        
        if(mVideoStream == null) return 0;

        return mVideoStream.getStreamId();
    }

    public void setRenderChannelListener(IRenderChannelListener listener) {

        mListener = listener;
    }
    
    public void setRenderChannelUnusedListener(IRenderChannelUnusedListener listener){
    	mUnusedListener = listener;
    }

    public void setRenderChannelUnused(){
    	if(mUnusedListener !=null){
    		mUnusedListener.onRenderChannelUnused();
    	}
    }




    /**
     * 绑定Stream
     *
     * @param videoStream
     */
    public synchronized void linkVideoStream(VideoStream videoStream) {

        YCLog.debug(TAG, "linkVideoStream");

        // Re-linking a stream with the same id skips the unlink and calls link again; a different
        // id unlinks the old pair first. The argument must not be null while a stream is held,
        // since its getId is called.
        if (mVideoStream != null && mVideoStream.getId() != videoStream.getId()) {
            unlinkVideoStream();
        }

        mVideoStream = videoStream;

        link();

    }


    /**
     * 将渲染从Stream解绑
     */
    public synchronized void unlinkVideoStream() {

        YCLog.debug(TAG, "unlinkVideoStream");

        if (mVideoStream != null) {
            unlink();
            mVideoStream = null;
        }
    }

    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    /**
     * 将RenderAgent关联到Channel,并绑定Stream
     *
     * @param renderAgent
     */
    public synchronized void linkRenderAgent(RenderAgent renderAgent) {

        YCLog.debug(TAG, "linkRenderAgent");

        // An agent without a render target is ignored, and the current agent stays linked.
        if (renderAgent == null || renderAgent.getRender() == null) {
            return;
        }


        // Passing the same agent again skips the unlink, so link() runs a second time on it.
        if (mRenderAgent != null && mRenderAgent != renderAgent) {
            unlinkRenderAgent();
        }

        mRenderAgent = renderAgent;

        link();

    }

    /**
     * 将RenderAgent从Channel中剥离
     */
    public synchronized void unlinkRenderAgent() {

        YCLog.debug(TAG, "unlinkRenderAgent");

        if (mRenderAgent != null) {
            unlink();
            mRenderAgent = null;
        }
    }


    /**
     * Needs both halves, so whichever of linkVideoStream or linkRenderAgent is called second
     * performs the actual link, and the two can come in either order.
     */
    private void link() {

        YCLog.info(TAG, "renderAgent is " + mRenderAgent + ",videoStream is " + mVideoStream);

        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.link(mVideoStream);
        }
    }


    private void unlink() {

        // Callers run this before clearing their field, because the agent's unlink needs both the
        // agent and the stream.
        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.unlink(mVideoStream);
        }
    }

    public void setVideoState(MediaState.VideoState state) {

        // Without a listener the state change is dropped.
        if (mListener != null) {
            mListener.onVideoStateChange(state);
        }
    }

    public VideoStream getVideoStream() {
        return mVideoStream;
    }
}
