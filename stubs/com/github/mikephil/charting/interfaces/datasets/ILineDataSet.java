// Stand-in for MPAndroidChart's ILineDataSet (chart library, not served): what a line renderer
// reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    float getLineWidth();

    int getColor();

    String getLabel();

    int getEntryIndex(Entry e);

    Entry getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    YAxis.AxisDependency getAxisDependency();

    float getCubicIntensity();

    DashPathEffect getDashPathEffect();

    boolean isVisible();
}
