/*
 * Holds three doubles, 0.0 by default, exposed both as public writable fields and through getters.
 */
package app.core;

public class PointMetrics {
    public double first, second, third;

    public PointMetrics() {

    }

    public double getThird() {
        return third;
    }

    public double getSecond() {
        return second;
    }

    public double getFirst() {
        return first;
    }
}
