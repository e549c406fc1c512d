/*
 * Maps each playback scene to a fixed bundle of playback settings. Every enum constant wraps an
 * anonymous IMediaStrategy that overrides only the defaults it changes, so callers read scaleType,
 * renderType, decoderType and sysRenderForOMX through getStrategy. The landscape and portrait
 * scale types live in shared static fields that the setters can change at any time. Constants that
 * return them read the field on each call, so a change applies to later calls without rebuilding
 * anything. MediaStrategyHelper turns integer display codes into ScaleType values.
 */
package com.dallevex.sdk.live.video.deprecate.api;

import com.dallevex.sdk.live.video.media.api.MediaConstant;

public enum MediaStrategy {

    /**
     * Overrides only renderType; scaleType falls back to the current global landscape value and
     * sysRenderForOMX to false.
     */
    GAME_GPU(new IMediaStrategy() {
        @Override
        public int renderType() { return MediaConstant.RenderType.RENDER_GPU; }
    }),
    GAME_GPU_FLOATING(new IMediaStrategy() {
        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.Fit;
        }

        @Override
        public int renderType() { return MediaConstant.RenderType.RENDER_GPU; }
    }),
    PORTRAIT_GPU(new IMediaStrategy() {
        @Override
        public IVideoPlayer.ScaleType scaleType() {
            // Read on every call, so a later setGlobalPortraitScaleType call changes what this
            // constant returns.
            return mGlobalPortraitScaleType;
        }

        @Override
        public int renderType() { return MediaConstant.RenderType.RENDER_GPU; }
    }),
    PORTRAIT_GPU_FLOATING(new IMediaStrategy() {
        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.ClipOverspread;
        }

        @Override
        public int renderType() { return MediaConstant.RenderType.RENDER_GPU; }
    }),

    /**
     * Keeps the 2D render type and the global landscape scale type, and differs from the defaults
     * only in sysRenderForOMX.
     */
    GAME(new IMediaStrategy() {
        @Override
        public boolean sysRenderForOMX() {
            return true;
        }
    }),
    /**
     * Empty body: every setting is the base-class default.
     */
    GAME_FLOAT(new IMediaStrategy() {

    }),
    PORTRAIT(new IMediaStrategy() {
        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return mGlobalPortraitScaleType;
        }

        @Override
        public boolean sysRenderForOMX() {
            return true;
        }
    }),
    LANDSCAPE(new IMediaStrategy() {

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return mGlobalLandscapeScaleType;
        }

        @Override
        public boolean sysRenderForOMX() {
            return true;
        }
    }),

    PORTRAIT_FLOAT(new IMediaStrategy() {

        @Override
        public IVideoPlayer.ScaleType scaleType() {
            return IVideoPlayer.ScaleType.ClipOverspread;
        }
    }),

    VR(new IMediaStrategy() {
        @Override
        public int renderType() { return MediaConstant.RenderType.RENDER_VR; }
    }),
    ;

    public IMediaStrategy mStrategy;

    MediaStrategy(IMediaStrategy strategy) {
        this.mStrategy = strategy;
    }

    public IMediaStrategy getStrategy() {
        return mStrategy;
    }

    public static class MediaStrategyHelper {
        /**
         * 展现类型
         * @param type 类型
         * @return 前端的显示类型
         */
        public static IVideoPlayer.ScaleType getDisplayStyle(int type){
            // Codes 0, 1 and 2 map to Fit, Overspread and ClipOverspread; any other code, negative
            // ones included, falls back to Fit.
            switch (type){
                case 0:
                    return IVideoPlayer.ScaleType.Fit;
                case 1:
                    return IVideoPlayer.ScaleType.Overspread;
                case 2:
                    return IVideoPlayer.ScaleType.ClipOverspread;
                default:
                    return IVideoPlayer.ScaleType.Fit;
            }
        }

        public static IVideoPlayer.ScaleType getPortraitDisplayStyle(int type){
            // Unlike getDisplayStyle, only code 2 is special here, so code 1 yields Fit rather
            // than Overspread.
            switch (type){
                case 2:
                    return IVideoPlayer.ScaleType.ClipOverspread;
                default:
                    return IVideoPlayer.ScaleType.Fit;
            }
        }
    }

    /**
     * The base defaults are decoder type 0 and sysRenderForOMX false; no constant in this enum
     * overrides decoderType, so every strategy reports 0.
     */
    public static abstract class IMediaStrategy {
        /**
         * Static, so one value is shared by all strategies; LANDSCAPE and every constant that does
         * not override scaleType return it.
         */
        public static IVideoPlayer.ScaleType mGlobalLandscapeScaleType = IVideoPlayer.ScaleType.Fit;
        public static IVideoPlayer.ScaleType mGlobalPortraitScaleType = IVideoPlayer.ScaleType.ClipOverspread;

        /**
         * 设置横屏情况下全局展现类型
         */
        public static void setGlobalScaleType(IVideoPlayer.ScaleType type){
            mGlobalLandscapeScaleType = type;
        }

        /**
         * 设置竖屏情况下全局展现类型
         */
        public static void setGlobalPortraitScaleType(IVideoPlayer.ScaleType type){
            mGlobalPortraitScaleType = type;
        }


        /**
         * openVideo 播放视频时的策略
         * @return scaleType
         */
        public IVideoPlayer.ScaleType scaleType() {
            return mGlobalLandscapeScaleType;
        }

        /**
         * 0: SYSTEM_HARD
         * 1: MEDIACODEC
         * 2: SYSTEM_SOFT
         * 3: GPU_SOFT
         */
        public int decoderType(){
            return 0;
        }

        /**
         * Default RENDER_2D; the GPU constants return RENDER_GPU and VR returns RENDER_VR.
         */
        public int renderType(){ return MediaConstant.RenderType.RENDER_2D; }

        public boolean sysRenderForOMX() {
            return false;
        }
    }
}
