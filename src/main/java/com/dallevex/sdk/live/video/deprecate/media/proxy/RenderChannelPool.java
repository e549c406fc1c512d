/*
 * Keeps render channels in a LinkedHashMap keyed by a 64-bit id, creates them on demand from a
 * VideoUri or a VideoStream, and removes them only when they are not connected. Insertion order
 * matters: the newest channel is the tail. A uid-0 uri or a later stream is matched against that
 * tail by subid so both sides share one channel. All map access sits inside synchronized(this),
 * and nested calls re-enter the same monitor.
 */
package com.dallevex.sdk.live.video.deprecate.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RenderChannelPool {
    /**
     * The default LinkedHashMap keeps insertion order, not access order, so get does not move an
     * entry and put on an existing key leaves its position unchanged.
     */
    public LinkedHashMap<Long, RenderChannel> mVideoChannelHolder = new LinkedHashMap<Long, RenderChannel>();
    public static String TAG = "[KWMediaModule]Render";

    public RenderChannel getRenderChannel(long id)
    {
        synchronized (this) {
            return mVideoChannelHolder.get(id);
        }
    }

    public RenderChannel createRenderChannelIfNeed(long id)
    {
        synchronized (this) {
            RenderChannel renderChannel;
            YCLog.info(TAG, "createRenderChannelIfNeed:%d  size:%d", id, mVideoChannelHolder.size());
            renderChannel = getRenderChannel(id);
            if (null == renderChannel) {
                renderChannel = new RenderChannel();
                mVideoChannelHolder.put(id, renderChannel);
                YCLog.info(TAG, "createRenderChannel:%d  size:%d", id, mVideoChannelHolder.size());

            }

            return renderChannel;
        }
    }

    public boolean removeRenderChannel(long id)
    {
        synchronized (this) {
            RenderChannel renderChannel = getRenderChannel(id);
            if (renderChannel == null) {
                YCLog.info(TAG, "remove fail:channel is null");
                return false;
            }

            // A connected channel stays in the pool; setConnected(false) must come first.
            if (renderChannel.isConnected()) {
                YCLog.info(TAG, "remove fail:channel isConnected");
                return false;
            }

            mVideoChannelHolder.remove(id);

            // The listener fires after removal, so inside it getRenderChannel(id) already returns
            // null.
            renderChannel.setRenderChannelUnused();
            YCLog.info(TAG, "removeVideoChannel:%d size:%d", id, mVideoChannelHolder.size());
        }
        return true;
    }

    /**
     * Walks every entry to reach the last one, and returns null for an empty pool.
     */
    public RenderChannel getTailRenderChannel() {
        RenderChannel tailChannel = null;
        synchronized (this) {
            for (Map.Entry<Long, RenderChannel> entry: mVideoChannelHolder.entrySet()) {
                tailChannel = entry.getValue();
            }
        }
        return tailChannel;
    }

    public RenderChannel createRenderChannelByUri(VideoUri videoUri) {
        synchronized (this) {
            RenderChannel renderChannel = null;
            if (videoUri == null) {
                YCLog.error(TAG, "Failed create channel by NULL url!!");
                return renderChannel;
            }
            if (videoUri.getUid() == 0) {
                // invalid uri
                renderChannel = getTailRenderChannel();
                if (renderChannel != null && renderChannel.hasSameSubidInStream(videoUri.getSubId())) {
                    YCLog.info(TAG, "Invalid url find match Stream");
                    videoUri.resetUid(renderChannel.getUidFromStream());

                } else {
                    renderChannel = createRenderChannelIfNeed(videoUri.getId());
                }
            } else {
                renderChannel = createRenderChannelIfNeed(videoUri.getId());
            }


            // Every channel returned here is marked connected, which also sets its agent's decoder
            // as used and blocks removeRenderChannel.
            renderChannel.setConnected(true);
            renderChannel.setVideoUri(videoUri);

            return renderChannel;
        }
    }

    public RenderChannel createRenderChannelByVideoStream(VideoStream videoStream) {
        synchronized (this) {
            RenderChannel renderChannel = null;
            if (videoStream == null) {
                YCLog.error(TAG, "Failed create channel by NULL stream!!");
                return renderChannel;
            }
            renderChannel = getRenderChannel(videoStream.getId());

            if (null == renderChannel) {
                RenderChannel renderChannelFirst = getTailRenderChannel();
                // A stream with no channel of its own can adopt the newest channel when that
                // channel holds a uid-0 uri on the same subid.
                if (renderChannelFirst != null && renderChannelFirst.hasSameSubidInInvalidUri(videoStream.getSubId())) {
                    YCLog.info(TAG, "Find invalid url channel");
                    // The old key is taken from the uri before validedUri updates it.
                    long old_id = renderChannelFirst.getIdByVideoUri();
                    renderChannelFirst.validedUri(videoStream.getUid());
                    long new_id = videoStream.getId();
                    // Re-keys the adopted channel under the stream's id, and the remove followed
                    // by put also moves it to the tail. For example, a uri key of 9 and a stream
                    // id of 3 << 32 leave one entry keyed 12884901888.
                    if (old_id != new_id) {
                        mVideoChannelHolder.remove(old_id);
                        mVideoChannelHolder.put(new_id, renderChannelFirst);
                    }
                    renderChannel = renderChannelFirst;

                } else {
                    renderChannel = createRenderChannelIfNeed(videoStream.getId());
                }
            }
            return renderChannel;
        }
    }

    public List<RenderChannel> getRenderChannelsBySubId(long subid) {

        // Returns a new list that is empty when nothing matches; channels without a stream are
        // skipped, and results follow insertion order.
        List<RenderChannel> arrayList = new ArrayList<RenderChannel>();
        synchronized (this) {
            for (Map.Entry<Long, RenderChannel> entry: mVideoChannelHolder.entrySet()) {
                RenderChannel value = entry.getValue();
                VideoStream videoStream = value.getVideoStream();
                if (videoStream != null && videoStream.getSubId() == subid) {
                    arrayList.add(value);
                }
            }
        }


        return arrayList;
    }
}
