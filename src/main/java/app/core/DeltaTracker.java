/*
 * Keeps a running value and its change since the previous value; advance and the initial-value
 * constructor both go through update, so delta always holds the latest difference.
 */
package app.core;

/**
 * 通用的增量跟踪器
 */
public class DeltaTracker {

    public long lastValue;
    public long delta;

    public DeltaTracker() {
    }

    public DeltaTracker(long initialValue) {
        update(initialValue);
    }

    /**
     * 增加指定的数量并返回新的增量。
     */
    public long advance(long amount) {
        return update(lastValue + amount);
    }

    /**
     * 获取最新更新的增量。
     */
    public long getDelta() {
        return delta;
    }

    /**
     * 更新值并返回新的增量。
     */
    public long update(long newValue) {
        // Example: lastValue 10, update(15) gives delta 5 and lastValue 15; with the no-argument
        // constructor lastValue starts at 0, so the first update's delta equals the new value.
        delta = newValue - lastValue;
        lastValue = newValue;
        return delta;
    }
}
