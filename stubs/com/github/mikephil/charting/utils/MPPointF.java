// Stand-in for MPAndroidChart's MPPointF (chart library, not served): a pooled float point.
package com.github.mikephil.charting.utils;

public class MPPointF extends ObjectPool.Poolable {
    private static final ObjectPool<MPPointF> pool = ObjectPool.create(32, new MPPointF(0, 0));

    static {
        pool.setReplenishPercentage(0.5f);
    }

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        MPPointF result = pool.get();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycleInstance(MPPointF instance) {
        pool.recycle(instance);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    protected ObjectPool.Poolable instantiate() {
        return new MPPointF(0, 0);
    }
}
