// Stand-in for MPAndroidChart's ChartData (chart library, not served): the data sets a chart draws
// and their common bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends ILineDataSet> {
    private final List<T> dataSets;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Bounds are recomputed from the data sets on every call, unlike MPAndroidChart, which returns
     * values cached by calcMinMax and refreshed only through notifyDataChanged.
     */
    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T set : dataSets) v = Math.min(v, set.getXMin());
        return v;
    }

    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T set : dataSets) v = Math.max(v, set.getXMax());
        return v;
    }

    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T set : dataSets) v = Math.min(v, set.getYMin());
        return v;
    }

    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T set : dataSets) v = Math.max(v, set.getYMax());
        return v;
    }
}
