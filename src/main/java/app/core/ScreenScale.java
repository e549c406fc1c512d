/*
 * Holds scale factors: base values read once from ScreenMetrics at construction, plus scaleX,
 * scaleY and focusScale, which start at 1. The base values are not read again, so later metric
 * changes do not show up here.
 */
package app.core;

public class ScreenScale {

    public float baseScaleX;
    public float baseScaleY;

    public float scaleX = 1;
    public float scaleY = 1;

    public float focusScale = 1;

    public ScreenScale() {

        baseScaleX = ScreenMetrics.getScaleX();
        baseScaleY = ScreenMetrics.getScaleY();
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getFocusScale() {
        return focusScale;
    }

    public float getBaseScaleX() {
        return baseScaleX;
    }

    public float getBaseScaleY() {
        return baseScaleY;
    }
}
