/*
 * Gives the visible X range of a chart and a coordinate mapper for either Y axis.
 */
package app.core;

import com.github.mikephil.charting.components.YAxis;

public interface ChartViewport {
    float getLowestVisibleX();

    float getHighestVisibleX();

    CoordinateMapper getTransformer(YAxis.AxisDependency axis);
}
