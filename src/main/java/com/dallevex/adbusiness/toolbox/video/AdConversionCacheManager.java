/*
 * Keeps per-URL playback conversion progress in a bounded, insertion-ordered map shared by all
 * callers. updateState is the single entry point. Under the map's lock it evicts the oldest entry
 * when full, then either resets or advances that URL's AdAnchorConversionState, and returns the
 * resulting state for the caller to act on.
 */
package com.dallevex.adbusiness.toolbox.video;

import com.dallevex.adbusiness.toolbox.AdAnchorConversionState;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 广告转化缓存管理类
 */
public class AdConversionCacheManager {

    private final static int CACHE_LIMIT = 20; // 缓存上限，达到后删除最早的一条
    /**
     * Insertion-ordered, so iteration starts at the URL added earliest; later updates through get
     * do not move an entry.
     */
    private static final LinkedHashMap<String, AdAnchorConversionState> sVideoHashMap = new LinkedHashMap<>();

    /**
     * Not synchronized itself; it is only called from inside updateState's lock.
     */
    private static void removeCache(String url) {
        sVideoHashMap.remove(url);
    }

    static int updateState(String url, int per, long position) {
        synchronized (sVideoHashMap) {
            // Eviction runs before the lookup, even when url is already cached, so at 20 entries
            // one old entry is dropped and the map never exceeds 20.
            if (sVideoHashMap.size() >= CACHE_LIMIT) {
                Set<Map.Entry<String, AdAnchorConversionState>> entrySet = sVideoHashMap.entrySet();
                deleteFirst(entrySet.iterator());
            }

            // Progress below the first milestone resets the entry or creates a fresh one, and
            // never reports a milestone.
            if (per < AdAnchorConversionState.STATE_25) {
                AdAnchorConversionState adAnchorConversionState = sVideoHashMap.get(url);
                if (adAnchorConversionState == null) {
                    sVideoHashMap.put(url, new AdAnchorConversionState());
                } else {
                    adAnchorConversionState.setCurState(AdAnchorConversionState.STATE_INIT).setCurPosition(position);
                }
                return AdAnchorConversionState.STATE_UNKOWN;
            } else {
                AdAnchorConversionState adAnchorConversionState = sVideoHashMap.get(url);

                if (adAnchorConversionState == null) {
                    adAnchorConversionState = new AdAnchorConversionState();
                    sVideoHashMap.put(url, adAnchorConversionState);
                }
                // A stored state beyond per means this progress was already passed, so nothing is
                // reported and the entry is left as it is.
                if (adAnchorConversionState.getCurState() > per) {
                    return AdAnchorConversionState.STATE_UNKOWN;
                }

                int update = adAnchorConversionState.updateProgress(per, position);
                adAnchorConversionState.setCurPosition(position);

                // Entries whose update calls for removal are dropped, so the map holds only URLs
                // still being tracked.
                if (AdAnchorConversionState.shouldRemoveCache(update)) {
                    removeCache(url);
                }
                return update;
            }
        }
    }

    /**
     * 删除第一条视频的进度信息.
     */
    private static void deleteFirst(Iterator<Map.Entry<String, AdAnchorConversionState>> iterator) {
        if (iterator == null) {
            return;
        }
        // The flag ends the loop after one removal, so exactly one entry, the oldest, is deleted;
        // an empty map deletes nothing.
        boolean first = false;
        while (iterator.hasNext()) {
            if (first) {
                return;
            }
            iterator.next();
            iterator.remove();
            first = true;
        }
    }
}
