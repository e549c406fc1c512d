/*
 * Tracks, per ad UUID, which click IDs have been seen and the integer state each has reached, so
 * that repeated clicks and out-of-order state changes are rejected. recordClickState is the single
 * gate, and it works on the shared map only while holding its lock. Once the map holds 100 UUIDs,
 * the earliest inserted one is evicted first.
 */
package app.core;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告点击情况缓存，防止重复点击
 */

public final class AdClickStateCache {
    //缓存最多100个广告点击情况，超过时，删除第一个
    public static final LinkedHashMap<String, ClickStateHolder> clickStates = new LinkedHashMap<>();

    public static void recordClick(String adUuId, String clickId) {
        recordClickState(adUuId, 0, clickId);
    }

    /**
     * Returns true only for a new click ID at state 0, or for a state exactly one above the stored
     * one. Example: states 0, 1, 2 are accepted in turn. A repeated 2 gives 2-2=0 and is rejected,
     * and a jump from 0 to 2 gives 2 and is also rejected.
     */
    public static boolean recordClickState(String adUuId, int state, String clickIdOrTime) {
        if ((TextUtils.isEmpty(adUuId) || TextUtils.isEmpty(clickIdOrTime)) || state < 0) {
            AdLog.info("AdDownLoadManager", "uuid = " + adUuId + "-- curState " + state +" -- clickId = " + clickIdOrTime);
            return false;
        }
        synchronized (clickStates) {
            // Eviction runs before the lookup, so the UUID being recorded may itself be the one
            // removed.
            if (clickStates.size() >= 100) {
                deleteFirst(clickStates.entrySet().iterator());
            }
            final ClickStateHolder cache = clickStates.get(adUuId);
            if (cache == null) {
                final ClickStateHolder holder = new ClickStateHolder();
                holder.getClickIds().add(clickIdOrTime);
                holder.getClickStateMap().put(clickIdOrTime, state);
                clickStates.put(adUuId, holder);
                return true;
            }

            if (cache.getClickStateMap() == null || cache.getClickIds() == null) {
                AdLog.info("AdDownLoadManager", "cache.getClickStateMap()  cache.getClickIds() ");
                return false;
            }

            final boolean containsId = cache.getClickIds().contains(clickIdOrTime);
            final Integer cacheState = cache.getClickStateMap().get(clickIdOrTime); //用户点击过,用clickIdOrTime存入state
            if (containsId) {
                if (cacheState != null && (state - cacheState == 1)) {
                    cache.getClickStateMap().put(clickIdOrTime, state);
                    return true;
                } else {
                    return false;
                }
            } else {
                if (state == 0) {
                    cache.getClickIds().add(clickIdOrTime);
                    cache.getClickStateMap().put(clickIdOrTime, state);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Removes only the first entry the iterator yields, which in this insertion-ordered map is the
     * oldest UUID. The deleted flag ends the loop after that one removal.
     */
    public static void deleteFirst(Iterator<Map.Entry<String, ClickStateHolder>> iterator) {
        if (iterator == null) return;
        boolean deleted = false;
        while (iterator.hasNext()) {
            if (deleted) {
                return;
            }
            iterator.next();
            iterator.remove();
            deleted = true;
        }
    }
}
