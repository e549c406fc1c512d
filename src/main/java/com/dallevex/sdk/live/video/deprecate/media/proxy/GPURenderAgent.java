/*
 * Render agent over a GLSurfaceVideoView whose stream link and unlink hooks are both empty, so
 * neither call changes any state.
 */
package com.dallevex.sdk.live.video.deprecate.media.proxy;

import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.deprecate.media.videoView.GLSurfaceVideoView;

public class GPURenderAgent extends RenderAgent<GLSurfaceVideoView>{

    @Override
    public void linkToStream(VideoStream stream) {

    }

    @Override
    public void unlinkToStream(VideoStream stream) {

    }
}
