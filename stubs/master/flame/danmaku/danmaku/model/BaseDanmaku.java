// Stand-in for DanmakuFlameMaster's BaseDanmaku (barrage library, not served by any registry): one
// comment to be shown, with the fields the app fills.
package master.flame.danmaku.danmaku.model;

/**
 * Concrete here, with the type kept as a field; in the library it is abstract, and each type is
 * its own subclass with its own layout and bounds.
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int margin;
    public byte priority;
    public boolean isLive;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    /** Measured size of the text, set by the cache stuffer. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** Line the danmaku runs on, set when it is laid out. */
    public int line = -1;
    /** Size of the drawing cache built for it. */
    public float width;
    public float height;
    /** The text split into lines, or null for one line. */
    public String[] lines;
    /** What a renderer keeps for it between frames (e.g. a laid-out text). */
    public Object cache;
    /** Renderer flags (bit 1: measure again, bit 2: lay out again). */
    public int flags;
    public float measuredWidth;
    public float measuredHeight;
    public int padding;
    public int borderColor;
    public int underlineColor;

    private final int type;
    private long time;
    private long duration = 3800;
    private boolean fixed;
    private boolean skipped;
    private boolean visible;
    private float left;
    private float top;
    private float[] rect;

    public BaseDanmaku() {
        this(TYPE_SCROLL_RL);
    }

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMeasured() {
        // Only the sizes are checked; the library's version also checks that the measure-reset
        // flag matches, so a style change makes it measure again.
        return paintWidth >= 0 && paintHeight >= 0;
    }

    public String getText() {
        return text == null ? null : text.toString();
    }

    public long getStartTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isShown() {
        return visible;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    /** Places it at (x, y) and shows it. */
    public void update(IDisplayer displayer, float x, float y) {
        left = x;
        top = y;
        visible = true;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return left + paintWidth;
    }

    public float getBottom() {
        return top + paintHeight;
    }

    /** Its bounds (left, top, right, bottom) at the given time while it runs right to left; null until measured. */
    public float[] getRect(IDisplayer displayer, long now) {
        if (!isMeasured()) {
            return null;
        }
        if (rect == null) {
            rect = new float[4];
        }
        float x = displayer.getWidth() - (now - getStartTime()) * (displayer.getWidth() + paintWidth) / (float) getDuration();
        rect[0] = x;
        rect[1] = top;
        rect[2] = x + paintWidth;
        rect[3] = top + paintHeight;
        return rect;
    }

    public float[] getRectAt(IDisplayer displayer, long time) {
        return getRect(displayer, time);
    }
}
