/*
 * Computes how many bitmaps of each requested size to pre-allocate, then hands that plan to a
 * runner that fills the bitmap pool on the main thread. preFill gives each request builder a pixel
 * config if it has none and builds the items. It then asks generateAllocationOrder for per-item
 * counts, which split the free memory by weight. Last, it replaces and posts the runner kept in
 * current. Only one runner is tracked at a time, because each preFill call cancels the previous
 * one first.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.VisibleForTesting;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.prefill.BitmapPreFillRunner;

import java.util.HashMap;
import java.util.Map;

public final class BitmapPreFiller {
    public final MemoryCache memoryCache;
    public final BitmapPool bitmapPool;
    public final DecodeFormat decodeFormat;
    /**
     * Bound to the main looper, so each posted runner starts on the main thread whichever thread
     * calls preFill.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runner from the most recent preFill call; null until the first call.
     */
    public BitmapPreFillRunner current;

    public BitmapPreFiller(MemoryCache memoryCache,
                           BitmapPool bitmapPool,
                           DecodeFormat decodeFormat) {
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }

    public void preFill(CycleItem.Builder... requests) {
        if (current != null) {
            current.cancel();
        }

        CycleItem[] allocationRequests = new CycleItem[requests.length];
        for (int i = 0; i < requests.length; i++) {
            CycleItem.Builder builder = requests[i];
            // Builders that already carry a config keep it. Otherwise the two PREFER_ARGB_8888
            // formats map to ARGB_8888 and every other format maps to RGB_565.
            if (builder.getConfig() == null) {
                Bitmap.Config config =
                    decodeFormat == DecodeFormat.PREFER_ARGB_8888
                        || decodeFormat == DecodeFormat.PREFER_ARGB_8888_DISALLOW_HARDWARE
                        ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                builder.setConfig(config);
            }
            allocationRequests[i] = builder.build();
        }
        CycleMultiset allocationOrder = generateAllocationOrder(allocationRequests);

        current = new BitmapPreFillRunner(bitmapPool, memoryCache, allocationOrder);
        mainHandler.post(current);
    }

    @VisibleForTesting
    public CycleMultiset generateAllocationOrder(CycleItem... allocationRequests) {
        // The budget is the memory cache's unused space plus the whole pool capacity, e.g.
        // (10,000,000 - 4,000,000) + 6,000,000 = 12,000,000 bytes.
        long memoryAvailableBytes =
            (memoryCache.getMaxSize() - memoryCache.getCurrentSize())
                + bitmapPool.getMaxSize();
        int totalWeight = 0;
        for (CycleItem allocationRequest : allocationRequests) {
            totalWeight += allocationRequest.getWeight();
        }

        float memoryToWeightRatio = memoryAvailableBytes / (float) totalWeight;
        Map<CycleItem, Integer> requestedCountMap = new HashMap<>();
        for (CycleItem item : allocationRequests) {
            // Each item gets its weight's share of the budget divided by one bitmap's size,
            // rounded down by integer division. Weights 1 and 3 give 3,000,000 bytes per weight
            // unit, so a weight-1 item of 40,000 bytes gets 75 bitmaps and a weight-3 item of
            // 90,000 bytes gets 100.
            int requestedCount =
                Math.round(memoryToWeightRatio * item.getWeight())
                    / getSizeInBytes(item);
            requestedCountMap.put(item, requestedCount);
        }

        return new CycleMultiset(requestedCountMap);
    }

    public static int getSizeInBytes(CycleItem item) {
        return SnapshotUtil.getBitmapByteSize(item.getWidth(), item.getHeight(), item.getConfig());
    }
}
