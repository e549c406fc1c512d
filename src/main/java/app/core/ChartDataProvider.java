/*
 * Extends ChartViewport with access to chart data made of line data sets.
 */
package app.core;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface ChartDataProvider extends ChartViewport {

    ChartData<? extends ILineDataSet> getLineData();
}
