// Stand-in for DanmakuFlameMaster's DanmakuContext (barrage library, not served): the barrage
// settings the app makes (style, speed, lines, overlap, alpha, cache stuffer) and the factory.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private boolean danmakuBold;
    private float scrollSpeedFactor = 1.0f;
    private int danmakuStyle = IDisplayer.DANMAKU_STYLE_DEFAULT;
    private float danmakuStyleValue;
    private boolean duplicateMergingEnabled;
    private int maximumVisibleSizeInScreen = -1;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> overlappingPrevented = new HashMap<>();
    private BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    private float danmakuTransparency = 1.0f;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * Setters here only store the value; the library's setters also tell the running view, so the
     * change takes effect at once.
     */
    public DanmakuContext setDanmakuBold(boolean bold) {
        danmakuBold = bold;
        return this;
    }

    public boolean isDanmakuBold() {
        return danmakuBold;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValue = values.length > 0 ? values[0] : 0;
        return this;
    }

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float getDanmakuStyleValue() {
        return danmakuStyleValue;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int maxSize) {
        maximumVisibleSizeInScreen = maxSize;
        return this;
    }

    public int getMaximumVisibleSizeInScreen() {
        return maximumVisibleSizeInScreen;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    /** The most lines danmaku of the type may use, or -1 for no limit. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? -1 : lines;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingPrevented.clear();
        if (pairs != null) {
            overlappingPrevented.putAll(pairs);
        }
        return this;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(overlappingPrevented.get(type));
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        if (cacheStuffer != null) {
            cacheStuffer.setProxy(proxy);
        }
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public DanmakuContext setDanmakuTransparency(float transparency) {
        danmakuTransparency = transparency;
        return this;
    }

    public float getDanmakuTransparency() {
        return danmakuTransparency;
    }
}
