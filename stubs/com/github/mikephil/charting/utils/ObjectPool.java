// Stand-in for MPAndroidChart's ObjectPool (chart library, not served by any registry): a pool of
// reusable objects that refills itself by a share of its capacity when it runs empty.
package com.github.mikephil.charting.utils;

import java.util.List;

public class ObjectPool<T extends ObjectPool.Poolable> {
    public static abstract class Poolable {
        public static final int NO_OWNER = -1;
        int currentOwnerId = NO_OWNER;

        protected abstract Poolable instantiate();
    }

    private static int ids = 0;

    private final int poolId;
    private final T modelObject;
    private Object[] objects;
    private int objectsPointer = -1;
    private float replenishPercentage = 1.0f;

    private ObjectPool(int capacity, T object) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("Object Pool must be instantiated with a capacity greater than 0!");
        }
        objects = new Object[capacity];
        modelObject = object;
        refill(1.0f);
        synchronized (ObjectPool.class) {
            poolId = ids++;
        }
    }

    public static synchronized <T extends Poolable> ObjectPool<T> create(int capacity, T object) {
        return new ObjectPool<>(capacity, object);
    }

    public void setReplenishPercentage(float percentage) {
        replenishPercentage = Math.max(0f, Math.min(1f, percentage));
    }

    public float getReplenishPercentage() {
        return replenishPercentage;
    }

    public int getPoolCapacity() {
        return objects.length;
    }

    public int getPoolCount() {
        return objectsPointer + 1;
    }

    @SuppressWarnings("unchecked")
    private void refill(float percentage) {
        int count = Math.max(1, Math.min(objects.length, (int) (objects.length * percentage)));
        for (int i = 0; i < count; i++) {
            objects[i] = modelObject.instantiate();
        }
        objectsPointer = count - 1;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        // Refills even when the replenish percentage is 0, taking at least one object;
        // MPAndroidChart skips the refill then, so its get on an empty pool fails with an index
        // out of bounds.
        if (objectsPointer == -1) {
            refill(replenishPercentage);
        }
        T result = (T) objects[objectsPointer];
        result.currentOwnerId = Poolable.NO_OWNER;
        objects[objectsPointer--] = null;
        return result;
    }

    public synchronized void recycle(T object) {
        if (object.currentOwnerId != Poolable.NO_OWNER) {
            if (object.currentOwnerId == poolId) {
                throw new IllegalArgumentException("The object passed is already stored in this pool!");
            }
            throw new IllegalArgumentException("The object to recycle already belongs to poolId " + object.currentOwnerId);
        }
        if (++objectsPointer >= objects.length) {
            grow();
        }
        object.currentOwnerId = poolId;
        objects[objectsPointer] = object;
    }

    public synchronized void recycle(List<T> list) {
        for (T object : list) {
            recycle(object);
        }
    }

    private void grow() {
        Object[] bigger = new Object[objects.length * 2];
        System.arraycopy(objects, 0, bigger, 0, objects.length);
        objects = bigger;
    }
}
