/*
 * Binds RenderAgent to an Android Surface as its render target, while linking or unlinking streams
 * leaves that surface untouched.
 */
package com.dallevex.sdk.live.video.deprecate.media.proxy;

import android.view.Surface;

import com.dallevex.sdk.live.video.media.media.model.VideoStream;

/**
 * Surface agent; link and unlink are no-ops.
 */
public class HYHardRenderAgent extends RenderAgent<Surface>{

    /**
     * The stream argument is never read, so null or any VideoStream subtype is accepted here.
     */
    @Override
    public void linkToStream(VideoStream stream) {

    }

    @Override
    public void unlinkToStream(VideoStream stream) {

    }
}
