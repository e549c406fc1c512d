/*
 * Decoder of type 0 whose output path depends on its hard-decode flag. In hard mode, link hands
 * the render to OMXAgent as an Android Surface; in soft mode, the render is treated as a
 * RenderFrameBuffer registered with YCMedia, and the render agent is linked to the stream. unlink
 * undoes the same branch and then notifies listeners, the mirror of link, which notifies them
 * first. Width and height come from OMXAgent in both modes.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import android.view.Surface;

import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

public class HYDecoder extends Decoder {

    public HYDecoder() {
        super(0);
        OMXAgent.getInstance().addOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public void setDecoderCallback(DecoderCallback callback) {
        super.setDecoderCallback(callback);
    }

    @Override
    public void link(RenderAgent renderAgent, VideoStream videoStream) {
        super.link(renderAgent, videoStream);
        YCLog.info(TAG, "link %s hard:%b", videoStream.toString(), isEnableHardDecode());
        // The flag is set by DecoderPool at creation, so the render must match it: a Surface in
        // hard mode, a RenderFrameBuffer in soft mode. Any other type fails the cast with an
        // uncaught exception.
        if (isEnableHardDecode()) {
            OMXAgent.getInstance().setSurface((Surface) renderAgent.getRender());
        } else {
            YCMedia.getInstance().addRenderFrameBuffer((RenderFrameBuffer) renderAgent.getRender());
            renderAgent.linkToStream(videoStream);
        }
    }

    @Override
    public void unlink(RenderAgent renderAgent, VideoStream videoStream) {
        YCLog.info(TAG, "unlink %s hard:%b", videoStream.toString(), isEnableHardDecode());
        if (isEnableHardDecode()) {
            OMXAgent.getInstance().setSurface(null);
        } else {
            // The stream is unlinked before the frame buffer is removed, the reverse of the order
            // link uses.
            renderAgent.unlinkToStream(videoStream);
            YCMedia.getInstance().removeRenderFrameBuffer((RenderFrameBuffer) renderAgent.getRender());
        }
        super.unlink(renderAgent, videoStream);
    }

    @Override
    public void closeDecoder() {
        YCLog.info(TAG, "closeDecoder");
        // The OMX callback is added in the constructor in every mode, so it is removed whenever the
        // decoder is unused.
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
