/*
 * Named playback presets, each wrapping one IMediaStrategy instance that answers scale type,
 * render type, decoder type and whether to use system rendering for OMX. Presets override only
 * what differs from the base defaults: the global landscape scale type, RENDER_2D, DECODER_HY and
 * false. Presets that defer to the static global scale types read them on every call, so a change
 * through setGlobalScaleType or setGlobalPortraitScaleType affects those presets from then on.
 */
package com.dallevex.sdk.live.video.media.api;

import com.dallevex.sdk.live.video.media.api.IVideoPlayer.ScaleType;

public enum MediaStrategy {
    GAME_GPU(new IMediaStrategy() {
        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_GPU;
        }
    }),
    GAME_GPU_FLOATING(new IMediaStrategy() {
        @Override
        public ScaleType scaleType() {
            return ScaleType.Fit;
        }
        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_GPU;
        }
    }),
    PORTRAIT_GPU(new IMediaStrategy() {
        @Override
        public ScaleType scaleType() {
            return mGlobalPortraitScaleType;
        }
        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_GPU;
        }
    }),
    PORTRAIT_GPU_FLOATING(new IMediaStrategy() {
        @Override
        public ScaleType scaleType() {
            return ScaleType.ClipOverspread;
        }
        @Override
        public int renderType() {
            return MediaConstant.RenderType.RENDER_GPU;
        }
    }),
    GAME(
            new IMediaStrategy() {
                @Override
                public boolean sysRenderForOMX() {
                    return true;
                }
            }),
    /**
     * Overrides nothing, so it returns every base default: the global landscape scale type,
     * RENDER_2D, DECODER_HY and false.
     */
    GAME_FLOAT(new IMediaStrategy() {

    }),
    PORTRAIT(
            new IMediaStrategy() {
                @Override
                public ScaleType scaleType() {
                    return mGlobalPortraitScaleType;
                }

                @Override
                public boolean sysRenderForOMX() {
                    return true;
                }
            }),
    LANDSCAPE(
            new IMediaStrategy() {
                @Override
                public ScaleType scaleType() {
                    return mGlobalLandscapeScaleType;
                }

                @Override
                public boolean sysRenderForOMX() {
                    return true;
                }
            }),
    PORTRAIT_FLOAT(
            new IMediaStrategy() {
                @Override
                public ScaleType scaleType() {
                    return ScaleType.ClipOverspread;
                }
            }),
    VR(
            new IMediaStrategy() {
                @Override
                public int renderType() {
                    return MediaConstant.RenderType.RENDER_VR;
                }
            });

    /**
     * Set once by the constructor; getStrategy hands out this same instance, so all users of a
     * preset share it.
     */
    private IMediaStrategy mStrategy;

    MediaStrategy(IMediaStrategy strategy) {
        mStrategy = strategy;
    }

    public IMediaStrategy getStrategy() {
        return mStrategy;
    }

    public static abstract class IMediaStrategy {
        // 全局横屏播放模式
        protected static ScaleType mGlobalLandscapeScaleType = ScaleType.Fit;
        // 全局竖屏播放模式
        protected static ScaleType mGlobalPortraitScaleType = ScaleType.ClipOverspread;

        /**
         * Sets only the landscape global, which GAME_GPU, GAME, GAME_FLOAT, LANDSCAPE and VR read
         * through the default scaleType(); portrait presets are unaffected.
         */
        public static void setGlobalScaleType(ScaleType scaleType) {
            mGlobalLandscapeScaleType = scaleType;
        }

        /**
         * Read by PORTRAIT and PORTRAIT_GPU only; the floating portrait presets always return
         * ClipOverspread.
         */
        public static void setGlobalPortraitScaleType(ScaleType scaleType) {
            mGlobalPortraitScaleType = scaleType;
        }

        public ScaleType scaleType() {
            return mGlobalLandscapeScaleType;
        }

        public int renderType() {
            // 默认使用2D
            return MediaConstant.RenderType.RENDER_2D;
        }

        public int decoderType() {
            return MediaConstant.DecoderType.DECODER_HY;
        }

        /**
         * Overridden to true only in GAME, PORTRAIT and LANDSCAPE.
         */
        public boolean sysRenderForOMX() {
            return false;
        }
    }

    public static class MediaStrategyHelper {
        /**
         * 获取竖屏下的渲染尺寸
         */
        public static ScaleType getPortraitDisplayStyle(int displayStyle) {
            // Only 2 maps to ClipOverspread; 1, 0, negatives and any other value fall through to
            // Fit.
            switch (displayStyle) {
                case 2:
                    return ScaleType.ClipOverspread;
                case 1:
                default:
                    return ScaleType.Fit;
            }
        }

        /**
         * 获取横屏播放模式
         */
        public static ScaleType getDisplayStyle(int displayStyle) {
            ScaleType scaleType;
            // 1 gives Overspread, 2 gives ClipOverspread, and anything else, including 0, gives
            // Fit; e.g. getDisplayStyle(3) returns Fit.
            switch (displayStyle) {
                case 1:
                    scaleType = ScaleType.Overspread;
                    break;
                case 2:
                    scaleType = ScaleType.ClipOverspread;
                    break;
                case 0:
                default:
                    scaleType = ScaleType.Fit;
            }
            return scaleType;
        }
    }
}
