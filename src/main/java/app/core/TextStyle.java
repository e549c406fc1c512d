/*
 * Holds the display attributes of a piece of text: visibility, color, margins, typeface and size.
 * The defaults are visible, black, both margins 5, no typeface (null), and a size of 10 dp
 * converted to pixels when the instance is created.
 */
package app.core;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 *
 * @ClassName: TextStyle
 * @Description: 文字的基本的显示特性
 *
 */
public abstract class TextStyle {
    public boolean visible = true; // 是否显示
    public int color = Color.BLACK;
    public float marginX = 5;
    public float marginY = 5;
    public Typeface typeface = null; // 字体样式
    public float textSize = ScreenUtil.dpToPx(10); // 字体大小

    public int getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getMarginX() {
        return marginX;
    }

    public float getMarginY() {
        return marginY;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only visibility and color have setters; the other fields are public and are set directly.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
