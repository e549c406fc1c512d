/*
 * Mutable layout record for a card: position, size, margins, flags, colours, visibility and its
 * place among a parent's children. Fields are public and written directly; the getters only read
 * them.
 */
package app.core;

import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class LayoutState {
    public int startX;
    public int startY;
    public int width;
    public int height;
    public int flags;
    /**
     * Starts at -1, a value no list position can have, until an index is assigned.
     */
    public int index = -1;
    public final List<Card> children;
    public Card parent;
    @ColorInt
    public int backgroundColor;

    public boolean visible;
    @ColorInt
    public int[] colors = null;

    public int marginLeft = 0;
    public int marginTop = 0;

    public LayoutState() {
        children = new ArrayList<>();
    }

    public int getHeight() {
        return height;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getWidth() {
        return width;
    }
}
