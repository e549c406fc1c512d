/*
 * Decoder of type 3 that sends OMX output to a GL view's surface. It registers its callback agent
 * with the shared OMXAgent when built and reports the OMXAgent's current size. On link it hands
 * the render view's surface to OMXAgent, and on unlink it clears that surface.
 */
package com.dallevex.sdk.live.video.deprecate.media.decoder;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.GLSurfaceVideoView;

public class GPUDecoder extends Decoder {

    public GPUDecoder() {
        super(3);
        OMXAgent.getInstance().addOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public void closeDecoder() {
        YCLog.info(TAG, "closeDecoder");
        // The OMX callback is removed for a decoder not in use, whether hard or soft decode.
        if (!isUsed()) {
            OMXAgent.getInstance().removeOMXCallback(mDecoderCallbackAgent);
        }
    }

    @Override
    public int getDecodeHeight() {
        return OMXAgent.getHeight();
    }

    @Override
    public int getDecodeWidth() {
        return OMXAgent.getWidth();
    }

    @Override
    public void link(RenderAgent render, VideoStream videoStream) {
        super.link(render, videoStream);

        // Any exception while casting the render to GLSurfaceVideoView or fetching its surface is
        // swallowed, so link still logs, and the listeners have already been told of the link.
        try {
            OMXAgent.getInstance().setSurface(((GLSurfaceVideoView)render.getRender()).getSurface());
        } catch (Exception e) {

        }
        YCLog.info(TAG, "link %s hard:%b", videoStream.toString(), isEnableHardDecode());
    }

    @Override
    public void setDecoderCallback(DecoderCallback callback) {
        super.setDecoderCallback(callback);
    }

    @Override
    public void unlink(RenderAgent render, VideoStream videoStream) {
        YCLog.info(TAG, "unlink %s hard:%b", videoStream.toString(), isEnableHardDecode());
        // The surface is cleared whatever the hard-decode flag, before listeners hear of the
        // unlink.
        OMXAgent.getInstance().setSurface(null);
        super.unlink(render, videoStream);
    }
}
