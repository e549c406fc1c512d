/*
 * Decoder of type 0 that routes output by its hard-decode flag. Hard decode sends frames to a
 * Surface through the shared OMXAgent. Soft decode registers a RenderFrameBuffer with HYMedia and
 * links the render to the stream. unlink undoes the same branch, then notifies listeners.
 */
package com.dallevex.sdk.live.video.deprecate.media.decoder;

import android.view.Surface;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;

public class HYDecoder extends Decoder {

    public HYDecoder() {
        super(0);
        OMXAgent.getInstance().addOMXCallback(mDecoderCallbackAgent);
    }

    @Override
    public void closeDecoder() {
        YCLog.info(TAG, "closeDecoder");
        if (!isUsed()) {
            OMXAgent.getInstance().removeOMXCallback(mDecoderCallbackAgent);
        }
    }

    @Override
    public int getDecodeHeight() {
        // Width and height come from OMXAgent's static values, which every decoder shares, not
        // from this instance.
        return OMXAgent.getHeight();
    }

    @Override
    public int getDecodeWidth() {
        return OMXAgent.getWidth();
    }

    @Override
    public void link(RenderAgent render, VideoStream videoStream) {
        super.link(render, videoStream);
        YCLog.info(TAG, "link %s hard:%b", videoStream.toString(), isEnableHardDecode());
        // The render's object must be a Surface when hard decode is on and a RenderFrameBuffer
        // when it is off; otherwise the cast throws.
        if (isEnableHardDecode()) {
            OMXAgent.getInstance().setSurface((Surface)render.getRender());
        } else {
            HYMedia.getInstance().addRenderFrameBuffer((RenderFrameBuffer)render.getRender());
            render.linkToStream(videoStream);
        }
    }

    @Override
    public void setDecoderCallback(DecoderCallback callback) {
        super.setDecoderCallback(callback);
    }

    @Override
    public void unlink(RenderAgent render, VideoStream videoStream) {
        YCLog.info(TAG, "unlink %s hard:%b", videoStream.toString(), isEnableHardDecode());
        if (isEnableHardDecode()) {
            OMXAgent.getInstance().setSurface(null);
        } else {
            // Detaches in the reverse order of link: the stream link goes first, then the frame
            // buffer is removed.
            render.unlinkToStream(videoStream);
            HYMedia.getInstance().removeRenderFrameBuffer((RenderFrameBuffer)render.getRender());
        }
        super.unlink(render, videoStream);
    }

}
