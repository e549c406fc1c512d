/*
 * Decoder of type 3 that sends its output through OMXAgent to the surface of a GLSurfaceVideoView.
 * Its relay is registered with OMXAgent on construction and removed in closeDecoder, and its width
 * and height come from OMXAgent's static values. link notifies listeners before binding the
 * surface, and unlink clears the surface before notifying them, whatever the hard-decode flag.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.videoView.GLSurfaceVideoView;

public class GPUDecoder extends Decoder {
    public GPUDecoder() {
        super(3);
        OMXAgent.getInstance().addOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public void setDecoderCallback(DecoderCallback callback) {
        super.setDecoderCallback(callback);
    }

    @Override
    public void link(RenderAgent renderAgent, VideoStream videoStream) {
        super.link(renderAgent, videoStream);
        // If the render is not a GLSurfaceVideoView, the cast throws and is caught, so linking
        // still completes and is logged.
        try {
            OMXAgent.getInstance().setSurface(((GLSurfaceVideoView) renderAgent.getRender()).getSurface());
        } catch (Exception e) {
            // render not usable as a GL surface; surface stays unset
        }
        YCLog.info(TAG, "link %s hard:%b", videoStream.toString(), isEnableHardDecode());
    }

    @Override
    public void unlink(RenderAgent renderAgent, VideoStream videoStream) {
        YCLog.info(TAG, "unlink %s hard:%b", videoStream.toString(), isEnableHardDecode());
        // Passing null detaches whatever surface the OMXAgent singleton holds, which HYDecoder's
        // hard mode also sets.
        OMXAgent.getInstance().setSurface(null);
        super.unlink(renderAgent, videoStream);
    }

    @Override
    public void closeDecoder() {
        YCLog.info(TAG, "closeDecoder");
        // The callback is removed only for a decoder that is no longer in use.
        // Otherwise it stays registered.
        if (!isUsed()) {
            OMXAgent.getInstance().removeOMXCallback(mDecoderCallbackAgent);
        }
    }

    @Override
    public int getDecodeWidth() {
        return OMXAgent.getWidth();
    }

    @Override
    public int getDecodeHeight() {
        return OMXAgent.getHeight();
    }
}
