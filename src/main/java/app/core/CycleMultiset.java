/*
 * Hands out items in turn from a multiset of counts, dropping each item once its count is used up.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CycleMultiset {
    public final Map<CycleItem, Integer> counts;
    public final List<CycleItem> keys;
    public int total;
    public int cursor;

    /**
     * The given map is kept and changed in place; total starts as the sum of all its counts.
     */
    public CycleMultiset(Map<CycleItem, Integer> initialCounts) {
        this.counts = initialCounts;
        this.keys = new ArrayList<>(initialCounts.keySet());
        for (Integer count : initialCounts.values()) {
            total += count;
        }
    }

    public boolean isEmpty() {
        return total == 0;
    }

    /**
     * Callers check isEmpty first. With no keys left, get(cursor) throws an
     * IndexOutOfBoundsException.
     */
    public CycleItem next() {
        CycleItem item = this.keys.get(this.cursor);
        Integer count = this.counts.get(item);
        if (count == 1) { // 只剩一个
            this.counts.remove(item);
            // Example: with keys A, B, C, A at count 1 and cursor 0, A is removed and cursor
            // becomes (0 + 1) % 2 = 1, so C is returned next.
            this.keys.remove(cursor);
        } else {
            this.counts.put(item, count - 1);
        }

        total--;
        // Increment cursor, wrapping around the remaining keys.
        cursor = keys.isEmpty() ? 0 : (cursor + 1) % keys.size();
        return item;
    }
}
