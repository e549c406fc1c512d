/*
 * Holds pool tuning values. DEFAULT and SHARED end up as the same instance. The constructor sets
 * five fields and replaces the capacity on newer SDK levels.
 */
package app.core;

import android.os.Build;

public class PoolConfig {
    /** default pool config. */
    public static final PoolConfig DEFAULT =
            new PoolConfig(16, 0.3f, 0, 50, 0.01f);
    /**
     * Assigned in the static block after DEFAULT is initialized, because static initializers run
     * in textual order, so it is never null.
     */
    public static final PoolConfig SHARED;

    public int initialCapacity = 16;

    public float loadFactor = 0.3f;

    public long keepAliveTime = 0L;

    public float sampleRate = 0.01f;

    // default queueSize.
    public int queueSize = 0;

    // default maxSize;
    public int maxSize = 20;

    // default timeout
    public int timeout = 150;

    static {
        // built and discarded
        new PoolConfig(16, 0.5f, -1L, 50, 0.005f);
        // Both constants refer to one object, so changing a public field through either one is
        // seen through the other.
        SHARED = DEFAULT;
    }

    /**
     * maxSize and timeout are not parameters, so every instance keeps 20 and 150.
     */
    public PoolConfig(int initialCapacity, float loadFactor, long keepAliveTime, int queueSize, float sampleRate) {
        this.initialCapacity = initialCapacity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat and above always use a capacity of 32
            this.initialCapacity = 32;
        }

        this.loadFactor = loadFactor;
        this.keepAliveTime = keepAliveTime;
        this.queueSize = queueSize;
        this.sampleRate = sampleRate;
    }
}
