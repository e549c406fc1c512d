// Stand-in for MPAndroidChart's DataSet (chart library, not served): a labelled list of entries
// with its value bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    /** Which entry getEntryForXValue picks when none has the exact x. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected final List<T> mEntries;
    private final String label;
    protected float mXMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mYMax = -Float.MAX_VALUE;
    private int color = 0xFF2962FF;
    private boolean visible = true;

    public DataSet(List<T> entries, String label) {
        this.mEntries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        calcMinMax();
    }

    public void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T e : mEntries) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    public List<T> getValues() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public int getEntryIndex(Entry e) {
        return mEntries.indexOf(e);
    }

    /** The entry whose x is closest to xValue (entries are in x order), rounded as asked. */
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        // Scans every entry and never reads closestToY, unlike MPAndroidChart, which
        // binary-searches the x-sorted entries and, among entries sharing the found x, picks the
        // one whose y is nearest closestToY unless that is NaN.
        T best = null;
        for (T e : mEntries) {
            if (e.getX() == xValue) {
                return e;
            }
            boolean ok = rounding == Rounding.CLOSEST
                    || (rounding == Rounding.DOWN && e.getX() < xValue)
                    || (rounding == Rounding.UP && e.getX() > xValue);
            if (!ok) {
                continue;
            }
            if (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue)) {
                best = e;
            }
        }
        if (best == null && !mEntries.isEmpty()) {
            best = rounding == Rounding.UP ? mEntries.get(mEntries.size() - 1) : mEntries.get(0);
        }
        return best;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
