// Stand-in for DanmakuFlameMaster's BaseDanmaku (barrage library, not served by any registry): one
// comment to be shown, with the fields the app fills.
package master.flame.danmaku.danmaku.model;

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

    private final int type;
    private long time;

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
        return paintWidth >= 0 && paintHeight >= 0;
    }
}
