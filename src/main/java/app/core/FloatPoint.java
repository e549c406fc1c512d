/*
 * Holds a mutable float x/y pair taken from a shared MPAndroidChart ObjectPool, so callers can
 * reuse instances instead of allocating new ones. obtain takes a pooled point and overwrites both
 * coordinates, while recycle and recycleInstances hand points back to the pool for later reuse.
 */
package app.core;

import com.github.mikephil.charting.utils.ObjectPool;

import java.util.List;

/**
 * FloatPoint class represents a point in a two-dimensional coordinate system with float values.
 */
public final class FloatPoint extends ObjectPool.Poolable {

    public static ObjectPool<FloatPoint> pool;
    public float x;
    public float y;

    static {
        // The pool has a capacity of 256 and refills half of that when it runs empty; the template
        // point supplies instantiate().
        pool = ObjectPool.create(256, new FloatPoint(0.0f, 0.0f));
        pool.setReplenishPercentage(0.5f);
    }

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static FloatPoint obtain(float x, float y) {
        // pool.get may return a recycled point, so both fields are overwritten.
        FloatPoint p = pool.get();
        p.x = x;
        p.y = y;
        return p;
    }

    public static void recycle(FloatPoint fixedPoint) {
        pool.recycle(fixedPoint);
    }

    public static void recycleInstances(List<FloatPoint> list) {
        pool.recycle(list);
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new FloatPoint(0.0f, 0.0f);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (!(o instanceof FloatPoint)) {
            return false;
        }
        FloatPoint fixedPoint = (FloatPoint) o;
        // Coordinates are compared with ==, so a point with a NaN coordinate never equals another
        // point.
        if (this.x == fixedPoint.x && this.y == fixedPoint.y) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.x) ^ Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        // Joins x and y with the letter x, for example 3.0x4.5.
        return this.x + "x" + this.y;
    }
}
