/*
 * Lazily created singleton that collects video load stat receivers and forwards reported events to
 * each of them. addStat registers a receiver once, and reportEvent dispatches by command number.
 */
package app.core;

import com.dallevex.nftv.report.api.monitor.IMonitorCenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLoadStatsManager {

    public static volatile VideoLoadStatsManager instance = null;

    public static VideoLoadStatsManager getInstance() {
        if (instance == null) {
            synchronized (VideoLoadStatsManager.class) {
                if (instance == null) {
                    instance = new VideoLoadStatsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copy-on-write lets reportEvent iterate while addStat registers receivers from other threads.
     */
    public List<IMonitorCenter.VideoLoadStat> stats = new CopyOnWriteArrayList<>();

    public void reportEvent(int cmd, Object... data) {
        for (IMonitorCenter.VideoLoadStat stat : stats) {
            // Only command 100 is handled, passing three values to addSeekTime; any other command
            // does nothing.
            switch (cmd) {
                case 100:
                    // With fewer than three values the whole method returns, so no receiver sees
                    // the event.
                    if (data.length < 3) {
                        return;
                    }
                    stat.addSeekTime((Long) SafeArrays.get(data, 0, Integer.valueOf(0)), (Integer) SafeArrays.get(data, 1, Integer.valueOf(0)), (Boolean) SafeArrays.get(data, 2, Boolean.FALSE));
                    break;
            }
        }
    }

    public void addStat(IMonitorCenter.VideoLoadStat video) {
        // Checking first keeps a receiver from being added twice, so it is not notified twice.
        if (!ListSafeOps.contains(stats, video)) {
            ListSafeOps.add(stats, video);
        }
    }
}
