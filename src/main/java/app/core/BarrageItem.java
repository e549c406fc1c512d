/*
 * Holds one barrage entry: its text and display attributes (size, color, style, speed, spacing),
 * plus an optional timestamp, label, drawing cache and cached payload. Most constructors chain to
 * the six-argument one, and the timestamp and label variants set those two fields after it. The
 * payload and copy constructors skip that chain and set only their own fields, so color and style
 * stay 0.
 */
package app.core;

import com.duowan.kiwi.barrage.newcache.AbsDrawingCache;

public class BarrageItem {
    public String label;
    public String text;
    public float speed;
    public int style = 0;
    public int color;//颜色
    public int size;//弹幕字体大小
    public float spacing = 0;//速度/间隔
    public boolean shadow;
    public AbsDrawingCache drawingCache;
    public long timestamp = 0;
    public Object payload;//用于对象缓存

    /**
     * Only size, text, color and style feed the hash, so items that differ only in speed, spacing,
     * label or timestamp hash the same; null text counts as 0. Example: size 2, null text, color
     * 0, style 0 gives 33, then 1023, 31713, 983103.
     */
    public int computeHash() {
        final int prime = 31;
        int result = 1;
        result = prime * result + size;
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        result = prime * result + color;
        result = prime * result + style;
        return result;
    }

    /**
     * Spacing defaults to 0 here.
     */
    public BarrageItem(String text, int size, int color, int style, float speed) {
        this(text, size, color, style, speed, 0);
    }

    public BarrageItem(String text, int size, int color, int style, float speed, float spacing) {
        this.text = text;
        this.size = size;
        this.color = color;
        this.style = style;
        this.speed = speed;
        this.spacing = spacing;
    }


    public BarrageItem(long timestamp, String label, String text) {
        // The defaults are size 2, style 0, a fixed color and speed BarrageConfig.M.
        this(text, 2, 0xfff5f5f5, 0, BarrageConfig.M);
        this.timestamp = timestamp;
        this.label = label;
    }

    public BarrageItem(long timestamp, String label, String text, int size, int color, int style, float speed) {
        this(text, size, color, style, speed);
        this.timestamp = timestamp;
        this.label = label;
    }

    public BarrageItem(boolean isSelf, String text, int size, int color, float speed) {
        this(text, size, color, 0, speed);
        // The isSelf flag is stored as shadow, and style is fixed at 0.
        this.shadow = isSelf;
    }

    //对象缓存
    public BarrageItem(Object payload, int size, float speed) {
        this.payload = payload;
        this.size = size;
        this.speed = speed;
    }

    public BarrageItem(BarrageItem src, AbsDrawingCache drawingCache, int size, float speed) {
        // A null src leaves timestamp 0 and text and label null; color and style are never copied
        // from src.
        if (src != null) {
            this.timestamp = src.timestamp;
            this.text = src.text;
            this.label = src.label;
        }
        this.drawingCache = drawingCache;
        this.size = size;
        this.speed = speed;
    }

}
