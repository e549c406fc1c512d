/*
 * Turns raw per-app playback progress into milestone states, using a static map shared across all
 * callers and capped at 20 entries. updateState holds the map lock for the whole call. It evicts
 * the oldest entry when the map is full, resets the state for progress below 25, and ignores
 * progress lower than the stored state. Otherwise it passes the update to AdAnchorConversionState
 * and drops the entry once that returns a terminal state.
 */
package com.dallevex.adbusiness.toolbox;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class AdAnchorConversionManager {
    /**
     * Kept in insertion order, so the first entry is the oldest inserted key; updating an existing
     * key does not move it.
     */
    private static final LinkedHashMap<String, AdAnchorConversionState> sStateHashMap = new LinkedHashMap<>();
    private static final int CACHE_LIMIT = 20;

    /**
     * Has no lock of its own and is called only inside the synchronized block.
     */
    private static void removeCache(String appName) {
        sStateHashMap.remove(appName);
    }

    /**
     *  内部要进行去重，硬过滤
     */
    static int updateState(String appName, int progress, long videoPosition) {
        synchronized (sStateHashMap) {
            // Eviction happens before lookup, even for a key already present, so a map holding 20
            // entries loses its oldest entry on every call.
            if (sStateHashMap.size() >= CACHE_LIMIT) {
                Iterator<Map.Entry<String, AdAnchorConversionState>> keyValuePairs = sStateHashMap.entrySet().iterator();
                deleteFirst(keyValuePairs);
            }

            // Progress below 25, including 0 and negatives, creates or resets the entry and
            // reports nothing. A newly created entry keeps position 0 rather than videoPosition.
            if (progress < AdAnchorConversionState.STATE_25) {
                AdAnchorConversionState conversionState = sStateHashMap.get(appName);
                if (conversionState == null) {
                    sStateHashMap.put(appName, new AdAnchorConversionState());
                } else {
                    conversionState
                            .setCurState(AdAnchorConversionState.STATE_INIT)
                            .setCurPosition(videoPosition);
                }
                return AdAnchorConversionState.STATE_UNKOWN;
            }

            AdAnchorConversionState adAnchorConversionState = sStateHashMap.get(appName);

            if (adAnchorConversionState == null) {
                adAnchorConversionState = new AdAnchorConversionState();
                sStateHashMap.put(appName, adAnchorConversionState);
            }

            // 防止乱序事件处理
            if (adAnchorConversionState.getCurState() > progress) {
                return AdAnchorConversionState.STATE_UNKOWN;
            }


            int state= adAnchorConversionState.updateProgress(progress, videoPosition);
            // Stored after the update so the next call's unchanged-position check compares against
            // this position.
            adAnchorConversionState.setCurPosition(videoPosition);
            if (AdAnchorConversionState.shouldRemoveCache(state)) {
                // 成功上报或者不满足跳转条件，清缓存。
                removeCache(appName);
            }
            return state;
        }
    }

    /**
     * 遍历所有的条目，找到第一个删除。
     * @param iterator
     */
    private static void deleteFirst(Iterator<Map.Entry<String, AdAnchorConversionState>> iterator) {
        // Removes only the first entry: after one removal, ret is true and the next pass through
        // the loop returns.
        if (iterator == null) {
            return;
        }
        boolean ret = false;
        while(iterator.hasNext()) {
            if (ret) {
                return;
            }
            iterator.next();
            ret = true;
            iterator.remove();
        }
    }
}
