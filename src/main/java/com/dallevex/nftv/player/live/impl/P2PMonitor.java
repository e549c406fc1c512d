/*
 * Tracks fallbacks from P2P to FLV and decides when to retry P2P, through a lazily created shared
 * instance. recordFlvSwitch stamps the time and counts switches per stream flag under lock, and
 * shouldSwitchToP2p reads both to apply an exponential back-off. startMonitoring arms a 5500 ms
 * task on the monitor's own handler thread. Unless suppressed or removed first, that task reports
 * a switch to FLV through the callback.
 */
package com.dallevex.nftv.player.live.impl;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;

import java.util.HashMap;
import java.util.Map;

import app.core.SafeMaps;

/**
 * 管理 p2p 数据，
 */
public class P2PMonitor {

    private static final String TAG = "P2PMonitor";

    public static P2PMonitor instance;

    public boolean p2pActive;

    public long lastFlvTime = 0;
    public Map<Integer, Integer> switchCountMap = new HashMap<>();

    public static P2PMonitor getInstance() {
        if (instance == null) {
            instance = new P2PMonitor();
        }
        return instance;
    }

    public IP2PMonitorCallback callback;

    /**
     * 设置是否显示p2p->flv的通知。
     */
    public boolean suppressNotify = true;

    /**
     * 判断是否直接从 p2p 加载
     * @return true 如果需要从 p2p 加载
     */
    public boolean shouldSwitchToP2p(int streamFlag) {
        // Flags of zero or below skip the map and keep a count of 0. A positive flag with no
        // recorded switch returns false.
        int switchCount = 0;
        if (streamFlag > 0) {
            synchronized (lock) {
                if (!SafeMaps.containsKey(switchCountMap, streamFlag, false)) {
                    return false;
                } else {
                    switchCount = SafeMaps.get(switchCountMap, streamFlag, 0);
                    if (switchCount > 4) {
                        switchCount = 4;
                    }
                }
            }
        }

        // Zero means no FLV switch has been recorded, and reset leaves this value unchanged.
        if (lastFlvTime == 0) {
            KLog.warn(TAG, "Not found P2P to flv time,err!!!!");
            return false;
        }

        long now = System.currentTimeMillis();
        double factor = Math.pow(2, switchCount);

        // Four minutes doubled per repeat: count 0 waits 240000 ms, count 1 waits 480000 ms, and
        // the cap of 4 waits 3840000 ms.
        long duration = (long) (4 * 60 * 1000 * factor);

        // All flags share lastFlvTime, so a recent switch on any flag delays every flag.
        if (now - lastFlvTime > duration) {
            KLog.info(TAG, "Flv is normal ,so change to P2P Mode");
            return true;
        }
        return false;
    }

    public boolean isP2pActive() {
        return p2pActive;
    }

    /**
     * Once the flag is set, a task that still runs returns without reporting. Every pending
     * handler message is also dropped.
     */
    public void cancelNotify() {
        if (!ProxyConfig.isHdSupported()) {
            return;
        }
        suppressNotify = true;
        p2pActive = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Unlike cancelNotify, this removes only the notify task and leaves suppressNotify unchanged.
     */
    public void stopMonitoring() {
        if (!ProxyConfig.isHdSupported()) {
            return;
        }
        removeCallback();
        p2pActive = true;
    }

    public interface IP2PMonitorCallback {
        void onSwitchToFlv(int streamFlag);
    }

    public void startMonitoring() {
        suppressNotify = false;
        p2pActive = false;

        handler.postDelayed(switchNotifyTask, 5500);
        KLog.info(TAG, "onSetFlvParamsNotify postDelayed:5500");
    }

   public Runnable switchNotifyTask = new Runnable() {
       @Override
       public void run() {
           if (suppressNotify) {
               return;
           }

           KLog.info(TAG, "send OnSwitchP2pToFlvNotify");
           if (callback != null) {
               callback.onSwitchToFlv(-1);
           }
       }
   };

    public final Handler handler = KHandlerThread.newThreadHandler(TAG);

    public final void removeCallback() {
        if (handler != null) {
            KLog.info(TAG, "remove call back!");
            handler.removeCallbacks(switchNotifyTask);
        }
    }

    public void reset() {
        ProxyConfig.setFreeLineEnabled(false);
        ProxyConfig.setMultiP2pSupported(false);
        synchronized (lock) {
            SafeMaps.clear(switchCountMap);
        }
    }

    public Object lock = new Object();
    /**
     * The first switch for a flag stores 0 and each later one adds 1. Three calls with flag 7
     * leave a count of 2, so shouldSwitchToP2p(7) then waits 16 minutes.
     */
    public void recordFlvSwitch(int streamFlag) {
        lastFlvTime = System.currentTimeMillis();
        synchronized (lock) {
            if (switchCountMap.containsKey(streamFlag)) {
                int count = switchCountMap.get(streamFlag);
                switchCountMap.put(streamFlag, count + 1);
            } else {
                switchCountMap.put(streamFlag, 0);
            }
        }
    }
}
