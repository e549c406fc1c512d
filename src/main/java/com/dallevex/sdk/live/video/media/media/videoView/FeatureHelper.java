/*
 * Tests a bit mask of player features against a requested render mode, decoder, decode way, frame
 * capture or system OMX rendering. Each FEATURE_ constant is one bit, so a device mask is their
 * OR, and every check ANDs one bit back out.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

public class FeatureHelper {
    public static final int	FEATURE_NONE	                = 0;
    public static final int	FEATURE_RENDER_2D		    =	1	;
    public static final int	FEATURE_RENDER_VR 		    =	(1 << 1)	;
    public static final int	FEATURE_HARD_DECODE		    =	(1 << 2)	;
    public static final int	FEATURE_SOFT_DECODE		    =	(1 << 3)	;
    public static final int	FEATURE_DECODER_YY			=	(1 << 5)	;
    public static final int	FEATURE_DECODER_HY			=	(1 << 6)	;
    public static final int	FEATURE_RENDER_SYSTEM_OMX	=	(1 << 7)	;
    public static final int	FEATURE_CAPTURE_FRAME		=	(1 << 8)	;
    public static final int	FEATURE_DECODER_YC			=	(1 << 9)	;
    public static final int	FEATURE_DECODER_GPU			=	(1 << 10)	;

    /**
     * Maps renderType 1 to the VR bit, 2 to the 2D bit and 3 to the GPU decoder bit; any other
     * value gives false. For features 5 (2D plus hard decode), type 2 gives true and type 1 gives
     * false.
     */
    public static boolean supportRenderType(int features, int renderType) {
        switch (renderType) {
            case 1: {
                return (features & FEATURE_RENDER_VR) == FEATURE_RENDER_VR;
            }
            case 2: {
                return (features & FEATURE_RENDER_2D) == FEATURE_RENDER_2D;
            }
            case 3: {
                return (features & FEATURE_DECODER_GPU) == FEATURE_DECODER_GPU;
            }
            default:{
                return false;
            }
        }
    }

    /**
     * Maps decoderType 0, 1 and 2 to the HY, YY and YC decoder bits; any other value gives false.
     */
    public static boolean supportDecoderType(int features, int decoderType) {
        switch (decoderType) {
            case 0: {
                return (features & FEATURE_DECODER_HY) == FEATURE_DECODER_HY;
            }
            case 1: {
                return (features & FEATURE_DECODER_YY) == FEATURE_DECODER_YY;
            }
            case 2: {
                return (features & FEATURE_DECODER_YC) == FEATURE_DECODER_YC;
            }
            default:{
                return false;
            }
        }
    }

    public static boolean supportHardDecode(int features, boolean hardDecode) {
        if (hardDecode) {
            return (features & FEATURE_HARD_DECODE) == FEATURE_HARD_DECODE;
        }else{
            return (features & FEATURE_SOFT_DECODE) == FEATURE_SOFT_DECODE;
        }
    }

    /**
     * Only fullscreen capture needs the capture bit; windowed capture is always allowed.
     */
    public static boolean supportCaptureFrame(int features, boolean fullscreen) {
        if (fullscreen) {
            return (features & FEATURE_CAPTURE_FRAME) == FEATURE_CAPTURE_FRAME;
        }
        return true;
    }

    /**
     * Outside fullscreen the answer is true. In fullscreen, hard decoding in landscape needs the
     * OMX bit set, while soft decoding or portrait needs it clear, so a mask that has the OMX bit
     * fails those cases.
     */
    public static boolean supportOMXRenderIfNeed(int features, boolean hardDecode, boolean fullscreen, boolean portrait) {

        if (fullscreen) {
            if (hardDecode && !portrait) {
                return (features & FEATURE_RENDER_SYSTEM_OMX) == FEATURE_RENDER_SYSTEM_OMX;
            }
            return (features & FEATURE_RENDER_SYSTEM_OMX) != FEATURE_RENDER_SYSTEM_OMX;
        }
        return true;
    }
}
