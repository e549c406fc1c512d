/*
 * Process-wide registry that fans video load events out to registered VideoLoadStat listeners.
 * Callers register and unregister listeners, and notifyVideoLoadStat passes a stage code with
 * loosely typed arguments that are cast into the listener call. Only RENDER_END is handled; any
 * other stage is ignored.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HYVideoMonitorManager {

    private volatile static HYVideoMonitorManager mInstance = null;
    /**
     * Copy-on-write lets listeners register or unregister while a notification is running, since
     * each loop walks a snapshot of the list.
     */
    private List<IMonitorCenter.VideoLoadStat> videoLoadStatList = new CopyOnWriteArrayList<>();
    public static final int RENDER_END = 100;

    private HYVideoMonitorManager() {

    }

    public static HYVideoMonitorManager getInstance() {
        if (mInstance == null) {
            synchronized (HYVideoMonitorManager.class) {
                if (mInstance == null) {
                    mInstance = new HYVideoMonitorManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册调用方监听VideoLoadStat
     */
    public void registerVideoLoadStat(IMonitorCenter.VideoLoadStat listener) {
        // Skips duplicates, so one listener gets each event only once.
        if (!ListEx.contains(videoLoadStatList, listener)) {
            ListEx.add(videoLoadStatList, listener);
        }
    }

    /**
     * 取消注册调用方监听VideoLoadStat
     */
    public void unRegisterVideoLoadStat(IMonitorCenter.VideoLoadStat listener) {
        ListEx.remove(videoLoadStatList, listener);
    }

    /**
     * 通知ui加载状态
     */
    public void notifyVideoLoadStat(int stage, Object... events) {
        for (IMonitorCenter.VideoLoadStat videoLoadStat : videoLoadStatList) {
            switch (stage) {
                case RENDER_END:
                    // Fewer than three arguments returns from the whole method rather than
                    // skipping one listener, so no listener is notified; the arguments are cast to
                    // Long, Integer and Boolean in that order.
                    if (events.length < 3) return;
                    videoLoadStat.onRenderStart((Long) ArrayEx.get(events, 0, 0),
                            (Integer) ArrayEx.get(events, 1, 0),(Boolean) ArrayEx.get(events, 2, false));
                    break;
            }
        }

    }

}
