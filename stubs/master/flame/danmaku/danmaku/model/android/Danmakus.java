// Stand-in for DanmakuFlameMaster's Danmakus (barrage library, not served): a list of danmaku kept
// in time order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus implements Iterable<BaseDanmaku> {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public boolean addItem(BaseDanmaku item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        items.add(i, item);
        // Always true, even for an item already held, which goes in again; the library's
        // set-backed list returns false then.
        return true;
    }

    public boolean removeItem(BaseDanmaku item) {
        return items.remove(item);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<BaseDanmaku> iterator() {
        return items.iterator();
    }
}
