/*
 * Render agent whose target is a RenderFrameBuffer: linking or unlinking a stream takes it as a
 * YYVideoStream and passes that stream's user group id and stream id to the frame buffer.
 */
package com.dallevex.sdk.live.video.deprecate.media.proxy;

import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;

public class HYSoftRenderAgent extends RenderAgent<RenderFrameBuffer>{


    @Override
    public void linkToStream(VideoStream stream) {

        YYVideoStream videoStream = getVideoStream(stream);

        getRender().linkToStream(videoStream.mUserGroupId,videoStream.mStreamId);


    }

    @Override
    public void unlinkToStream(VideoStream stream) {

        YYVideoStream videoStream = getVideoStream(stream);

        // Unlink passes the same id pair as link, so the frame buffer can match the earlier link.
        getRender().unLinkFromStream(videoStream.mUserGroupId,videoStream.mStreamId);

    }

}
