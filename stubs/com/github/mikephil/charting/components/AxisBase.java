// Stand-in for MPAndroidChart's AxisBase (chart library, not served): the axis settings callers
// make. The short names are the ones the callers use: g = draw grid lines, h = grid line colour,
// D = draw the axis line.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    /**
     * Starts as 0xFF808080 here, while MPAndroidChart's AxisBase starts its grid colour as
     * Color.GRAY.
     */
    private int gridColor = 0xFF808080;
    private int labelCount = 6;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void g(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void h(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void D(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }
}
