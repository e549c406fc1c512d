/*
 * Holds the barrage settings as static fields shared across the whole process, so every view reads
 * the same values without a config object being passed around. Only the two modes persist across
 * restarts: they are read and written through the app's Config on every call, with 1 used when
 * nothing is stored. The remaining fields hold Java defaults or the initializers shown until
 * something assigns them. getCurrentSize combines sizeLevel, the three sized fields and
 * textSizeRatio into one pixel size.
 */
package app.core;

import com.dallevex.mtp.utils.Config;
import com.duowan.ark.app.BaseApp;

/**
 * Settings of the barrage views: the live and video barrage modes the user chose (0 off, 1 full,
 * 2 simple; kept in the app's Config), and the text sizes, colors and limits that
 * BarrageSettingConfig.initBarrage fills in at start.
 */
public class BarrageConfig {

    /**
     * Separate keys keep the live and video modes independent, so changing one never changes the
     * other.
     */
    private static final String KEY_LIVE_MODE = "key_barrage_live_mode";
    private static final String KEY_VIDEO_MODE = "key_barrage_video_mode";
    /**
     * Used when nothing is stored yet, so a fresh install starts in full mode.
     */
    private static final int DEFAULT_MODE = 1;

    public static boolean debugMode;

    public static int textSize42;
    public static int textSize37;
    public static int textSize33;
    public static int smallTextDip;
    public static int mediumTextDip;
    public static int largeTextDip;
    public static int barrageTextSize;
    public static boolean enableCache;
    public static boolean enableAntiOverlap;
    public static boolean enableMarquee;
    public static int textColor;
    public static float minAlpha;
    public static float maxAlpha = 1f;
    public static int alignMode;
    public static boolean enableBorder;
    /**
     * Integer.MAX_VALUE acts as no cap until a real limit is assigned.
     */
    public static int maxDisplayCount = Integer.MAX_VALUE;
    public static int maxSize = Integer.MAX_VALUE;
    public static int durationMs;
    public static int alignment;
    public static int layer;

    /** Speed of a medium barrage item. */
    public static final float M = 1f;
    public static float defaultItemStyle = M;
    public static final float TEXT_SIZE_RATIO_DEFAULT = 1f;
    public static float textSizeRatio = TEXT_SIZE_RATIO_DEFAULT;
    public static float displayTimeSeconds;
    public static float alpha = 1f;
    /**
     * Starts at 2, so until setSizeLevel runs, getCurrentSize picks textSize37.
     */
    public static int sizeLevel = 2;
    public static float OPEN_DOUBLE_SPEED;
    /** Duration of a barrage item crossing the view, in ms. */
    public static final int DEFAULT_DURATION = 11500;
    public static final int LANDSCAPE_SIZE_BIG = 1;
    public static int sBaseLandscapeSize;

    public static int getLiveMode() {
        // Config is looked up on every call, so a value written by setLiveMode is seen by the next
        // read.
        return Config.getInstance(BaseApp.gContext).getInt(KEY_LIVE_MODE, DEFAULT_MODE);
    }

    public static void setLiveMode(int mode) {
        Config.getInstance(BaseApp.gContext).setInt(KEY_LIVE_MODE, mode);
    }

    public static int getVideoMode() {
        return Config.getInstance(BaseApp.gContext).getInt(KEY_VIDEO_MODE, DEFAULT_MODE);
    }

    public static void setVideoMode(int mode) {
        Config.getInstance(BaseApp.gContext).setInt(KEY_VIDEO_MODE, mode);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAlpha(float value) {
        alpha = value;
    }

    public static void setSizeLevel(int level) {
        sizeLevel = level;
    }

    /** The text size of the current level (3 large, 2 medium, else small), times textSizeRatio. */
    public static int getCurrentSize() {
        // Any level above 3 also picks the large size, and levels 1, 0 or negative pick the small
        // one. Example: textSize37 of 40 with ratio 1.5 gives 60, while 37 × 1.5 = 55.5 is
        // truncated to 55 by the cast.
        int size = sizeLevel >= 3 ? textSize42 : (sizeLevel == 2 ? textSize37 : textSize33);
        return (int) (size * textSizeRatio);
    }

    public static void setAlignment(int value) {
        alignment = value;
    }

    public static void setLayer(int value) {
        layer = value;
    }
}
