/*
 * OB variant of the hard render: it builds HYMHardVideoRender with plugin filter and both mosaic
 * modes off and keeps the shared OBRenderFrameBuffer in a field. All rendering behaviour is
 * inherited.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.video.OBRenderFrameBuffer;

/**
 * Render of the hard decode path of the OB (grid) player: the hard render's offscreen surface and
 * output surfaces, with the OB frame buffer the player's decoders share kept beside it. No plugin
 * filter and no mosaic on this path. As in HYMHardVideoRender, the GL drawing is a plain stand-in.
 */
public class HYMOBHardVideoRender extends HYMHardVideoRender {
    public final OBRenderFrameBuffer mFrameBuffer;

    public HYMOBHardVideoRender(String desc, HYMVideoHeader videoHeader, OnOffscreenSurfaceListener listener,
                                OBRenderFrameBuffer frameBuffer) {
        // With mosaic off, setMosaicInfo in the parent ignores every descriptor.
        super(desc, videoHeader, listener, false, false, false);
        mFrameBuffer = frameBuffer;
    }
}
