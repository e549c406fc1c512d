/*
 * Keeps RenderChannels in insertion order, keyed by a stream id, and creates them on demand from
 * either a VideoUri or a VideoStream. A uri with uid 0 and a stream are matched by sub id against
 * the last channel in the map, so whichever arrives first owns the channel and the other joins it.
 * Every method locks on the pool. Removal is refused while a channel is connected, and once a
 * channel is removed its unused listener is told.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RenderChannelPool {

    private static String TAG = "[KWMediaModule]Render";

    /**
     * Insertion order matters: getTailRenderChannel returns the last entry, and the uid-0 matching
     * in both create methods depends on it.
     */
    private LinkedHashMap<Long, RenderChannel> mVideoChannelHolder = new LinkedHashMap<>();

	public RenderChannel getRenderChannel(long key) {

        synchronized (this){
            return mVideoChannelHolder.get(key);
        }

	}

	public RenderChannel getTailRenderChannel() {
        synchronized (this){

            RenderChannel renderChannel = null;

            // Walks the whole map to reach the last entry, so the cost grows with the number of
            // channels; the result is null when the map is empty.
            for (Map.Entry<Long, RenderChannel> entry : mVideoChannelHolder.entrySet()) {
                renderChannel = entry.getValue();
            }

            return renderChannel;

        }
	}

    public RenderChannel createRenderChannelByUri(VideoUri videoUri) {
        synchronized (this) {

            RenderChannel renderChannel = null;

            if (videoUri == null) {

                YCLog.error(TAG, "Failed create channel by NULL url!!");

            } else {

                // Uid 0 marks a uri that does not yet name a publisher; it can only join a stream
                // already linked to the tail channel.
                if (videoUri.getUid() == 0) {

                    renderChannel = getTailRenderChannel();

                    // On a sub id match the uri takes that stream's uid and reuses the tail
                    // channel instead of creating one keyed by the uri id.
                    if (renderChannel != null && renderChannel.hasSameSubidInStream(videoUri.getSubId())) {

                            YCLog.info(TAG, "Invalid url find match Stream");
                            videoUri.resetUid(renderChannel.getUidFromStream());

                    }else {

                        renderChannel = createRenderChannelIfNeed(videoUri.getId());

                    }

                }else {

                    renderChannel = createRenderChannelIfNeed(videoUri.getId());

                }

                // Every non-null path marks the channel connected, which also marks its agent's
                // decoder used and blocks removeRenderChannel until it is disconnected.
                renderChannel.setConnected(true);
                renderChannel.setVideoUri(videoUri);
            }

            return renderChannel;

        }
    }



    public RenderChannel createRenderChannelByVideoStream(VideoStream videoStream) {
        synchronized (this) {

            RenderChannel renderChannel = null;

            if(videoStream == null){

                YCLog.error(TAG, "Failed create channel by NULL stream!!");

            }else {

                // An exact id match wins; otherwise the tail channel is checked for a uri still
                // waiting for a uid.
                renderChannel = getRenderChannel(videoStream.getId());
                if( renderChannel == null){
                    renderChannel = getTailRenderChannel();
                    if (renderChannel != null && renderChannel.hasSameSubidInInvalidUri(videoStream.getSubId())) {

                        YCLog.info(TAG, "Find invalid url channel");

                        // The uri path stored this channel under the uri's id. Once the uid is
                        // filled in, the channel is re-keyed under the stream's id so later
                        // lookups by stream id find it, e.g. prevKey 5 and newKey 7 remove entry 5
                        // and add entry 7.
                        long prevKey = renderChannel.getIdByVideoUri();

                        renderChannel.validedUri(videoStream.getUid());

                        long newKey = videoStream.getId();
                        if (prevKey != newKey) {

                            // Removing and re-putting also moves the channel to the tail of the
                            // insertion order.
                            mVideoChannelHolder.remove(prevKey);
                            mVideoChannelHolder.put(newKey,renderChannel);
                        }

                    }else{
                        renderChannel = createRenderChannelIfNeed(videoStream.getId());
                    }

                }
            }
            return renderChannel;
        }
	}


    /**
     * Returns the existing channel for the key or inserts a new one. Calls from the other create
     * methods re-enter the pool's lock, which Java monitors allow.
     */
    public RenderChannel createRenderChannelIfNeed(long key) {

        synchronized (this)
        {

            YCLog.info(TAG, "createRenderChannelIfNeed:%d  size:%d",
                    key, mVideoChannelHolder.size());

            RenderChannel renderChannel = getRenderChannel(key);

            if (renderChannel == null) {

                renderChannel = new RenderChannel();

                mVideoChannelHolder.put(key, renderChannel);

                YCLog.info(TAG, "createRenderChannel:%d  size:%d",
                        key, mVideoChannelHolder.size());
            }

            return renderChannel;
        }
    }

    public boolean removeRenderChannel(long key) {
        synchronized (this)
        {

            RenderChannel renderChannel = getRenderChannel(key);
            if(renderChannel == null) {
                YCLog.info(TAG, "remove fail:channel is null");
                return false;
            }
            // A connected channel is kept; callers must call setConnected(false) first.
            if(renderChannel.isConnected()) {
                YCLog.info(TAG, "remove fail:channel isConnected");
                return false;
            }

            mVideoChannelHolder.remove(key);

            // The listener fires after the entry is gone, still under the pool lock.
            renderChannel.setRenderChannelUnused();

            YCLog.info(TAG, "removeVideoChannel:%d size:%d",
                    key, mVideoChannelHolder.size());
            return true;
		}
	}


	/**
	 * Matches on the linked stream's sub id, so channels that hold only a uri are skipped. A new
	 * list is returned, empty when nothing matches.
	 */
	public List<RenderChannel> getRenderChannelsBySubId(long subId) {

		synchronized (this)
		{
			List<RenderChannel> renderChannels = new ArrayList<>();
			for (Map.Entry<Long, RenderChannel> entry : mVideoChannelHolder.entrySet()) {
				RenderChannel channelInfo = entry.getValue();

                VideoStream videoStream = channelInfo.getVideoStream();

                if(videoStream!= null && videoStream.getSubId() == subId)
                    renderChannels.add(channelInfo);
			}

			return renderChannels;
		}
	}


}
