package app.core;

import com.github.mikephil.charting.data.ChartData;

public interface ChartDataProvider extends ChartViewport {

    /**
     * Data the chart draws, read alongside the viewport this interface inherits.
     */
    ChartData getLineData();
}
