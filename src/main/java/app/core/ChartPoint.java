/*
 * Mutable pair of double coordinates; create is a static shorthand for the constructor, and the
 * fields may change afterwards.
 */
package app.core;

/**
 * A point on the chart in screen or value coordinates, as the coordinate mapper hands it back.
 */
public class ChartPoint {

    public double x;
    public double y;

    public ChartPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static ChartPoint create(double x, double y) {
        return new ChartPoint(x, y);
    }
}
