/*
 * Compile-time constants for the media module: feature switches, log tags, and the integer codes
 * for render and decoder types.
 */
package com.dallevex.sdk.live.video.media.api;

public final class MediaConstant {
    public static final boolean ENABLE_JOIN_FETCH = false;

    public static final boolean AUTO_SUBSCRIBE_VIDEO_STREAM = true;

    /**
     * Equals 0, the same value IMediaStrategy.decoderType() returns for every preset.
     */
    public static final int DEFAULT_DECODER_TYPE = DecoderType.DECODER_HY;

    public static final class TAG {
        public final static String Config = "[KWMediaModule]config";
        public final static String Decoder = "[KWMediaModule]Decoder";
        public final static String Render = "[KWMediaModule]Render";
        public final static String VideoMsg = "[KWMediaModule]VideoMsg";
    }


    /**
     * RENDER_2D (2) is what IMediaStrategy.renderType() returns unless a preset overrides it, as
     * the GPU presets and VR do.
     */
    public static final class RenderType {
        public final static int RENDER_VR = 1;
        public final static int RENDER_2D = 2;
        public final static int RENDER_GPU = 3;
    }

    public static final class DecoderType {
        /**
         * 虎牙解码器
         */
        public final static int DECODER_HY = 0;

        /**
         * YY解码器
         */
        public final static int DECODER_YY = 1;

        public final static int DECODER_YC = 2;

        public final static int DECODER_GPU = 3;
    }
}
