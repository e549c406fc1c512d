/*
 * Remembers recently seen ids in a ring of loopCount hash sets and rejects repeats. addIfNew adds
 * to the first set from the current one that is not over capacity; when every set is over
 * capacity, it clears the next one, forgetting its ids.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RecentIdFilter {

    public long maxPerBucket;

    public int loopCount;
    public List<HashSet<Long>> recentIds;
    public int currGroup = 0;

    public RecentIdFilter(int loopCount, long maxPerBucket) {
        this.recentIds = new ArrayList<HashSet<Long>>(this.loopCount);
        this.currGroup = 0;

        this.loopCount = loopCount;
        // The constructor keeps a third of the given count per set, e.g. 300 becomes 100, while
        // setMaxPerBucket stores its value unchanged.
        this.maxPerBucket = maxPerBucket / 3;
        for (int i = 0; i < loopCount; i++) {
            recentIds.add(new HashSet<Long>());
        }
    }

    public synchronized boolean addIfNew(long id) {
        // Zero is always accepted and never stored.
        if (id == 0) {
            return true;
        }
        for (int i = 0; i < loopCount; i++) {
            if (recentIds.get((currGroup + i) % loopCount).contains(id)) {
                return false;
            }
        }

        boolean canAdd = false;
        HashSet<Long> currentList = null;
        for (int i = 0; i < loopCount; i++) {
            currentList = recentIds.get((currGroup + i) % loopCount);
            // A set counts as full only when it holds more than maxPerBucket, so with 100 it takes
            // up to 101 ids.
            if (currentList.size() >  maxPerBucket) {
                continue;
            }
            currGroup = (currGroup + i) % loopCount;
            canAdd = true;
            break;
        }

        if (!canAdd) {
            // With all sets full, the set after the current one is emptied and reused.
            currGroup = (currGroup + 1) % loopCount;
            currentList = recentIds.get(currGroup);
            currentList.clear();
        }
        currentList.add(id);
        return true;
    }

    public synchronized void setMaxPerBucket(long count) {
        maxPerBucket = count;
    }
}
